// Stand-in for the customised NetEase UIKit's Sharedpreference: strings, objects and lists (Java-serialised) in the
// app's SharedPreferences store, the same file as com.dravalor.doctor.service.Sharedpreference.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Sharedpreference {

    /** the app's SharedPreferences file, shared with com.dravalor.doctor.service.Sharedpreference */
    public static final String FILE_NAME = "Sharedpreference";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static void saveString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    /** Stores a Serializable object under key, in the store of the context given to NimUIKit.init. */
    public static void setObject(String key, Object value) {
        Context ctx = NimUIKit.getContext();
        if (ctx == null) {
            throw new IllegalStateException("NimUIKit.init has not been called");
        }
        saveString(ctx, key, write(value));
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<RecentContact> getlist(Context ctx, String key) throws IOException, ClassNotFoundException {
        return (ArrayList<RecentContact>) read(getString(ctx, key, ""));
    }

    public static void setlist(ArrayList<RecentContact> list, Context ctx, String key) {
        saveString(ctx, key, write(list));
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> getlist1(Context ctx, String key) throws IOException, ClassNotFoundException {
        return (ArrayList<String>) read(getString(ctx, key, ""));
    }

    public static void setlist1(ArrayList<String> list, Context ctx, String key) {
        saveString(ctx, key, write(list));
    }

    /** an empty list when nothing is stored */
    private static Object read(String text) throws IOException, ClassNotFoundException {
        if (text == null || text.length() == 0) {
            return new ArrayList<>();
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    private static String write(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serialisable: " + value, e);
        }
    }
}

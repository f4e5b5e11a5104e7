/*
 * Reads and writes string values in one private SharedPreferences file named by NAME, looking the
 * file up through the Context on each call.
 */
package com.dravalor.doctor.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences store for plain string settings.
 */
public class Sharedpreference {
    public static final String NAME = "Sharedpreference";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the new value is visible to getString at
        // once.
        editor.apply();
    }
}

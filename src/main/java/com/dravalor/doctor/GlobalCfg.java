/*
 * Process-wide static store of the logged-in user and the two token values. init loads them from
 * shared preferences; after that the setters and cleanUserInfo change them in memory only. The
 * fields are volatile, so a value set on one thread is seen by the others.
 */
package com.dravalor.doctor;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravalor.doctor.component.client.model.User;
import com.google.gson.Gson;

/**
 * 全局配置：当前登录用户和token的内存副本。
 * init runs before RSAuthManager.init, so it reads what RSAuthManager saved (file USER_SHARE_LOCATION)
 * by itself; RSAuthManager keeps the stored copy up to date through its own setters.
 */
public class GlobalCfg {
    private static final String USER_SHARE_LOCATION = "USER_SHARE_LOCATION";
    private static final String USER_JSON = "USER_SHARE_JSON";
    private static final String TOKEN_VALUE_KEY = "TOKEN_VALUE_KEY";
    private static final String TOKEN_HASH_CODE = "TOKEN_HASH_CODE";

    private static Context context;
    private static volatile User user;
    private static volatile String token_Key;
    private static volatile String token_HashCode;

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so the static field does not hold an
        // activity alive.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences share = context.getSharedPreferences(USER_SHARE_LOCATION, Context.MODE_PRIVATE);
        String userJson = share.getString(USER_JSON, null);
        // A missing key gives null, and with no stored JSON the user stays null rather than
        // becoming an empty User.
        user = userJson != null ? new Gson().fromJson(userJson, User.class) : null;
        token_Key = share.getString(TOKEN_VALUE_KEY, null);
        token_HashCode = share.getString(TOKEN_HASH_CODE, null);
    }

    /** The application context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }

    public static User getUsr() {
        return user;
    }

    public static void setUser(User usr) {
        user = usr;
    }

    public static String getToken_Key() {
        return token_Key;
    }

    public static void setToken_Key(String key) {
        token_Key = key;
    }

    public static String getToken_HashCode() {
        return token_HashCode;
    }

    public static void setToken_HashCode(String hashCode) {
        token_HashCode = hashCode;
    }

    /**
     * Clears memory only; the copy stored in preferences is left as it is.
     */
    public static void cleanUserInfo() {
        user = null;
        token_Key = null;
        token_HashCode = null;
    }
}

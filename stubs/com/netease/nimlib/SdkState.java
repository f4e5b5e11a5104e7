// Stand-in for the NetEase IM SDK's process state (com.netease.nimlib.SdkState): the application
// context given when the client starts, and the account the IM stand-in has signed in.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.NimCloud;

public final class SdkState {
    private static Context context;

    private SdkState() {
    }

    public static void init(Context context) {
        SdkState.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** the logged-in account */
    public static String getAccount() {
        return NimCloud.getAccount();
    }
}

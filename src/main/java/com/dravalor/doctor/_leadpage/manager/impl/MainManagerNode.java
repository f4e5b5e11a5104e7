/*
 * Chain node that ignores its Integer argument, opens MainActivity for a result from the held
 * activity, and then reports itself done. isDone stays false until taskExecute first runs.
 */
package com.dravalor.doctor._leadpage.manager.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor._leadpage.manager.IManagerChainNode;

/**
 * 类说明：进入到主页
 */
public class MainManagerNode implements IManagerChainNode<Integer> {
    private static final int INTENT_PAGE_MAIN = 102;
    boolean isDone = false;
    String TAG = "MainManagerNode";

    public Activity context;

    public MainManagerNode(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public boolean taskExecute(Integer execute) {
        Intent intent4 = new Intent(context, MainActivity.class);
        context.startActivityForResult(intent4, INTENT_PAGE_MAIN);
        Log.i(TAG, "RsLoginActivity");
        // Once set, it stays true; nothing in this class resets it.
        isDone = true;
        return true;
    }
}

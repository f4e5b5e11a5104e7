/*
 * Chain node that, given LeadActivityEx.STARTAPP, starts GuideActivity for a result from the held
 * activity when SysConst.needGuiderPick() is true. It returns whether it did so.
 */
package com.dravalor.doctor._leadpage.manager.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dravalor.doctor._leadpage.LeadActivityEx;
import com.dravalor.doctor._leadpage.controller.GuideActivity;
import com.dravalor.doctor._leadpage.manager.IManagerChainNode;
import com.dravalor.doctor.common.SysConst;

/**
 * 产生欢迎页
 */
public class WelcomeManagerNode implements IManagerChainNode<Integer> {
    private static final int INTENT_PAGE_GUIDE = 101;
    String TAG = "WelcomeManagerNode";

    public Activity context;

    public WelcomeManagerNode(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isDone() {
        // Reports done unconditionally, even before taskExecute has run.
        return true;
    }

    @Override
    public boolean taskExecute(Integer execute) {
        boolean result = false;
        // Switching on the Integer unboxes it, so a null argument throws NullPointerException; any
        // value other than STARTAPP returns false.
        switch (execute) {
            case LeadActivityEx.STARTAPP:
                if (SysConst.needGuiderPick()) {
                    Intent intent2 = new Intent(context, GuideActivity.class);
                    context.startActivityForResult(intent2, INTENT_PAGE_GUIDE);
                    Log.i(TAG, "GuideActivity");
                    result = true;
                }
                break;
        }
        return result;
    }
}

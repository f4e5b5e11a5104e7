/*
 * Node that shows SocialActivity once during startup. STARTAPP launches it with request code
 * BANNER and returns true, or marks the node done without a page when bannerIsAlreadyShow is set.
 * A later RESULT_OK completes the node only if that launch happened, and any other result leaves
 * it pending.
 */
package com.dravalor.doctor._leadpage.manager.impl;

import android.app.Activity;
import android.content.Intent;

import com.dravalor.doctor._leadpage.LeadActivityEx;
import com.dravalor.doctor._leadpage.controller.SocialActivity;
import com.dravalor.doctor._leadpage.manager.IManagerChainNode;

/**
 * 产生广告页
 */
public class BannerManagerNode implements IManagerChainNode<Integer> {
    public final static int BANNER = 0x00010096;

    /**
     * Starts at a value other than BANNER, so a RESULT_OK arriving before the launch does not
     * finish the node.
     */
    public int currentState = -android.R.attr.dial;

    public Activity context;
    boolean isDone = false;
    boolean bannerIsAlreadyShow = false;

    public BannerManagerNode(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public boolean taskExecute(Integer execute) {

        switch (execute) {
            case LeadActivityEx.STARTAPP:
                if (bannerIsAlreadyShow) {// 如果已经显示过广告页
                    isDone = true;
                    break;
                }
                Intent intent2 = new Intent(context, SocialActivity.class);
                context.startActivityForResult(intent2, BANNER);
                currentState = BANNER;
                return true;
            case Activity.RESULT_OK:
                if (currentState == BANNER) {
                    isDone = true;
                }
                break;
        }
        return false;
    }
}

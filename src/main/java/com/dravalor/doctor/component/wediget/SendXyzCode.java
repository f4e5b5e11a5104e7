/*
 * Sends a verification-code request with a phone number and a type through the shared HttpManager,
 * and separately runs a ten-second resend countdown on the caller's views. The two methods share
 * no state, so the caller decides when to start the countdown.
 */
package com.dravalor.doctor.component.wediget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送验证码
 */
public class SendXyzCode {
    Context context;

    public SendXyzCode(Context context) {
        this.context = context;
    }
    public void sendVerificationCode(String phoneNumber,String type){
        // Both maps are built fresh on each call, and the header map is passed empty.
        Map<String,String> heads=new HashMap<>();
        Map<String,String> params=new HashMap<>();
        params.put("phoneNumber",phoneNumber);
        params.put("String",type);
       HttpManager.getDefault().post(Utiles.GET_XYZCODE_ONLINE, params, heads, new IRsCallBack() {
           @Override
           public void successful(Object t, String jsonData) {

           }

           @Override
           public boolean fail(Object data, String jsonData) {
               return false;
           }
       });
    }

    /**
     * Swaps sendCode out for restCode and progressBar while a 10 s animator runs, then swaps them
     * back. The animated fraction is never read; each frame just rewrites the remaining seconds.
     */
    public void resetSendVerificationCode(final TextView restCode, final TextView sendCode, final ProgressBar progressBar){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Captured once, as whole seconds, when this listener is built just before start().
            // Both timestamps are truncated to seconds, so 3.4 s after start the difference is 3
            // or 4 and the label shows 7 or 6.
            long currentTime = System.currentTimeMillis() / 1000;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String timeRemain = String.valueOf(10 - ((System.currentTimeMillis() / 1000) - currentTime) + "后重新发送");
                restCode.setText(timeRemain);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                sendCode.setVisibility(View.GONE);
                restCode.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sendCode.setVisibility(View.VISIBLE);
                restCode.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        // 10000 ms matches the 10 in the countdown, so the label reaches 1 or 0 as the end
        // listener restores the views.
        valueAnimator.setDuration(10000);
        valueAnimator.start();

    }

}

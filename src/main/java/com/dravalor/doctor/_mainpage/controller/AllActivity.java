/*
 * Base activity that wires a shared title bar and reports resume and pause events to the Umeng
 * analytics agent. Subclasses call settitle after their layout is set, because it looks up the
 * title-bar views by id in the current content; the public fields it fills stay null before that
 * call.
 */
package com.dravalor.doctor._mainpage.controller;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.wediget.toast.DarkProgressToast;
import com.umeng.analytics.MobclickAgent;

public class AllActivity extends FragmentActivity {
    public TextView titlecenter;
    public TextView righttext;
    public FrameLayout fl_right_click;
    public FrameLayout titleimage;
    public  DarkProgressToast darkProgressToast;
    /**
     * Also creates the progress toast, so darkProgressToast can be used only after this runs; the
     * back frame finishes the activity and the right frame runs the given listener.
     */
    public void settitle(String centertitle, String righttitle, View.OnClickListener onClickListener){
        darkProgressToast = new DarkProgressToast(this);
        titleimage = (FrameLayout)findViewById(R.id.activity_finish);
        titleimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlecenter=(TextView)findViewById(R.id.social_title);
        titlecenter.setText(centertitle);
        righttext=(TextView)findViewById(R.id.righttext);
        fl_right_click= (FrameLayout) findViewById(R.id.fl_right_click);
        righttext.setText(righttitle);

        fl_right_click.setOnClickListener(onClickListener);
    }

    /**
     * 有焦点时点击则隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view holds focus, a touch that reaches the activity only hides the soft
        // keyboard and returns whether it was hidden, skipping the default handling; without focus
        // the default handling runs.
        boolean flag = false;
        if (getCurrentFocus() != null) {
            // 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            flag = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            flag = super.onTouchEvent(event);
        }
        return flag;
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

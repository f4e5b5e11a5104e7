/*
 * Shows a feedback screen whose title action, handed to settitle as onClickListener, only displays
 * a toast; nothing is sent or stored.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;

public class FeedbackActivity extends AllActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);

        settitle("意见反馈", "发送", onClickListener);

    }

    /**
     * Declared after onCreate but initialised with the instance, so it is already non-null when
     * onCreate passes it to settitle.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(FeedbackActivity.this, "意见反馈", Toast.LENGTH_LONG).show();

        }
    };
}

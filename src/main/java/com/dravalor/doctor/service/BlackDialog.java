/*
 * Builds a confirmation dialog in code with a centred message and two equal-width buttons. Cancel
 * dismisses the dialog. Confirm only calls the listener passed in, so the dialog stays open unless
 * that listener dismisses it.
 */
package com.dravalor.doctor.service;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加入黑名单的确认对话框：确定时调用传入的监听，取消时关闭
 */
public class BlackDialog extends Dialog {

    public BlackDialog(Activity activity, View.OnClickListener okListener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp padding converted to pixels, e.g. 32 px at density 2.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(activity);
        message.setText("加入黑名单后，将不再收到对方的消息，确定加入吗？");
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(okListener);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, lp);
        // Copies the params so each button gets its own LayoutParams object.
        buttons.addView(ok, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);

        setTitle("加入黑名单");
        setContentView(root);
    }
}

/*
 * Shows a centered dialog with no title bar, sized to 90% of the display width. The caller's
 * listener is wired to the confirm label, and the cancel label dismisses the dialog through its
 * own onClick. All views are looked up in onCreate, so the fields are null until the dialog has
 * been created by showing it.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravalor.doctor.R;

public class TopayDialog extends Dialog implements View.OnClickListener {
    private Context ctx;
    private TextView oktext, notext;
    private  TextView havemoney,havetopaymoney;// 总共 已经付过
    private View.OnClickListener okclick;

    /**
     * The listener is only stored here and attached in onCreate. The dialog does not dismiss
     * itself on a confirm click, so closing it is left to that listener.
     */
    public TopayDialog(Context context, View.OnClickListener okclick) {
        super(context);
        ctx = context;
        this.okclick = okclick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the framework
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.to_pay_dialog);
        havetopaymoney = (TextView) findViewById(R.id.topaymoney);
        havemoney= (TextView) findViewById(R.id.havemoney);
        oktext = (TextView) findViewById(R.id.oktext);
        notext = (TextView) findViewById(R.id.notext);

        oktext.setOnClickListener(okclick);
        notext.setOnClickListener(TopayDialog.this);

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives 1080 × 0.9 = 972 pixels, truncated to int.
        p.width = (int) (d.getWidth() * 0.9);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);


    }

    @Override
    public void onClick(View v) {
        // Only the cancel label is routed to this method, because the confirm label carries the
        // caller's listener instead.
        switch (v.getId()) {
            case R.id.notext:
                this.dismiss();
                break;
        }
    }
}

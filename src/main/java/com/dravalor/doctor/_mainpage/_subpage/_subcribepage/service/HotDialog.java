/*
 * Shows a centred popup with no title bar for one HotMode.MessList item. It has a close button and
 * two toggle buttons: one collects the item and one subscribes to its author. onCreate sets each
 * toggle's label from the item's current isCollection and isOrder flags. A toggle click posts that
 * flag to the server with the user's token and closes the dialog straight away. The response
 * callbacks show a toast and write the server's new flag back into messList. A confirmed
 * subscription change is also posted on the default EventBus.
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
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CollectMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.HotMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubsMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能： 订阅社区dialog
 */
public class HotDialog extends Dialog implements View.OnClickListener {
    /**
     * Needed for the window-service lookup in onCreate and for the toasts shown by both response
     * callbacks.
     */
    private Context ctx;
    private TextView goout;
    private TextView lefeshou;
    private TextView subdialog;
    /**
     * This is the caller's object, not a copy. Flags written back by the callbacks are therefore
     * seen wherever the caller keeps this item.
     */
    private HotMode.MessList messList;


    public HotDialog(Context context, HotMode.MessList messList) {
        super(context);
        this.ctx = context;
        this.messList = messList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题 
        setContentView(R.layout.loaddigole);

        goout = (TextView) findViewById(R.id.goout);
        lefeshou = (TextView) findViewById(R.id.leftshoucang);
        subdialog = (TextView) findViewById(R.id.subdialog);
        // Both flags must be non-null. "1" means already collected or already subscribed, so the
        // button offers the undo action; any other value offers the plain action.
        if (messList.isCollection.equals("1")) {
            lefeshou.setText("取消收藏");
        } else {
            lefeshou.setText("收藏");
        }
        if (messList.isOrder.equals("1")) {
            subdialog.setText("取消订阅");
        } else {
            subdialog.setText("订阅");
        }


        //关闭
        goout.setOnClickListener(this);
        //收藏
        lefeshou.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is handed off before dismiss(). Its callback uses only ctx and
                // messList, none of this dialog's views, so closing the dialog right away leaves
                // it nothing to lose.
                postCollectSubscription();
                dismiss();
            }
        });
        //订阅
        subdialog.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(View v) {
                subtodoin();
                dismiss();
            }
        });

        //弹窗宽度为屏幕的90%，居中显示
        WindowManager m = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 90% of the default display's width, truncated to int. For example, a 1080 px
        // display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public void onClick(View v) {
        // Only the close button uses this listener. Both toggles have their own anonymous
        // listeners that send a request before dismissing.
        if (v.getId() == R.id.goout) {
            dismiss();
        }

    }

    //收藏
    private void postCollectSubscription() {
        // With no logged-in user nothing is sent, and the click only closes the dialog.
        User usr = GlobalCfg.getUsr();
        if (null != usr) {
            Map<String, String> headMap = new HashMap<String, String>();
            headMap.put("token", GlobalCfg.getToken_Key());
            Map<Object, Object> params = new HashMap<Object, Object>();
            params.put("phoneNumber", usr.phoneNumber);
            params.put("userType", usr.userType);
            params.put("subscribeId", messList.shareId);
            // The author's userType must be non-null. "10" gives Type "1", and every other value,
            // including unknown ones, gives "2".
            if (messList.userType.equals("10")) {
                params.put("Type", "1");
            } else {
                params.put("Type", "2");
            }
            // Sends the current flag, not the desired one. The new state is taken from the
            // response's isCollect instead of being worked out here.
            params.put("isCollect", messList.isCollection);

            HttpManager.getDefault().post(Utiles.SUBSCRIPTION_COLLECT, params, headMap,
                    new IRsCallBack<CollectMode>() {

                        @Override
                        public void successful(CollectMode data, String origin) {
                            // Success needs a non-null body whose error is "0": the server message
                            // is toasted and isCollect replaces the local flag. Any other reply
                            // shows the generic failure toast and leaves the flag as it was.
                            if (null != data && data.error.equals("0")) {
                                Toast.makeText(ctx, data.error_mesg, Toast.LENGTH_LONG).show();
                                messList.isCollection = data.isCollect;
                            } else {
                                Toast.makeText(ctx, "失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public boolean fail(CollectMode data, String origin) {
                            // A failed request has no effect here. The dialog is already gone and
                            // messList keeps its old flag.
                            return false;
                        }

                    }, CollectMode.class);


        }
    }

    //订阅
    void subtodoin() {
        // Sends the subscribe toggle for the item's author (accountId and doctorName) together
        // with the logged-in user's own userType. The current isOrder is sent, and the new one
        // comes back in the response.
        User usr = GlobalCfg.getUsr();
        if (null != usr) {
            Map<String, String> headMap = new HashMap<String, String>();
            headMap.put("token", GlobalCfg.getToken_Key());
            Map<Object, Object> params = new HashMap<Object, Object>();
            params.put("phoneNumber", usr.phoneNumber);
            params.put("orderUserId", messList.accountId);
            params.put("userType", usr.userType);
            params.put("orderUserName", messList.doctorName);
            params.put("isOrder", messList.isOrder);
            HttpManager.getDefault().post(Utiles.SUBSCRIPTION_IS_ORDER, params, headMap,
                    new IRsCallBack<SubsMode>() {

                        @Override
                        public void successful(SubsMode data, String origin) {
                            if (null != data && data.error.equals("0")) {
                                Toast.makeText(ctx, data.error_mesg + "!", Toast.LENGTH_LONG).show();
                                messList.isOrder = data.isOrder;
                                // Posted only after a confirmed change, so subscribers to
                                // Utiles.SUBRELS never get it for a rejected toggle.
                                EventBus.getDefault().post(Utiles.SUBRELS);
                            } else {
                                Toast.makeText(ctx, "失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public boolean fail(SubsMode data, String origin) {
                            return false;
                        }

                    }, SubsMode.class);
        }

    }

}

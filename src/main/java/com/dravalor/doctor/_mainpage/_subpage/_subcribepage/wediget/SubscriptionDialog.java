/*
 * Pop-up menu for one post row that lets the user close it, toggle collecting the post or toggle
 * subscribing to its author. onCreate labels the two toggles from the row's current isCollection
 * and isOrder flags, and each toggle sends that current flag to the server and dismisses the
 * dialog at once. When the reply reports error "0", the new flag is written back into the same
 * MessList object the caller passed in, so the row keeps the new state; a subscription change also
 * posts Utiles.SUBRELS on the default EventBus.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.wediget;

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
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubsMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能： 订阅社区dialog (the collect / subscribe menu of a SubscriptionAdapter row, as HotDialog is for
 * the hot list)
 */
public class SubscriptionDialog extends Dialog implements View.OnClickListener {
    private Context ctx;
    private TextView goout;
    private TextView lefeshou;
    private TextView subdialog;
    /**
     * The caller's row object itself, not a copy; the request callbacks update its isCollection
     * and isOrder.
     */
    private SubscriptionMode.MessList messList;


    public SubscriptionDialog(Context context, SubscriptionMode.MessList messList) {
        super(context);
        this.ctx = context;
        this.messList = messList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题 
        setContentView(R.layout.loaddigole);

        goout = (TextView) findViewById(R.id.goout);
        lefeshou = (TextView) findViewById(R.id.leftshoucang);
        subdialog = (TextView) findViewById(R.id.subdialog);
        // isCollection and isOrder must be non-null here; only the exact string "1" counts as set,
        // and any other value shows the plain action.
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
                // The request is only started here; dismiss follows at once, so the reply's toast
                // appears after the dialog is gone, using the stored context.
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
        // For example a 1080-pixel-wide display gives a width of 972; the cast drops any fraction.
        p.width = (int) (d.getWidth() * 0.9);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public void onClick(View v) {
        // Only the close button is routed here; the two toggles have their own listeners.
        if (v.getId() == R.id.goout) {
            dismiss();
        }

    }

    //收藏
    private void postCollectSubscription() {
        User usr = GlobalCfg.getUsr();
        // With no signed-in user nothing is sent and no message is shown, though the click handler
        // still dismisses the dialog.
        if (null != usr) {
            Map<String, String> headMap = new HashMap<String, String>();
            headMap.put("token", GlobalCfg.getToken_Key());
            Map<Object, Object> params = new HashMap<Object, Object>();
            params.put("phoneNumber", usr.phoneNumber);
            params.put("userType", usr.userType);
            params.put("subscribeId", messList.shareId);
            // The row's userType "10" maps to Type "1", and any other value to "2".
            if (messList.userType.equals("10")) {
                params.put("Type", "1");
            } else {
                params.put("Type", "2");
            }
            // The current flag is sent, and the reply's isCollect becomes the new one, so the
            // server's answer decides the toggled value.
            params.put("isCollect", messList.isCollection);

            HttpManager.getDefault().post(Utiles.SUBSCRIPTION_COLLECT, params, headMap,
                    new IRsCallBack<CollectMode>() {

                        @Override
                        public void successful(CollectMode data, String origin) {
                            if (null != data && data.error.equals("0")) {
                                Toast.makeText(ctx, data.error_mesg, Toast.LENGTH_LONG).show();
                                messList.isCollection = data.isCollect;
                            } else {
                                Toast.makeText(ctx, "失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public boolean fail(CollectMode data, String origin) {
                            // No message is shown on failure; false is simply returned to
                            // HttpManager.
                            return false;
                        }

                    }, CollectMode.class);


        }
    }

    //订阅
    void subtodoin() {
        User usr = GlobalCfg.getUsr();
        if (null != usr) {
            Map<String, String> headMap = new HashMap<String, String>();
            headMap.put("token", GlobalCfg.getToken_Key());
            Map<Object, Object> params = new HashMap<Object, Object>();
            params.put("phoneNumber", usr.phoneNumber);
            params.put("orderUserId", messList.accountId);
            params.put("userType", usr.userType);
            params.put("orderUserName", messList.doctorName);
            // As with collecting, the current isOrder is sent and the reply's isOrder replaces it.
            params.put("isOrder", messList.isOrder);
            HttpManager.getDefault().post(Utiles.SUBSCRIPTION_IS_ORDER, params, headMap,
                    new IRsCallBack<SubsMode>() {

                        @Override
                        public void successful(SubsMode data, String origin) {
                            if (null != data && data.error.equals("0")) {
                                Toast.makeText(ctx, data.error_mesg + "!", Toast.LENGTH_LONG).show();
                                messList.isOrder = data.isOrder;
                                // Posted only after a successful change, so EventBus subscribers
                                // to Utiles.SUBRELS hear nothing about failed requests.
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

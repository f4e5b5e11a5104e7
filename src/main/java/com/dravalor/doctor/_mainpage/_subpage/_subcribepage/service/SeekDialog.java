/*
 * Shows a small options dialog for one subscription post, with close, collect and subscribe
 * actions. Labels are chosen from the post's isCollection and isOrder flags when the dialog is
 * created. The collect and subscribe actions each post the current flag to the server and close
 * the dialog at once; when a reply with error "0" arrives, the flag the server returns is written
 * back into the same post object the caller passed in.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CollectMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.Seekmode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubsMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.Map;

public class SeekDialog extends Dialog implements View.OnClickListener {
    private TextView goout , lefeshou , subdialog ;
    private Context ctx;

    /**
     * The caller's post object, so flag changes made here are seen by whoever holds that object.
     */
    private Seekmode.Messlist messList;
    public SeekDialog(Context context, Seekmode.Messlist messList) {
        super(context);
        ctx = context;
        this.messList = messList;
    }

    protected  void onCreate(Bundle savedInstances){
        super.onCreate(savedInstances);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loaddigole);
        goout = (TextView)findViewById(R.id.goout);
        lefeshou = (TextView)findViewById(R.id.leftshoucang);
        subdialog = (TextView)findViewById(R.id.subdialog);
        // Only "1" counts as collected or subscribed; any other value shows the add label.
        if(messList.isCollection.equals("1")){
            lefeshou.setText("取消收藏");
        }else{
            lefeshou.setText("收藏");
        }
        if(messList.isOrder.equals("1")){
            subdialog.setText("取消订阅");
        }else{
            subdialog.setText("订阅");
        }
        goout.setOnClickListener(this);
        lefeshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^");
                postCollectSubscription();
                // The dialog closes right after the request is sent, so the result appears later
                // as a toast shown with the original context.
                dismiss();
            }
        });
        subdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subtodoin();
               dismiss();
            }
        });
        // Sets the window width to 90% of the display width, e.g. 648 pixels on a 720-pixel-wide
        // display.
        WindowManager m = ((WindowManager)ctx.getSystemService("window"));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int)((double)d.getWidth()*0.9);
        getWindow().setAttributes(p);
        getWindow().setGravity(0x11);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.goout){
            dismiss();
        }
    }
    /**
     * 收藏或取消收藏
     */
    private void postCollectSubscription() {
        // Does nothing without a logged-in user.
        User usr = GlobalCfg.getUsr();
        if(usr == null){
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("token", GlobalCfg.getToken_Key());
        Map<Object, Object> postDatas = new HashMap<>();
        postDatas.put("phoneNumber", usr.phoneNumber);
        postDatas.put("userType", usr.userType);
        postDatas.put("subscribeId", messList.shareId);
        // Posts whose author userType is "10" are sent with Type "1"; all others with "2".
        if("10".equals(messList.userType))
            postDatas.put("Type", "1");
        else
            postDatas.put("Type", "2");
        // Sends the current flag; the server's isCollect reply becomes the new flag, so the label
        // switches the next time a dialog opens for this post.
        postDatas.put("isCollect", messList.isCollection);

        HttpManager.getDefault().post(Utiles.SUBSCRIPTION_COLLECT, postDatas, headers, new IRsCallBack<CollectMode>() {
            @Override
            public void successful(CollectMode data, String responseString) {

                if (data != null&&data.error.equals("0")) {
                    Toast.makeText(ctx, data.error_mesg , Toast.LENGTH_LONG).show();
                    messList.isCollection = data.isCollect;

                } else {
                    Toast.makeText(ctx, "失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(CollectMode data, String errorString) {
                return false;
            }
        }, CollectMode.class);
    }
    /**
     * Subscribes to or unsubscribes from the post's author rather than the post, sending the
     * author's account id, type and name with the current isOrder flag; on success the server's
     * returned isOrder replaces the local one.
     */
    void subtodoin(){
        User usr = GlobalCfg.getUsr();
        if(usr == null){
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("token", GlobalCfg.getToken_Key());

        Map<Object, Object> postDatas = new HashMap<>();
        postDatas.put("phoneNumber", usr.phoneNumber);
        postDatas.put("orderUserId", messList.accountId);
        postDatas.put("userType", messList.userType);
        postDatas.put("isOrder", messList.isOrder);
        postDatas.put("orderUserName", messList.doctorName);
        HttpManager.getDefault().post(Utiles.SUBSCRIPTION_IS_ORDER, postDatas, headers, new IRsCallBack<SubsMode>() {
            @Override
            public void successful(SubsMode data, String responseString) {

                if (data!=null&&data.error.equals("0")) {
                    Toast.makeText(ctx, data.error_mesg+"!", Toast.LENGTH_LONG).show();
                    messList.isOrder = data.isOrder;
                } else {
                    Toast.makeText(ctx, "失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(SubsMode data, String errorString) {
                return false;
            }
        }, SubsMode.class);
    }

}

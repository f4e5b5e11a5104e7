/*
 * Second step of the recommendation flow, the same as the doctor step but for companies. It loads
 * one page of recommended firms into a checkable list through dojson. The button collects the
 * checked rows' accountIds into a comma-joined string, posts it to ALL_BEAN and shows a toast with
 * the result. It stays on screen after a successful post.
 */
package com.dravalor.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadDoctorMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadFirmMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.service.RadioAdapter;
import com.dravalor.doctor.service.RadioDoctorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadingFirmActivity extends Activity {
    /**
     * Holds the positions of the checked rows, rebuilt on every tap.
     */
    List<Integer> listnumber = new ArrayList<>();
    protected ListView radiolistview;
    protected TextView radimage;
    protected TextView titletext;
    protected RadioAdapter radioAdapter;
    protected RadioDoctorAdapter radioDoctorAdapter;
    protected List<RadDoctorMode.Doctorlist> doclist;
    protected List<RadFirmMode.Firmlist> list;
    /**
     * Keeps the last id string sent. The click handler's local StringBuilder has the same name,
     * hence the RadingFirmActivity.this.sb access.
     */
    String sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the doctor screen, and findview swaps in this screen's title and
        // button text.
        setContentView(R.layout.radingappactivity);
        findview();
        dojson();
        radimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listnumber.clear();
                // radioAdapter exists only after dojson succeeds; clicking earlier counts as
                // nothing checked.
                int ss = radioAdapter == null ? 0 : radioAdapter.mChecked.size();
                // Assumes position i in mChecked is the same row as index i in list, since the
                // adapter was built over list.
                for (int i = 0; i < ss; i++) {
                    if (radioAdapter.mChecked.get(i)) {
                        listnumber.add(i);
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < listnumber.size(); i++) {
                    // Example: if rows 1 and 3 are checked with accountIds f2 and f4, this builds
                    // "f2,f4," and the trim below leaves "f2,f4". With nothing checked, the result
                    // is "".
                    sb.append(list.get(listnumber.get(i)).accountId + ",");
                }

                // 去掉末尾的逗号
                RadingFirmActivity.this.sb = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";

                alltobean(RadingFirmActivity.this.sb);
            }


        });
    }

    private void findview() {

        radiolistview = (ListView) findViewById(R.id.radiolistview);
        radimage = (TextView) findViewById(R.id.radimage);
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText("关注医企，获取医疗行业第一时间资讯");
        radimage.setText("进入APP");
    }

    void dojson() {

        // When offline, a toast is shown instead of sending a request.
        if (DataMode.isNetworkConnected(this)) {
            User user = GlobalCfg.getUsr();
            Map<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            Map<String, String> headers = new HashMap<>();
            headers.put("phoneNumber", user.phoneNumber);
            // Same request shape as the doctor list, with a different fixed userType, page 1 and a
            // limit of 10.
            headers.put("userType", "4");
            headers.put("pageIndex", "1");
            headers.put("limit", "10");
            HttpManager.getDefault().post(Utiles.BEAN_FIRM, headers, header, new IRsCallBack<RadFirmMode>() {
                @Override
                public void successful(RadFirmMode data, String json) {
                    // The adapter is built over the same list that the click handler indexes into.
                    list = data.recommendBusinessList;
                    radioAdapter = new RadioAdapter(RadingFirmActivity.this, list);
                    radiolistview.setAdapter(radioAdapter);

                }

                @Override
                public boolean fail(RadFirmMode data, String json) {
                    return false;
                }
            }, RadFirmMode.class);
        } else {
            Toast.makeText(this, R.string.notintent, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the current user's phone number and type with the chosen firm ids, using the same
     * request as the doctor step.
     */
    void alltobean(String number) {

        User user = GlobalCfg.getUsr();
        Map<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        Map<String, String> headers = new HashMap<>();
        headers.put("phoneNumber", user.phoneNumber);
        headers.put("userType", user.userType);
        headers.put("orderUserName", "123");
        headers.put("orderUserIds", number);
        HttpManager.getDefault().post(Utiles.ALL_BEAN, headers, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                // A non-null reply with error "0" shows a success toast, and anything else shows a
                // server-error toast.
                if (data != null && data.error.equals("0")) {
                    Toast.makeText(RadingFirmActivity.this, "成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RadingFirmActivity.this, "服务器错误", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);


    }
}

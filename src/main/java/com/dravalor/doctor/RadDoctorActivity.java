/*
 * First step of a recommendation flow: it loads one page of recommended doctors into a checkable
 * list, and when the button is tapped it posts the checked doctors' ids. dodoctor fills doclist
 * and radioDoctorAdapter. The click handler reads the adapter's mChecked flags by position, maps
 * each checked position to the accountId at that index in doclist, joins the ids with commas and
 * passes them to alltobean. If the post succeeds, the flow moves on to RadingFirmActivity and this
 * screen closes.
 */
package com.dravalor.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class RadDoctorActivity extends Activity {
    /**
     * Holds the positions of the checked rows, and is cleared at the start of each tap so repeated
     * taps don't pile up old positions.
     */
    List<Integer> listnumber = new ArrayList<>();
    protected ListView radiolistview;
    protected TextView radimage;
    protected TextView titletext;
    protected ProgressBar progresss;
    protected RadioAdapter radioAdapter;
    protected RadioDoctorAdapter radioDoctorAdapter;
    protected List<RadDoctorMode.Doctorlist> doclist;
    protected List<RadFirmMode.Firmlist> list;
    /**
     * Keeps the last comma-joined id string sent. A local StringBuilder in the click handler has
     * the same name, so the handler reaches this field through RadDoctorActivity.this.sb.
     */
    String sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radingappactivity);
        findview();
        dodoctor();
        // radioDoctorAdapter is set only after the doctor list loads; a click before that, or when
        // offline, counts as nothing checked.
        radimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listnumber.clear();
                int ss = radioDoctorAdapter == null ? 0 : radioDoctorAdapter.mChecked.size();
                // Assumes position i in mChecked is the same row as index i in doclist, since the
                // adapter was built over doclist.
                for (int i = 0; i < ss; i++) {
                    if (radioDoctorAdapter.mChecked.get(i)) {
                        listnumber.add(i);
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < listnumber.size(); i++) {
                    // Example: if rows 0 and 2 are checked with accountIds a1 and a3, this builds
                    // "a1,a3,", which is trimmed below to "a1,a3". With nothing checked, the
                    // result is "".
                    sb.append(doclist.get(listnumber.get(i)).accountId + ",");
                }

                // 去掉末尾的逗号
                RadDoctorActivity.this.sb = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";

                // The post is sent even when the id string is empty.
                alltobean(RadDoctorActivity.this.sb);
            }


        });
    }

    private void findview() {

        radiolistview = (ListView) findViewById(R.id.radiolistview);
        radimage = (TextView) findViewById(R.id.radimage);
        titletext = (TextView) findViewById(R.id.titletext);
        progresss= (ProgressBar) findViewById(R.id.progresss);
    }

    void dodoctor() {


        // When offline, no request is made, the progress bar stays hidden and the list stays
        // empty.
        if (DataMode.isNetworkConnected(this)) {
            progresss.setVisibility(View.VISIBLE);
            User user = GlobalCfg.getUsr();
            // The header map carries only the token. The headers map carries the phone number, a
            // fixed userType, page 1 and a limit of 10, and post receives headers before header.
            Map<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            Map<String, String> headers = new HashMap<>();
            headers.put("phoneNumber", user.phoneNumber);
            headers.put("userType", "10");
            headers.put("pageIndex", "1");
            headers.put("limit", "10");
            HttpManager.getDefault().post(Utiles.BEAN_DOCTOR, headers, header, new IRsCallBack<RadDoctorMode>() {
                @Override
                public void successful(RadDoctorMode data, String json) {

                    // Only an error value of "0" installs the list, but the progress bar is hidden
                    // either way.
                    if (data.error.equals("0")) {
                        doclist = data.recommendDoctorList;
                        radioDoctorAdapter = new RadioDoctorAdapter(RadDoctorActivity.this, doclist);
                        radiolistview.setAdapter(radioDoctorAdapter);

                    }
                    progresss.setVisibility(View.GONE);

                }

                @Override
                public boolean fail(RadDoctorMode data, String json) {
                    return false;
                }
            }, RadDoctorMode.class);


        }
    }

    /**
     * Sends the current user's phone number and user type together with the chosen ids.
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
                // A null reply or an error other than "0" shows a toast and leaves the user on
                // this screen.
                if (data != null && data.error.equals("0")) {
                    Intent intent = new Intent(RadDoctorActivity.this, RadingFirmActivity.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so pressing back from the
                    // firm screen does not return here.
                    finish();
                } else {
                    Toast.makeText(RadDoctorActivity.this, "服务器错误", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);


    }

}

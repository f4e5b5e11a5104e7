/*
 * Shows the settings screen: two switches whose states persist as "true" or "false" strings in
 * shared preferences, the size of the app cache directory with a confirmed clear action, and rows
 * that open other setting screens, dial support or log out. onCreate must call findview before
 * docsw and dutheview, since both use the views it looks up. Row clicks go through onClick, which
 * routes by view id, while the cache row has its own listener set in dutheview. Logging out
 * reports RESULT_OK to the caller before finishing.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.wediget.CsSwitch;
import com.dravalor.doctor.service.Sharedpreference;

import java.io.File;

/**
 * 设置项
 */

public class SettingActivity extends AllActivity implements View.OnClickListener {
    RelativeLayout layout_email, layout_change_password, phones, layout_version, layout_contact_customer_service,layout_feedback, layout_clean_cache;
    ImageView userLogOut;
    CsSwitch csstwo;
    CsSwitch csw;
    TextView cache;
    /**
     * Path of the cache directory whose size is shown and whose contents are cleared.
     */
    String dataload = "/data/data/com.dravalor.doctor/cache";
    /**
     * Last measured cache size; stays 0, or keeps its previous value, when measuring throws.
     */
    long cachenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Passes an empty action label and no listener.
        settitle("设置", "", null);
        findview();
        docsw();
        dutheview();
    }

    private void docsw() {
        // A missing key yields the empty string, so startAnimator is called only when the stored
        // value is exactly "true".
        String ss = Sharedpreference.getString(this, Utiles.PUSH, "");
        if (ss != null && ss.equals("true")) {
            csw.startAnimator(false);
        }
        // Either branch stores isChecked as the text "true" or "false", the same form the read
        // above compares against.
        csw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Sharedpreference.saveString(SettingActivity.this, Utiles.PUSH, isChecked + "");
                } else {
                    Sharedpreference.saveString(SettingActivity.this, Utiles.PUSH, isChecked + "");
                }
            }
        });
        // The second switch follows the same pattern with the WIFI key.
        String wifi = Sharedpreference.getString(this, Utiles.WIFI, "");
        if (wifi != null && wifi.equals("true")) {
            csstwo.startAnimator(false);
        }
        csstwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Sharedpreference.saveString(SettingActivity.this, Utiles.WIFI, isChecked + "");
                } else {
                    Sharedpreference.saveString(SettingActivity.this, Utiles.WIFI, isChecked + "");
                }
            }
        });
    }

    private void dutheview() {
        // A failure while measuring is only logged, and the label then shows whatever cachenum
        // already held.
        try {
            cachenum = DataMode.getInstance().getFolderSize(new File(dataload));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.setText(DataMode.getInstance().getFormatSize(cachenum));
        layout_clean_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EasyAlertDialogHelper.createOkCancelDiolag(SettingActivity.this, null,
                        "确定要清除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                //清除
                                DataMode.getInstance().deleteFolderFile(dataload, true);
                                try {
                                    cachenum = DataMode.getInstance().getFolderSize(new File(dataload));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                cache.setText(DataMode.getInstance().getFormatSize(cachenum));

                            }
                        }).show();


            }
        });

    }

    /**
     * layout_clean_cache is looked up here but gets its own listener in dutheview rather than this
     * class's onClick.
     */
    private void findview() {
        cache = (TextView) findViewById(R.id.cache);
        csw = (CsSwitch) findViewById(R.id.csswitch);
        csstwo = (CsSwitch) findViewById(R.id.csswitchtwo);
        phones = (RelativeLayout) findViewById(R.id.phones);
        layout_email = (RelativeLayout) findViewById(R.id.layout_email);
        layout_change_password = (RelativeLayout) findViewById(R.id.layout_change_password);
        layout_version = (RelativeLayout) findViewById(R.id.layout_version);
        layout_contact_customer_service = (RelativeLayout) findViewById(R.id.layout_contact_customer_service);
        layout_clean_cache = (RelativeLayout) findViewById(R.id.layout_clean_cache);
        userLogOut = (ImageView) findViewById(R.id.user_logout);
        phones.setOnClickListener(this);
        layout_email.setOnClickListener(this);
        layout_change_password.setOnClickListener(this);
        layout_contact_customer_service.setOnClickListener(this);
        userLogOut.setOnClickListener(this);
        layout_version.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one action; ids without a case, such as the cache row, do nothing
        // here.
        switch (v.getId()) {
            case R.id.phones:
                Intent intent1 = new Intent(this, EncryPhoneActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout_email:
                Intent intent2 = new Intent(this, EncryEmailActivity.class);
                startActivity(intent2);
                break;
            case R.id.layout_change_password:
                Intent intent3 =new Intent(this, ChangePasswordActivity.class);
                startActivity(intent3);
                break;
            case R.id.layout_version:
                Intent intentAbout = new Intent(this,AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.layout_contact_customer_service:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task; ACTION_DIAL only
                // prefills the number and does not place the call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.user_logout:
                // Logs out through RSAuthManager, then sets RESULT_OK so the activity that started
                // this one can react once this screen finishes.
                RSAuthManager.getDefault().userLogOut();
                System.out.println("--------------------------Settin--------------------------");
                setResult(RESULT_OK);
                finish();
                break;
        }


    }


}

/*
 * Shows one button per doctor type, labelled from the type's info(), and posts the chosen type
 * through RSAuthManager. On success it finishes with RESULT_OK; on failure it shows a toast and
 * stays, so another type can be picked.
 */
package com.dravalor.doctor._loginpage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IAuthInfoUpdateCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择医生身份: 提交成功后返回 RESULT_OK
 */
public class RsRoleTypeActivity extends AbsBackActivity {

    /**
     * Parallel arrays: index i pairs a button id with its type, so both must keep the same length
     * and order; a ROLE_VIEWS longer than ROLES would throw in onCreate.
     */
    private static final int[] ROLE_VIEWS = {R.id.role_pro_doctor, R.id.role_agent, R.id.role_medicine_doctor, R.id.role_other};
    private static final DoctorType[] ROLES = {DoctorType.PRO_DOCTOR, DoctorType.Agent, DoctorType.MEDICINE_DOCTOR, DoctorType.OTHER};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_type);
        for (int i = 0; i < ROLE_VIEWS.length; i++) {
            // Copied to a final local so that each listener captures its own type.
            final DoctorType type = ROLES[i];
            Button button = (Button) findViewById(ROLE_VIEWS[i]);
            button.setText(type.info());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postRoleType(type);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void postRoleType(DoctorType type) {
        RSAuthManager.getDefault().authBindDoctorType(type, new IAuthInfoUpdateCallBack() {
            @Override
            public void isCommit(boolean result) {
                // A false result leaves the screen open, with no result set.
                if (result) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(RsRoleTypeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Changes the account password through the server. The title's submit button hides the keyboard
 * and runs GetInputeData, which checks the three fields and calls PostChangePassword. That request
 * carries the user's phone number and type, the old and new passwords, and the session token; on
 * success it logs in again with the previous account before closing the screen.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.HashMap;

/**
 * 修改密码: the old password and the new one twice. After the change the app logs in again with
 * the new password, so the saved login password follows.
 */
public class ChangePasswordActivity extends AllActivity {
    private EditText et_old_password, et_new_password, et_new_password_again;

    /**
     * Created with the activity and handed to settitle as the submit action; the fields it touches
     * are assigned in onCreate before any tap can reach it. Any view in the window gives the same
     * token for hiding the keyboard, so the old-password field serves for all three.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_old_password.getWindowToken(), 0);
            GetInputeData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        settitle("修改密码", "提交", onClickListener);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
    }

    private void GetInputeData() {
        String oldPassword = et_old_password.getText().toString();
        String password = et_new_password.getText().toString();
        String passwordtwice = et_new_password_again.getText().toString();
        // Fields are not trimmed, so a single space counts as filled in. Emptiness is checked
        // before the match, so "abc" and "abd" pass the first test and fail the second.
        if ("".equals(oldPassword) || "".equals(password) || "".equals(passwordtwice)) {
            Util.showToast(this, "您填写的信息不完整!", 300);
        } else if (!password.equals(passwordtwice)) {
            Util.showToast(this, "输入的密码不一致", 500);
        } else {
            PostChangePassword(oldPassword, password);
        }
    }

    private void PostChangePassword(String oldPassword, final String newPassword) {
        User user = GlobalCfg.getUsr();
        // Without a logged-in user nothing is sent and nothing is shown.
        if (user == null) {
            return;
        }
        HashMap<String, String> Params = new HashMap<>();
        Params.put("phoneNumber", user.phoneNumber);
        Params.put("userType", user.userType);
        Params.put("oldPassword", oldPassword);
        Params.put("password", newPassword);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_CHANGEPASS_ONLINE, Params, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    RSAuthManager manager = RSAuthManager.getDefault();
                    // Runs before the toast and finish; newPassword is final so that this callback
                    // can read it.
                    manager.authLoading(manager.getPreviousUserAccount(), newPassword, null);
                    Util.showToast(ChangePasswordActivity.this, "修改成功", 300);
                    finish();
                } else if (data != null) {
                    // A failed body shows the server's message; a missing body shows nothing.
                    Util.showToast(ChangePasswordActivity.this, data.error_mesg, 300);
                }
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }
}

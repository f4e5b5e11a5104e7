/*
 * Runs the sign-in screen and reports its outcome to the caller through the activity result. Login
 * sends the typed phone and password to RSAuthManager. The callback then finishes with RESULT_OK,
 * opens role picking or phone binding, or shows a toast for the returned error code. Register,
 * role picking and phone binding are started for a result, and onActivityResult passes their
 * outcome up. Guest login finishes at once with OK, and the back key finishes at once with
 * CANCELED.
 */
package com.dravalor.doctor._loginpage.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IUserLoginCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.toast.TextWriteProgress;
import com.umeng.analytics.MobclickAgent;

public class RsLoginActivity extends AbsBackActivity {

    /**
     * These request codes tell apart, in onActivityResult, the screens started for a result, so
     * they must differ from one another.
     */
    public static final int REQUEST_CODE_USER_PICK_ROLE = 66665;
    public static final int REQUEST_CODE_USER_BIND_PHONE = 66666;
    public static final int REQUEST_CODE_USER_REGISTER = 66667;

    @Bind(R.id.login_user_password) EditText viewUserPassWrod;
    @Bind(R.id.login_user_phone) EditText viewUserPhone;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // This runs on each resume, so after returning from another screen the fields are refilled
        // with the previous account and password, replacing any typed text.
        initUI();

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * main_view is bound but has no case, so its clicks do nothing.
     */
    @OnClick({R.id.main_view, R.id.login_click, R.id.user_type_ghost, R.id.register, R.id.updatapassword}) protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.login_click:

                String loadName = viewUserPhone.getText().toString();
                String passWord = viewUserPassWrod.getText().toString();

                postRsLogin(loadName, passWord);
                break;

            case R.id.register:
                Intent registerIntent = new Intent(this, RsRegisterActivity.class);
                startActivityForResult(registerIntent, REQUEST_CODE_USER_REGISTER);
                break;

            case R.id.user_type_ghost:
                // Guest login reports RESULT_OK at once, without waiting for any callback.
                RSAuthManager.getDefault().authGhostLoading();
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case R.id.updatapassword:

                // Started without a result, so a password reset there leaves this screen open for
                // signing in.
                Intent forgetIntent = new Intent(this, RsForgetPasswordActivity.class);
                startActivity(forgetIntent);
                break;
        }
    }

    private void initUI() {

        //default fill in Previous Account
        viewUserPhone.setText(RSAuthManager.getDefault().getPreviousUserAccount());
        viewUserPassWrod.setText(RSAuthManager.getDefault().getPreviousUserPassWord());
    }

    private boolean checkLegalPhoneNumber(String telNumber) {
        return (telNumber != null && telNumber.matches("1\\d{10}"));
    }

    private boolean checkLegalEmail(String email) {
        String pattern = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return email.matches(pattern);
    }

    private boolean checkLegalPassWord(String passWord) {
        return (passWord != null && passWord.matches("\\w+") && passWord.length() > 4);
    }

    private void postRsLogin(String userName, String passWord) {

        Log.i("RSUserLoading-->YX:", userName);

        final TextWriteProgress progressToast = new TextWriteProgress(this);
        progressToast.showProgress("登陆中");

        // The callback named fetchError handles success too: errorCode 0 with no network error
        // means the login went through.
        RSAuthManager.getDefault().authLoading(userName, passWord, new IUserLoginCallBack() {

            @Override
            public void fetchError(User user, int errorCode, String errorMessage, boolean isNetWorkError) {

                // A network error shows a toast and cancels the progress, and the switch below is
                // skipped.
                if (isNetWorkError) {
                    Toast.makeText(RsLoginActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
                    progressToast.cancel();
                } else {

                    switch (errorCode) {

                        case 0:
                            UserType userType = RSAuthManager.getDefault().getUserType();
                            DoctorType doctorType = RSAuthManager.getDefault().getDoctorType();


                            // A doctor account without a doctor type must pick a role first; that
                            // screen's result arrives under REQUEST_CODE_USER_PICK_ROLE.
                            if (userType == UserType.Doctor && doctorType == null) {

                                Intent intent = new Intent(RsLoginActivity.this, RsRoleTypeActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_USER_PICK_ROLE);

                            } else {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                            break;

                        case 31:
                            Toast.makeText(RsLoginActivity.this, "缺少账号或密码", Toast.LENGTH_SHORT).show();
                            break;

                        case 32:
                            Toast.makeText(RsLoginActivity.this, "账号错误", Toast.LENGTH_SHORT).show();
                            break;

                        case 33:
                            Toast.makeText(RsLoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                            break;

                        case 34:
                            // Code 34 opens phone binding, whose result arrives under
                            // REQUEST_CODE_USER_BIND_PHONE.
                            Intent intent = new Intent(RsLoginActivity.this, RsPhoneBindActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_USER_BIND_PHONE);
                            break;

                        case 35:
                            Toast.makeText(RsLoginActivity.this, "系统繁忙中，喝杯茶再回来吧…", Toast.LENGTH_SHORT).show();
                            break;

                        case 36:
                            Toast.makeText(RsLoginActivity.this, "系统繁忙中，喝杯茶再回来吧…", Toast.LENGTH_SHORT).show();
                            break;
                    }

                    // Cancelled after every non-network outcome, including codes the switch does
                    // not list, which show no message.
                    progressToast.cancel();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Role picking and phone binding close this screen either way, passing OK or CANCELED
            // on to the caller.
            case REQUEST_CODE_USER_PICK_ROLE:

                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;

            case REQUEST_CODE_USER_BIND_PHONE:

                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;

            case REQUEST_CODE_USER_REGISTER:
                // A cancelled registration leaves the login screen open so the user can still sign
                // in.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isHandle = false;

        // Back always ends the screen with RESULT_CANCELED, which lets the caller tell it apart
        // from a successful login. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            isHandle = true;
        }

        if (!isHandle) {
            isHandle = super.onKeyDown(keyCode, event);
        }

        return isHandle;
    }
}

/*
 * Register screen: the user enters a phone number, requests an SMS code, then submits the phone
 * number, password and code. Sending a code checks the number, posts the request and starts a
 * sixty-second countdown that hides the send button. A successful registration of a doctor who has
 * no doctor type yet goes on to RsRoleTypeActivity, and this screen then finishes with that
 * screen's result. Any other success finishes with RESULT_OK, and a failure shows a toast and
 * stays.
 */
package com.dravalor.doctor._loginpage.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IUserLoginCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.RectFProgressToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册: 手机号, 短信验证码, 密码, 用户协议; 成功后返回 RESULT_OK
 */
public class RsRegisterActivity extends AbsBackActivity implements View.OnClickListener {

    /**
     * Request code for RsRoleTypeActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_USER_PICK_ROLE = 66665;

    /**
     * Found once in onCreate, then used by the click handlers and the countdown listeners.
     */
    TextView viewSendVerificationCode;
    View viewResetSendProgress;
    TextView viewResetSendNumber;
    EditText viewUserName;
    EditText viewUserVerificationCode;
    EditText viewUserPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        viewSendVerificationCode = (TextView) findViewById(R.id.send_verification_code);
        viewResetSendProgress = findViewById(R.id.reset_send_verification_code_progress);
        viewResetSendNumber = (TextView) findViewById(R.id.reset_send_verification_code_time);
        viewUserName = (EditText) findViewById(R.id.user_phone);
        viewUserVerificationCode = (EditText) findViewById(R.id.user_verification_code);
        viewUserPassword = (EditText) findViewById(R.id.user_password);
        viewSendVerificationCode.setOnClickListener(this);
        findViewById(R.id.click_to_register).setOnClickListener(this);
        findViewById(R.id.register_protocol).setOnClickListener(this);
        findViewById(R.id.activity_finish).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to the analytics agent, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
                String phoneNumber = viewUserName.getText().toString();
                if (checkInfoLegal(phoneNumber)) {
                    sendVerificationCode(phoneNumber, "1");
                    // The countdown starts right after the post, not when the server answers.
                    resetSendVerificationCode();
                }
                break;
            case R.id.click_to_register:
                String userName = viewUserName.getText().toString();
                String userPassWord = viewUserPassword.getText().toString();
                String verificationCode = viewUserVerificationCode.getText().toString();
                // All three fields are checked before any request is made; each bad field shows
                // its own toast, followed by the general one below.
                if (checkInfoLegal(userName, userPassWord, verificationCode)) {
                    postRegister(userName, userPassWord, verificationCode);
                } else {
                    Util.showToast(this, "输入信息错误", 500);
                }
                break;
            case R.id.register_protocol:
                RSProtocolActivity.startActivity(this, RSProtocolActivity.showType.reg);
                break;
            case R.id.activity_finish:
                finish();
                break;
        }
    }

    /**
     * Returns true only when all three pass: a number of 1 followed by ten digits, a password of 4
     * to 20 characters and a non-empty code. Checking goes on after a failure, so every wrong
     * field gets a toast.
     */
    private boolean checkInfoLegal(String userName, String password, String verificationCode) {
        boolean isError = false;
        // matches tests the whole string, so a leading space or a 10-digit number fails, while
        // 12345678901 passes.
        if (userName == null || !userName.matches("1\\d{10}")) {
            isError = true;
            Util.showToast(this, "手机号码错误", 500);
        }
        // Length counts chars: "abc" fails and "abcd" passes, as does a 20-character password, but
        // not a 21-character one.
        if (password == null || password.length() < 4 || password.length() > 20) {
            isError = true;
            Util.showToast(this, "密码错误", 500);
        }
        if (verificationCode == null || "".equals(verificationCode)) {
            isError = true;
            Util.showToast(this, "验证码错误", 500);
        }
        return !isError;
    }

    /**
     * Phone-only form used before sending a code; it shows one toast and stops on failure.
     */
    private boolean checkInfoLegal(String phoneNumber) {
        if (phoneNumber == null || !phoneNumber.matches("1\\d{10}")) {
            Util.showToast(this, "请正确输入手机号码!", 500);
            return false;
        }
        return true;
    }

    private void postRegister(String phoneNumber, String passWord, String verificationCode) {
        // Cancelled in the callback on both the success path and the failure path.
        final RectFProgressToast progressToast = new RectFProgressToast(this);
        progressToast.showProgress("请稍后..");
        RSAuthManager.getDefault().authRegister(phoneNumber, passWord, verificationCode, new IUserLoginCallBack() {
            @Override
            public void fetchError(User user, int errorCode, String errorMessage, boolean isNetWorkError) {
                progressToast.cancel();
                // An errorCode of 0 is taken as success; any other code goes to the toast below.
                if (errorCode == 0) {
                    UserType userType = RSAuthManager.getDefault().getUserType();
                    DoctorType doctorType = RSAuthManager.getDefault().getDoctorType();
                    // Only a doctor account with no doctor type needs the role screen; a
                    // non-doctor, or a doctor whose type is already set, is done here.
                    if (userType == UserType.Doctor && doctorType == null) {
                        Intent intent = new Intent(RsRegisterActivity.this, RsRoleTypeActivity.class);
                        // This activity stays open until the role screen answers in
                        // onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE_USER_PICK_ROLE);
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    // Falls back to 注册失败 when checkStringUnNull rejects the server message.
                    Toast.makeText(RsRegisterActivity.this,
                            Util.checkStringUnNull(errorMessage) ? errorMessage : "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_USER_PICK_ROLE) {
            // Passes the role screen's outcome on: RESULT_OK only if a type was saved, otherwise
            // RESULT_CANCELED. In both cases this screen closes.
            setResult(resultCode == Activity.RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Posts the phone number and the given type as the body, with an empty header map, to
     * GET_XYZCODE_ONLINE.
     */
    private void sendVerificationCode(String phoneNumber, String type) {
        Map<String, String> header = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        body.put("phoneNumber", phoneNumber);
        body.put("type", type);
        HttpManager.getDefault().post(Utiles.GET_XYZCODE_ONLINE, body, header, new IRsCallBack() {
            @Override
            public void successful(Object data, String body) {
            }

            @Override
            public boolean fail(Object data, String error) {
                return false;
            }
        });
    }

    private void resetSendVerificationCode() {
        // The animator serves as a timer: its 0-to-1 value is not read, and each frame recomputes
        // the seconds left from the wall clock.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Taken in whole seconds when the listener is created, just before start.
            long currentTime = System.currentTimeMillis() / 1000;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both times are floored to seconds. A start at 100.9 s is stored as 100, so at
                // 101.0 s the text already reads 59.
                String time = String.valueOf(60 - (System.currentTimeMillis() / 1000 - currentTime)) + "后重新发送";
                viewResetSendNumber.setText(time);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Swaps the send button out for the progress and countdown views; a GONE button
                // takes no clicks, so no second code can be requested until the end.
                viewSendVerificationCode.setVisibility(View.GONE);
                viewResetSendProgress.setVisibility(View.VISIBLE);
                viewResetSendNumber.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the send button once the sixty seconds are over.
                viewSendVerificationCode.setVisibility(View.VISIBLE);
                viewResetSendProgress.setVisibility(View.GONE);
                viewResetSendNumber.setVisibility(View.GONE);
            }

            // ValueAnimator also calls onAnimationEnd after a cancel, so the views are restored
            // there.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Sixty seconds, matching the 60 in the countdown text; the two must change together.
        valueAnimator.setDuration(60 * 1000);
        valueAnimator.start();
    }
}

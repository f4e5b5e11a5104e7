/*
 * Lets a user reset their password with a phone verification code. The phone field is prefilled
 * from the stored user on each resume. The send button validates the phone number, posts a code
 * request and swaps itself for a 60-second countdown. The submit button validates phone, password
 * and code before asking RSAuthManager to change the password, and the screen closes after a
 * successful change. Holding the eye icon switches the password field's input type for as long as
 * it is pressed.
 */
package com.dravalor.doctor._loginpage.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.IAuthInfoUpdateCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.RectFProgressToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RsForgetPasswordActivity extends AbsBackActivity {

    @Bind(R.id.send_verification_code) TextView viewSendVerificationCode;
    @Bind(R.id.reset_send_verification_code_progress) View viewResetSendProgress;
    @Bind(R.id.reset_send_verification_code_time) TextView viewResetSendNumber;
    @Bind(R.id.user_password_show) ImageView viewShowPassWord;
    @Bind(R.id.activity_finish) FrameLayout imageleft;
    @Bind(R.id.user_password) EditText viewUserPassword;
    @Bind(R.id.user_verification_code)EditText viewUserVerificationCode;
    @Bind(R.id.user_phone) EditText viewUserName;
    @Bind(R.id.social_title) TextView findPassWord;


    /**
     * initShowPassWordEvent uses the bound views, so it runs after setContentView.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.updatapassword);

        initShowPassWordEvent();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // This runs on every resume, so a phone number typed before the screen was paused is
        // replaced by the stored user's number whenever a stored user exists.
        initUI();

        // Paired with the call in onPause so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initUI() {

        findPassWord.setText("找回密码");

        User user = GlobalCfg.getUsr();

        // With no stored user, the field keeps whatever text it already holds.
        if (user != null) {
            viewUserName.setText(user.phoneNumber);
        }
    }

    // Password is shown in plain text only while the eye icon is held down
    private void initShowPassWordEvent() {

        viewShowPassWord.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                int inputType;

                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // TYPE_NULL drops the password variation, so the characters render as
                        // plain text while the finger is down.
                        inputType = InputType.TYPE_NULL;
                        viewUserPassword.setInputType(inputType);
                        break;

                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled like UP so the field returns to masked text even when the
                    // gesture is taken away rather than released.
                    case MotionEvent.ACTION_CANCEL:
                        inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                        viewUserPassword.setInputType(inputType);
                        break;
                }

                // Consuming every event means the icon never produces a click.
                return true;
            }
        });
    }

    /**
     * main_view is listed but has no case, so its clicks fall through the switch and do nothing.
     * click_to_register submits the password change, not a registration.
     */
    @OnClick({R.id.click_to_register, R.id.send_verification_code, R.id.activity_finish, R.id.main_view}) protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.send_verification_code:

                String phoneNumber = viewUserName.getText().toString();

                if (checkInfoLegal(phoneNumber)) {

                    // The code request is fired without waiting for its result, and the countdown
                    // starts at once whatever the outcome.
                    sendVerificationCode(phoneNumber, "2");

                    resetSendVerificationCode();
                }

                break;

            case R.id.click_to_register:

                String userName = viewUserName.getText().toString();
                String userPassWord = viewUserPassword.getText().toString();
                String verificationCode = viewUserVerificationCode.getText().toString();

                if (checkInfoLegal(userName, userPassWord, verificationCode)) {
                    postRegister(userName, userPassWord, verificationCode);
                } else {
                    // This toast is shown after the per-field toasts that checkInfoLegal has
                    // already raised.
                    Util.showToast(this, "输入信息错误", 500);
                }
                break;

            case R.id.activity_finish:
                finish();
                break;
        }
    }

    /**
     * Runs all three checks instead of stopping at the first failure, so several toasts can queue,
     * and returns true only when none failed. The phone must be 1 followed by exactly ten digits,
     * 11 characters in all. The password must be 4 to 20 characters inclusive, so "abc" fails and
     * "abcd" passes. The code can be any non-empty string.
     */
    private boolean checkInfoLegal(String userName, String password, String verificationCode) {

        boolean isError = false;
        boolean isPasswordError = false;

        if (userName == null || !userName.matches("1\\d{10}")) {
            isError = true;
            Util.showToast(this, "手机号码错误", 500);
        }

        if (password == null || password.length() < 4 || password.length() > 20) {
            isError = true;
            isPasswordError = true;
            Util.showToast(this, "密码错误", 500);
        }

        if (verificationCode == null || "".equals(verificationCode)) {
            isError = true;
            Util.showToast(this, "验证码错误", 500);
        }

        return !isPasswordError && !isError;
    }

    /**
     * Same phone rule as the three-argument overload, but with its own message.
     */
    private boolean checkInfoLegal(String phoneNumber) {

        boolean isError = false;

        if (phoneNumber == null || !phoneNumber.matches("1\\d{10}")) {
            isError = true;
            Util.showToast(this, "请正确输入手机号码!", 500);
        }

        return !isError;
    }

    private void postRegister(String phoneNumber, String passWord, String verificationCode) {

        // The progress toast is final so the callback can cancel it when the result arrives.
        final RectFProgressToast rectFProgressToast = new RectFProgressToast(this);
        rectFProgressToast.showProgress("请稍后..");
        RSAuthManager.getDefault().authRevisePassWord(phoneNumber, passWord, verificationCode, new IAuthInfoUpdateCallBack() {
            @Override
            public void isCommit(final boolean isCommit) {
                // The result is handled through RSApplication.globeHandler after 300 ms, and the
                // progress toast is cancelled first. Success then shows a toast and closes the
                // screen. Failure only shows a toast and leaves the fields in place for another
                // try.
                RSApplication.globeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rectFProgressToast.cancel();
                        if (isCommit) {
                            Toast.makeText(RsForgetPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(RsForgetPasswordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * Posts phoneNumber and type to Utiles.GET_XYZCODE_ONLINE with an empty header map. On success
     * the data is only printed, and fail returns false without touching the UI. The method returns
     * true as soon as the request is queued.
     */
    private boolean sendVerificationCode(String phoneNumber, String type) {

        Map<String, String> header = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        body.put("phoneNumber", phoneNumber);
        body.put("type", type);

        HttpManager.getDefault().post(Utiles.GET_XYZCODE_ONLINE, body, header, new IRsCallBack() {

            @Override
            public void successful(Object data, String body) {
                System.out.println(data);
            }

            @Override public boolean fail(Object data, String error) {
                return false;
            }
        });
        return true;
    }

    private void resetSendVerificationCode() {

        // The animator's 0-to-1 value is never read; it acts as a 60-second clock whose update
        // callbacks refresh the label on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Captured in whole seconds when the listener is created, just before start is called.
            long currentTime = System.currentTimeMillis() / 1000;

            @Override public void onAnimationUpdate(ValueAnimator animation) {

                // The remaining time is 60 minus the whole seconds elapsed. If the countdown began
                // at second 1000 and the clock now reads 1015, the label shows 45 followed by the
                // suffix.
                String time = String.valueOf(60 - (System.currentTimeMillis() / 1000 - currentTime)) + "后重新发送";
                viewResetSendNumber.setText(time);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {

            // Hiding the send button for the length of the countdown blocks new code requests
            // until it ends.
            @Override public void onAnimationStart(Animator animation) {
                viewSendVerificationCode.setVisibility(View.GONE);
                viewResetSendProgress.setVisibility(View.VISIBLE);
                viewResetSendNumber.setVisibility(View.VISIBLE);
            }

            // Restores the send button once the 60-second run completes.
            @Override public void onAnimationEnd(Animator animation) {
                viewSendVerificationCode.setVisibility(View.VISIBLE);
                viewResetSendProgress.setVisibility(View.GONE);
                viewResetSendNumber.setVisibility(View.GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });

        // Matches the 60 in the label formula, so the label reaches about 0 as the animation ends.
        valueAnimator.setDuration(60 * 1000);
        valueAnimator.start();
    }
}

/*
 * Lets a logged-in user bind a phone number. The screen shows the current account's email,
 * requests an SMS verification code for the typed number and runs a 60-second countdown, then
 * submits the number and code through the auth manager. After a successful bind it opens either a
 * role picker or another activity for a result, and onActivityResult finishes this screen with a
 * result code for its own caller.
 */
package com.dravalor.doctor._loginpage.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._loginpage.model.SendYZCodeModel;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IUserLoginCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机绑定activity
 */
public class RsPhoneBindActivity extends AbsBackActivity {

    /**
     * These fields are filled by the view binder and stay null until it has run.
     */
    @Bind(R.id.previous_user_account)
    TextView previousAccount;
    @Bind(R.id.send_verification_code)
    TextView viewSendVerificationCode;
    @Bind(R.id.reset_send_verification_code_progress)
    View viewResetSendProgress;
    @Bind(R.id.reset_send_verification_code_time)
    TextView viewResetSendNumber;
    @Bind(R.id.user_phone)
    EditText userPhone;
    @Bind(R.id.user_verification_code)
    EditText userVerificationCode;

    //返回参数
    public final int REQUEST_CODE_USER_PICK_SUB = 45;
    /**
     * The two request codes tell onActivityResult which child activity returned. They work as
     * switch labels because a final int initialised with a constant is a constant expression.
     */
    public final int REQUEST_CODE_USER_PICK_ROLE = 46;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initUI writes into previousAccount.
        setContentView(R.layout.activity_login_phone_bind);
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; the call in onResume is paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the SUB activity always finishes with RESULT_OK, whatever its result. A
        // return from the role picker passes on OK or CANCELED. Any other request code is ignored
        // and the screen stays open.
        switch (requestCode) {
            case REQUEST_CODE_USER_PICK_SUB:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case REQUEST_CODE_USER_PICK_ROLE:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
        }

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The prefix is 8 characters long, including the colon, the space and the newline, so the
        // email starts on a second line.
        String title_pre = "已登录账户: \n";
        String loginEMail = "";
        User mine = RSAuthManager.getDefault().getAuth();
        // With no user, or an empty email, loginEMail stays "". The second span then covers 8..8,
        // which is zero length.
        if (mine != null && Util.checkStringUnNull(mine.loginEMail))
            loginEMail = mine.loginEMail;

        SpannableString spannableString = new SpannableString(title_pre + loginEMail);
        // The prefix gets one text style and the email another. For an email of 6 characters the
        // spans are 0..8 and 8..14.
        spannableString.setSpan(new TextAppearanceSpan(this,//进入界面后的提示信息
                        R.style.activity_bind_phone_title_pre), 0,
                title_pre.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this,
                        R.style.activity_bind_phone_title_bac), title_pre.length(),
                title_pre.length() + loginEMail.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.previousAccount.setText(spannableString);

    }

    @OnClick({R.id.send_verification_code, R.id.bind_phone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
                // The countdown starts at once, without waiting for the server reply, and it
                // starts even when the phone field is empty.
                postSendVerificationCode();
                resetSendVerificationCode();
                break;
            case R.id.bind_phone:
                postBindPhone();
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void postBindPhone() {
        // Checks run in order: the phone is not empty, it is exactly 11 characters, and the code
        // is not empty. For example, a 10-digit number gets the format toast. Each failed check
        // returns before the progress dialog or any network call.
        String phoneNumber = this.userPhone.getText().toString();
        if (!Util.checkStringUnNull(phoneNumber)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Util.checkStringUnNull(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(this, "手机号号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        String verificationCode = this.userVerificationCode.getText().toString();
        if (!Util.checkStringUnNull(verificationCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is shown before the request, and showBindResult cancels it on both
        // the success and the failure branch.
        final CircleDarkProgress toast = new CircleDarkProgress(this);
        toast.showProgress();

        // fetchError is the only callback method overridden here. Its flag is passed on unchanged,
        // and showBindResult treats 0 as success.
        RSAuthManager.getDefault().authBindPhone(phoneNumber, verificationCode, new IUserLoginCallBack() {

            @Override
            public void fetchError(User auth, int flag, String message, boolean fromLocal) {
                showBindResult(flag, message, toast);
            }
        });

    }

    /**
     * 绑定结果,显示
     */
    private void showBindResult(int flag, String message, CircleDarkProgress toast) {
        if (flag == 0) {
            toast.cancel();
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            UserType userType = RSAuthManager.getDefault().getUserType();
            DoctorType doctorType = RSAuthManager.getDefault().getDoctorType();
            // A doctor with no doctor type yet is sent to pick a role. Everyone else goes to
            // RadDoctorActivity. Each request code decides how onActivityResult finishes this
            // screen.
            if (userType == UserType.Doctor && doctorType == null) {
                Intent intent = new Intent(this, RsRoleTypeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_PICK_ROLE);
            } else {
                Intent intent = new Intent(this, RadDoctorActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_PICK_SUB);
            }
        } else {
            toast.cancel();
            Toast.makeText(this, "绑卡失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送验证码
     */
    private void postSendVerificationCode() {
        Map<String, String> heads = new HashMap<String, String>();
        // The request is authenticated with the global token in a "token" header.
        heads.put("token", GlobalCfg.getToken_Key());
        String phoneNumber = "";
        phoneNumber = this.userPhone.getText().toString();
        Map<String, String> map = new HashMap<>();
        // The phoneNumber parameter is left out when the field is empty, while type is always "3".
        if (!"".equals(phoneNumber)) {
            map.put("phoneNumber", phoneNumber);
        }
        map.put("type", "3");
        HttpManager.getDefault()
                .post(Utiles.GET_XYZCODE_ONLINE, map, heads,
                        new IRsCallBack<SendYZCodeModel>() {

                            @Override
                            public void successful(SendYZCodeModel data, String result) {
                                // When data is non-null, the server's error_mesg is shown for any
                                // value of error.
                                if (data != null) {
                                    if ("0".equals(data.error)) {
                                    }
                                    Util.showToast(RsPhoneBindActivity.this,data.error_mesg,500);
                                }
                            }

                            @Override
                            public boolean fail(SendYZCodeModel data, String result) {
                                return false;
                            }
                        }, SendYZCodeModel.class);
    }

    private void resetSendVerificationCode() {
        // The animator serves only as a timer. Its 0..1 values are never read, and each frame
        // works out the seconds left from the wall clock.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The start time, in whole seconds, is captured when this listener is created, just
            // before start() runs.
            long currentTime = System.currentTimeMillis() / 1000;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: started at 1000 s and now at 1023 s gives 60 - 23 = 37, which shows as
                // "37后重新发送". Both times are truncated to seconds, so the first frames show 60.
                long left = 60 - (System.currentTimeMillis() / 1000 - currentTime);
                String text = String.valueOf(left) + "后重新发送";
                viewResetSendNumber.setText(text);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hiding the send button for the whole countdown stops a new code request until
                // the animation ends and the button is shown again.
                viewSendVerificationCode.setVisibility(View.GONE);
                viewResetSendProgress.setVisibility(View.VISIBLE);
                viewResetSendNumber.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewSendVerificationCode.setVisibility(View.VISIBLE);
                viewResetSendProgress.setVisibility(View.GONE);
                viewResetSendNumber.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 60 * 1000 ms is 60 s, which matches the 60 in the countdown formula above, so the two
        // values must change together.
        valueAnimator.setDuration(60 * 1000);
        valueAnimator.start();
    }
}

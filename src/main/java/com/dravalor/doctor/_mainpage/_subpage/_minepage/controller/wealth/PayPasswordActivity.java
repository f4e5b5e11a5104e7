/*
 * Screen for setting a payment password. The user types the password twice, asks for a
 * verification code, enters it and confirms. The send-code control needs a signed-in user and both
 * password fields filled; it then posts the phone number with type "5" to
 * Utiles.GET_XYZCODE_ONLINE and starts a 60-second countdown that keeps the control hidden. The OK
 * button hides the keyboard, checks that all three fields are filled and that the password is six
 * digits and matches its repeat. It then posts the password's MD5 with the code, and the activity
 * finishes when the server answers with error "0".
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.MD5;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for both the send-code text and the OK button; onClick dispatches
 * on the view id.
 */
public class PayPasswordActivity extends AllActivity implements View.OnClickListener{
    private TextView tv_send_verification_code_pay;
    /**
     * Shows the seconds left; made visible when the countdown starts and hidden when it ends.
     */
    private TextView send_verification_code_later_pay;
    private ProgressBar progress_send_verification_code_pay;
    private EditText et_input_password_num;
    private EditText et_input_password_agin;
    private EditText edt_verification_code_forpay;
    private Button btn_click_ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        settitle("支付密码设置",null,null);
        initView();
    }
    private void initView(){
       tv_send_verification_code_pay = (TextView) findViewById(R.id.tv_send_verification_code_pay);
        send_verification_code_later_pay = (TextView) findViewById(R.id.send_verification_code_later_pay);
        progress_send_verification_code_pay = (ProgressBar) findViewById(R.id.progress_send_verification_code_pay);
        et_input_password_num= (EditText) findViewById(R.id.et_input_password_num);
        et_input_password_agin= (EditText) findViewById(R.id.et_input_password_agin);
        edt_verification_code_forpay= (EditText) findViewById(R.id.edt_verification_code_forpay);
        btn_click_ok= (Button) findViewById(R.id.btn_click_ok);
        btn_click_ok.setOnClickListener(this);
        tv_send_verification_code_pay.setOnClickListener(this);
    }

    /*****
     * 获取输入框的支付密码信息
     */
    private void  GetInputeData(){
        String password = et_input_password_num.getText().toString();
        String passwordtwice= et_input_password_agin.getText().toString();
        String code = edt_verification_code_forpay.getText().toString();
        // Any empty field stops here with a toast, and nothing is sent.
        if("".equals(password)||"".equals(passwordtwice)||"".equals(code)){
            Util.showToast(this, "您填写的信息不完整!", 300);
        }else{
            // checkInputDataIllLegal returns true when the input passes, and shows its own toasts
            // otherwise.
            if(checkInputDataIllLegal(password,passwordtwice)){
                // The password goes through MD5.getStringMD5, and only that result is posted.
                String Md5Pass = MD5.getStringMD5(password);
                PostPayPassword(Md5Pass,code);
            }
        }

    }
    /****
     * 服务器设置支付密码
     */
    private void PostPayPassword( String payPassword,String yzcode) {
        User user = GlobalCfg.getUsr();
        // With no signed-in user nothing is posted and no message is shown.
        if(user!=null){
        HashMap<String, String> Params = new HashMap<>();
        Params.put("phoneNumber", user.phoneNumber);
        Params.put("payPassword", payPassword);
        Params.put("yzcode", yzcode);
        // userType is sent as the fixed "10", not taken from the user object.
        Params.put("userType", "10");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_SETPAYPASS_ONLINE, Params, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                // The activity finishes only on error "0", but the server's error_mesg is toasted
                // in both cases.
                if ("0".equals(data.error)) {
                    finish();
                }
                Util.showToast(PayPasswordActivity.this, data.error_mesg, 300);
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }
    }
/******
 * 判错函数
 */
private boolean checkInputDataIllLegal(String passWord,String PassWordTwice){
    // Both checks run even when the first one fails, so both toasts can appear. Returns true only
    // when neither flag is set; for example "12345" entered twice matches but has length 5, so the
    // result is false.
    boolean passWordError = false;
    boolean PassWordEcohEreor = false;

    // Null, rejected by Util.isNumeric, or any length other than 6 marks the password as wrong.
    if((passWord == null)||!Util.isNumeric(passWord)||(passWord.length()!=6)){
        passWordError = true;
        Util.showToast(this, "输入支付密码错误", 500);
    };
    // The match check is skipped if either value is null.
    if((passWord != null) && (PassWordTwice!=null) && (PassWordTwice.equals(passWord) == false)){
        PassWordEcohEreor = true;
        Util.showToast(this, "输入的密码不一致", 500);
    }

    return !(passWordError || PassWordEcohEreor);

}
    /*****
     * 安全验证码
     */
    private void sendVerificationCode(String phoneNumber, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("type", type);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        // The reply is not used on success or on failure, and the caller starts the countdown
        // without waiting for it.
        HttpManager.getDefault().post(Utiles.GET_XYZCODE_ONLINE, params, header, new IRsCallBack<RsBaseModel>() {

            @Override
            public void successful(RsBaseModel data, String json) {
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    /**
     * 重置验证码点击事件
     */
    private void resetSendVerificationCode() {
        // The animator serves only as a 60-second timer; its 0-to-1 value is ignored, and each
        // frame works out the seconds left from the wall clock.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Taken in whole seconds when the listener is created, just before start.
            long currentTime = System.currentTimeMillis() / 1000;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, 12 s after the start this gives 60 - 12 = 48; because it uses whole
                // seconds, the text changes once a second even though frames come faster.
                String timeRemain = String.valueOf(60 - (System.currentTimeMillis() / 1000 - currentTime)) + "后重新发送";
                send_verification_code_later_pay.setText(timeRemain);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hiding the send text during the countdown stops it being clicked again until
                // onAnimationEnd shows it.
                tv_send_verification_code_pay.setVisibility(View.GONE);
                send_verification_code_later_pay.setVisibility(View.VISIBLE);
                progress_send_verification_code_pay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_send_verification_code_pay.setVisibility(View.VISIBLE);
                send_verification_code_later_pay.setVisibility(View.GONE);
                progress_send_verification_code_pay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The duration matches the 60 in the label, so the count reaches about 0 when
        // onAnimationEnd swaps the views back.
        valueAnimator.setDuration(60 * 1000);
        valueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_verification_code_pay:
                User user = GlobalCfg.getUsr();
                String password = et_input_password_num.getText().toString();
                String passwordtwice= et_input_password_agin.getText().toString();
                // The code is requested only when both password fields are filled; their content
                // is checked later, on OK.
                if(user!=null && !"".equals(password) && !"".equals(passwordtwice)){
                sendVerificationCode(user.phoneNumber, "5");
                resetSendVerificationCode();
                }else{
                 Util.showToast(this, "支付密码不能为空", 300);
                }
                break;
            case R.id.btn_click_ok:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_verification_code_forpay.getWindowToken(), 0);
                GetInputeData();
                break;
        }
    }
}

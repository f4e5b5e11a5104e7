/*
 * Lets the user bind a new phone number to the signed-in account: it shows the current number,
 * sends a verification code to the typed number, and submits the new number together with the
 * code. Tapping tv_send_verification_code runs onClick, which validates the typed number, posts a
 * code request and starts a ten-second countdown that hides the send button until it ends. The
 * listener handed to settitle hides the keyboard and runs isPostPhoneNumber, which validates
 * number and code together and then posts the binding request. The user object read at
 * construction supplies the current number to the display, to both validations and to the binding
 * request.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.Map;

public class EncryPhoneActivity extends AllActivity implements View.OnClickListener {
    /**
     * Read once when the activity object is built; its phoneNumber is shown on screen, used to
     * reject an unchanged number and sent as the current number in the binding request.
     */
    private User user = GlobalCfg.getUsr();
    private TextView tv_pore_num;
    private TextView tv_change_pore;
    private TextView tv_phone_number;
    private TextView tv_send_verification_code;
    /**
     * Bound by ButterKnife in onCreate, so it is null until ButterKnife.bind runs; its text is
     * taken as the verification code on submit.
     */
    @Bind(R.id.tv_verification_code)
    TextView tv_verification_code;
    @Bind(R.id.progress_reset_send_verification_code)
    ProgressBar progress_reset_send_verification_code;
    private TextView reset_send_verification_code_later;
    private EditText et_input_pore_num;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(),0);
            isPostPhoneNumber();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encry_phone_activity);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        settitle("绑定手机","提交",onClickListener);
        initView();
    }
    
    
    /**
     *@功能描述 初始化View
     */
    private void initView() {
        tv_pore_num = (TextView) findViewById(R.id.tv_pore_num);
        tv_change_pore = (TextView) findViewById(R.id.tv_change_pore);
        et_input_pore_num = (EditText) findViewById(R.id.et_input_pore_num);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_send_verification_code = (TextView) findViewById(R.id.tv_send_verification_code);
        reset_send_verification_code_later = (TextView) findViewById(R.id.reset_send_verification_code_later);
        tv_change_pore.setText("绑定手机号");
        tv_pore_num.setText("您当前的手机号");
        et_input_pore_num.setHint("请输入手机号码");
        tv_phone_number.setText(user.phoneNumber);
        tv_send_verification_code.setOnClickListener(this);
    }
    
    
    private void isPostPhoneNumber(){
        String SecretPhone = et_input_pore_num.getText().toString();
        String Code = tv_verification_code.getText().toString();
        // The request is posted only when every check passes; otherwise the check method has
        // already shown any toast.
        if (checkPhoneNumisIllegal(SecretPhone,user.phoneNumber,Code)){
            PostNewEncryPhone(SecretPhone,user.phoneNumber,Code);
        }
    }
    
    
    /**
     *@功能描述 验证手机号码合法性
     */
    private boolean checkPhoneNumisIllegal(String PhoneNum,String OldPhoneNum,String verificationCode){
        boolean PhoneNumError = false;
        boolean PhoneNumEchoError = false;
        boolean verificationCodeError = false;
        // Each check is evaluated separately instead of returning early, so several toasts can
        // appear: a 10-digit number with an empty code shows both the number toast and the code
        // toast, and the method returns false.
        if (PhoneNum == null||!Util.isNumeric(PhoneNum)||PhoneNum.length()!=11){
            PhoneNumError = true;
            Toast.makeText(EncryPhoneActivity.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
        }
        // Typing the number already on the account is rejected without any toast.
        if (PhoneNum!=null&&PhoneNum.equals(OldPhoneNum)) {
            PhoneNumEchoError = true;
        }
        if (verificationCode == null||"".equals(verificationCode)){
            verificationCodeError = true;
            Toast.makeText(EncryPhoneActivity.this,"请输入验证码",Toast.LENGTH_LONG).show();
        }
        return PhoneNumError||PhoneNumEchoError||verificationCodeError?false:true;
    }
    
    /**
     * Runs the same number checks as checkPhoneNumisIllegal but skips the code check, because it
     * is used before a code exists; true means the typed number has 11 characters, is numeric per
     * Util.isNumeric and differs from the current one.
     */
    private boolean checkPhoneNumisIllegalForCode(String PhoneNum,String OldPhoneNum){
        boolean PhoneNumError = false;
        boolean PhoneNumEchoError = false;
        if (PhoneNum == null||!Util.isNumeric(PhoneNum)||PhoneNum.length()!=11){
            PhoneNumError = true;
            Toast.makeText(EncryPhoneActivity.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
        }
        if (PhoneNum!=null&&PhoneNum.equals(OldPhoneNum)) {
            PhoneNumEchoError = true;
        }
        return PhoneNumError||PhoneNumEchoError?false:true;
    }

    /**
     * The current number goes under phoneNumber and the new one under bindPhone, together with the
     * code as yzcode; on success a toast is shown and the activity finishes, returning to the
     * screen that opened it.
     */
    private void PostNewEncryPhone(String secretPhone, String phoneNum, String yzcode){
        HashMap<String,String> Params = new HashMap<>();
        Params.put("phoneNumber",phoneNum);
        Params.put("bindPhone",secretPhone);
        Params.put("yzcode",yzcode);
        HttpManager.getDefault().post(Utiles.MY_BAINDPHONE_ONLINE, Params, new IRsCallBack() {
            @Override
            public void successful(Object data, String json) {
                Toast.makeText(EncryPhoneActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public boolean fail(Object data, String json) {
                return false;
            }
        });
    }
    
    
/**
 *@功能描述 验证码发送功能
 */
    private void sendVerificationCode(String phoneNumber, String type){
        Map<String, String> heads = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("type", type);
        // Posts with an empty header map; the type value comes from the caller, which passes "3"
        // from onClick, and a successful result is only printed.
        HttpManager.getDefault().post(Utiles.GET_XYZCODE_ONLINE, params, heads, new IRsCallBack() {
            @Override
            public void successful(Object data, String json) {
                System.out.println(data);
            }

            @Override
            public boolean fail(Object data, String json) {
                return false;
            }
        });
    }
    private void resetSendVerificationCode(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Captured in whole seconds when the listener is created, just before the animator
            // starts.
            long currentTime = System.currentTimeMillis()/1000;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Remaining seconds are 10 minus the difference of whole-second timestamps:
                // started at second 100 and updated at second 103, the label reads 7 before the
                // suffix.
                String timeRemain = String.valueOf(10-(System.currentTimeMillis()/1000-currentTime))+"后重新发送";
                reset_send_verification_code_later.setText(timeRemain);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the countdown runs the send button is hidden, so it cannot be tapped again
                // until onAnimationEnd restores it.
                tv_send_verification_code.setVisibility(View.GONE);
                reset_send_verification_code_later.setVisibility(View.VISIBLE);
                progress_reset_send_verification_code.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_send_verification_code.setVisibility(View.VISIBLE);
                reset_send_verification_code_later.setVisibility(View.GONE);
                progress_reset_send_verification_code.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Ten seconds, matching the 10 used in the remaining-time text; changing one without the
        // other makes the label wrong.
        valueAnimator.setDuration(10000);
        valueAnimator.start();
    }
    
    
    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_pore_num.getWindowToken(),0);
        String InputNum = et_input_pore_num.getText().toString();
        // The countdown starts right after the request is posted, without waiting for its result.
        if (checkPhoneNumisIllegalForCode(InputNum,user.phoneNumber)){
            sendVerificationCode(InputNum,"3");
            resetSendVerificationCode();
        }
    }
}

package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
 * Screen for binding a security e-mail: the user types the address, requests a code for it, then
 * submits address and code. It uses the layout of EncryPhoneActivity.
 */
public class EncryEmailActivity extends AllActivity implements View.OnClickListener {
    private User user = GlobalCfg.getUsr();
    private TextView tv_send_verification_code;
    private TextView tv_verification_code;
    private ProgressBar progress_reset_send_verification_code;
    private TextView reset_send_verification_code_later;
    private EditText et_input_pore_num;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0);
            String mail = et_input_pore_num.getText().toString();
            String code = tv_verification_code.getText().toString();
            if (checkMailIsIllegal(mail)) {
                if ("".equals(code)) {
                    Toast.makeText(EncryEmailActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                } else {
                    PostNewEncryMail(mail, code);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encry_phone_activity);
        settitle("绑定邮箱", "提交", onClickListener);
        initView();
    }

    private void initView() {
        TextView tv_pore_num = (TextView) findViewById(R.id.tv_pore_num);
        TextView tv_change_pore = (TextView) findViewById(R.id.tv_change_pore);
        TextView tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        et_input_pore_num = (EditText) findViewById(R.id.et_input_pore_num);
        tv_send_verification_code = (TextView) findViewById(R.id.tv_send_verification_code);
        reset_send_verification_code_later = (TextView) findViewById(R.id.reset_send_verification_code_later);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        progress_reset_send_verification_code = (ProgressBar) findViewById(R.id.progress_reset_send_verification_code);
        tv_change_pore.setText("绑定邮箱");
        tv_pore_num.setText("您当前的邮箱");
        et_input_pore_num.setHint("请输入邮箱地址");
        tv_phone_number.setText(user.loginEMail);
        tv_send_verification_code.setOnClickListener(this);
    }

    /**
     * 验证邮箱地址合法性: a name, an "@" and a domain with a dot.
     */
    private boolean checkMailIsIllegal(String mail) {
        if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            Toast.makeText(EncryEmailActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void PostNewEncryMail(String mail, String yzcode) {
        HashMap<String, String> Params = new HashMap<>();
        Params.put("phoneNumber", user.phoneNumber);
        Params.put("mail", mail);
        Params.put("yzcode", yzcode);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.SET_SECRETMAIL, Params, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    Toast.makeText(EncryEmailActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                    finish();
                } else if (data != null) {
                    Toast.makeText(EncryEmailActivity.this, data.error_mesg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    /**
     * 邮箱验证码发送功能
     */
    private void sendVerificationCode(String mail) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", user.phoneNumber);
        params.put("mail", mail);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.GET_XYZCODE_MAIL_ONLINE, params, header, new IRsCallBack<RsBaseModel>() {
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
     * Hides the send button for 60 seconds and shows a countdown.
     */
    private void resetSendVerificationCode() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            long currentTime = System.currentTimeMillis() / 1000;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String timeRemain = String.valueOf(60 - (System.currentTimeMillis() / 1000 - currentTime)) + "后重新发送";
                reset_send_verification_code_later.setText(timeRemain);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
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
        });
        valueAnimator.setDuration(60 * 1000);
        valueAnimator.start();
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_pore_num.getWindowToken(), 0);
        String mail = et_input_pore_num.getText().toString();
        if (checkMailIsIllegal(mail)) {
            sendVerificationCode(mail);
            resetSendVerificationCode();
        }
    }
}

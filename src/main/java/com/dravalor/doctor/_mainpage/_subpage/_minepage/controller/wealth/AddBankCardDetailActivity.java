/*
 * Lets the user enter a cardholder name and card number, asks the server which bank the number
 * belongs to while it is typed, and binds the card after a confirmation popup. The text watcher
 * calls postBankName, whose reply fills the shared model field and the bank label. onClick refuses
 * to go on while model is null, and otherwise opens the popup with the bank name. Its confirm
 * button calls getInputDataForPost, which checks the fields again and calls postBindBankCard; a
 * successful bind shows a toast and finishes the activity, and the popup sets result code 1 for
 * the caller.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankCardListModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankNameModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;

public class AddBankCardDetailActivity extends AllActivity implements View.OnClickListener {

    private Button btn_next_step;
    private EditText edt_input_name,edt_card_num;
    private TextView tv_which_bank;
    private LinearLayout add_father_layout;

    /**
     * Created once in initView and reused by every call to initAddFunctionPop, which replaces its
     * content view and size each time.
     */
    private PopupWindow pop;

    /**
     * Bank lookup result for the number now in the field: null until a reply for that exact number
     * arrives, and reset to null whenever a new lookup starts, so onClick uses it as a gate.
     */
    private BankNameModel model;

    /**
     * Used in onClick to hide the soft keyboard before the confirmation popup is shown.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        settitle("添加银行卡",null,null);
        initView();
        // Must run after initView, because the watcher is attached to edt_card_num, which initView
        // looks up.
        inputIsOver();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pop = new PopupWindow(this);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        btn_next_step = findViewById(R.id.btn_next_step);
        edt_input_name = findViewById(R.id.edt_input_name);
        edt_card_num = findViewById(R.id.edt_card_num);

        tv_which_bank = findViewById(R.id.tv_which_bank);
        btn_next_step.setOnClickListener(this);
        add_father_layout = findViewById(R.id.add_father_layout);
    }

    /**
     * 监听银行卡是否输入完毕
     */
    private void inputIsOver() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String CardNumber = s.toString();
                // A lookup fires only when the text is exactly 16 or 19 characters and numeric.
                // Typing past 16 toward 19 fires twice, and only the reply for the current text
                // is kept; the earlier bank is cleared when a new lookup starts.
                if((CardNumber.length() == 19 || CardNumber.length() == 16) && Util.isNumeric(CardNumber)){
                    model = null;
                    tv_which_bank.setText("");
                    //向服务器请求银行卡信息
                    postBankName(CardNumber);
                }
            }
        };
        // Attached once; every later change to the number field goes through afterTextChanged.
        edt_card_num.addTextChangedListener(textWatcher);
    }

    /**
     * 获取到用户输入的验证完毕的数据，并且准备发送给服务器，进行绑定银行卡
     */
    private void getInputDataForPost(){

        // Runs from the popup's confirm button and repeats the onClick checks; if any check fails,
        // nothing is sent and no message is shown.
        String CardName = edt_input_name.getText().toString();
        String CardNumber = edt_card_num.getText().toString();
        //实际是数据必须要有了，界面才能继续走到后台提交
        if(!"".equals(CardName) && !"".equals(CardNumber) && Util.isNumeric(CardNumber) && (CardNumber.length() == 19 || CardNumber.length() == 16)){
            //开始向服务器请求绑定银行卡
            postBindBankCard(CardNumber,CardName);
        }
    }


    /**
     * 根据银行卡卡号，获取银行卡名称
     * @param bankCardNumber
     */
    private void postBankName(final String bankCardNumber) {
        // With no stored user the lookup is skipped entirely, so model stays null and onClick
        // keeps showing the invalid-card toast.
        User user = GlobalCfg.getUsr();
        HashMap<String, String> Params = new HashMap<>();
        if(null != user){
            Params.put("bankCardNumber",bankCardNumber);
            Params.put("phoneNumber",user.phoneNumber);
            // The user type is sent as the fixed string "10" here, while postBindBankCard takes it
            // from the user record.
            Params.put("userType","10");
            HashMap<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            HttpManager.getDefault().post(Utiles.My_BANKNAME_ONLINE, Params, header, new IRsCallBack<BankNameModel>() {
                @Override
                public void successful(BankNameModel data, String json) {
                    // The reply is kept only when error is "0" and its number is still the one
                    // entered. Otherwise the model and the bank label stay empty.
                    if (null != data && data.error.equals("0")
                            && bankCardNumber.equals(edt_card_num.getText().toString())) {
                        model = data;
                        tv_which_bank.setText(data.bankName);
                    }
                }

                // On failure model stays null (it was cleared when the lookup started), so the
                // user cannot get past onClick for this number.
                @Override
                public boolean fail(BankNameModel data, String json) {
                    return false;
                }
            }, BankNameModel.class);
        }
    }

    /**
     * 向服务器提交银行卡，开始绑定
     * @param bankCardNumber
     * @param name
     */
    private void postBindBankCard(String bankCardNumber, String name) {
        // Unlike the lookup, the bind request is still sent without a user, just without the phone
        // number and user type.
        User user = GlobalCfg.getUsr();
        HashMap<String, String> Params = new HashMap<>();
        if(null != user){
            Params.put("phoneNumber",user.phoneNumber);
            Params.put("userType",user.userType);
        }
        Params.put("bankCardNumber",bankCardNumber);
        Params.put("name",name);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_BINDBANKCARD_ONLINE, Params, header, new IRsCallBack<BankCardListModel>() {
            @Override
            public void successful(BankCardListModel data, String json) {
                // A null reply shows nothing and leaves the screen open.
                if(null != data){
                    if (data.error.equals("0")) {
                        Util.showToast(AddBankCardDetailActivity.this,"绑定成功",300);
                        // Closing returns to the list screen, which reloads its cards because the
                        // popup already set result code 1.
                        finish();
                    }else{
                        Util.showToast(AddBankCardDetailActivity.this,data.error_mesg,300);
                    }
                }
            }

            @Override
            public boolean fail(BankCardListModel data, String json) {
                return false;
            }
        }, BankCardListModel.class);
    }

    @Override
    public void onClick(View v) {
        String CardName = edt_input_name.getText().toString();
        String CardNumber = edt_card_num.getText().toString();
        //加一些判断，看用户输入的卡号是否真确等
        if("".equals(CardName) || "".equals(CardNumber) || model == null){
            Util.showToast(this,"请输入有效的银行卡信息",500);
            return;
        }
        // Still needed when model is set: after a 16-digit lookup, typing a 17th digit does not
        // start a new lookup or clear model, so the length check here catches it.
        if(Util.isNumeric(CardNumber) && (CardNumber.length() == 19 || CardNumber.length() == 16)){
            //开始接入pop，用来确认用户信息
            //隐藏输入的软件盘
            imm.hideSoftInputFromWindow(edt_card_num.getWindowToken(), 0);
            initAddFunctionPop(model.bankName,CardNumber);
        }else{
            //不合法的卡号
            Util.showToast(this,"请正确输入银行卡号",500);
        }

    }

    /**
     * 初始化对应的二次提交pop窗口，用户验证用户输入的数据是否合法
     * @param BankNmae
     * @param bankCardNum
     */
    private void initAddFunctionPop(String BankNmae,String bankCardNum) {

        // The popup is 210dp high, converted to pixels for the current screen density.
        int height = Util.dip2px(this,210);
        View v = getLayoutInflater().inflate(R.layout.add_bank_card_pop,null);
        TextView name = (TextView) v.findViewById(R.id.tv_bank_name_ok);
        name.setText(BankNmae);
        TextView num = (TextView) v.findViewById(R.id.tv_bank_num_check_ok);
        num.setText(bankCardNum);
        // The color has a zero alpha byte, so the popup background is transparent.
        pop.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pop.setContentView(v);
        pop.setHeight(height);
        // Matches the root layout's width, which is measured by the time the button can be
        // clicked.
        pop.setWidth(add_father_layout.getWidth());
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.popwindow_anim_style);
        pop.showAtLocation(add_father_layout, Gravity.CENTER, 0, 0);

        // Dims the activity window to 70% while the popup shows; the dismiss listener restores
        // full opacity for both buttons and for outside touches.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        v.findViewById(R.id.btn_ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bind request is asynchronous, so the popup closes and result 1 is
                        // set before the server answers, and even when getInputDataForPost sends
                        // nothing.
                        getInputDataForPost();
                        pop.dismiss();
                        setResult(1);
                    }
                });

        v.findViewById(R.id.btn_cancle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the popup; the inputs and model stay, so the user can
                        // confirm again right away.
                        pop.dismiss();
                    }
                });
    }
}

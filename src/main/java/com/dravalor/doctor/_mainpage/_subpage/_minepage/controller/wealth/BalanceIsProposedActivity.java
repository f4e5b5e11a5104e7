/*
 * Lets the user withdraw part of the withdrawable balance to a bound bank card. onCreate parses
 * the wealth model passed as JSON, builds the views and requests the card list, which fills the
 * adapter and cardList. Each edit of the amount clears the tax fields and, if the amount passes
 * checkAmount, asks the server for the tax and the net amount. The withdraw button checks card,
 * amount and password in that order, then posts the request and closes the screen on success.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.Sharedpreference;
import com.netease.nim.uikit.common.util.string.MD5;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BalanceModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankCardListModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.Tortaxmodel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.WealthModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service.BankCardAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 余额提现: pick a bound card, an amount within the withdrawable balance, see the tax, confirm
 * with the pay password.
 */
public class BalanceIsProposedActivity extends AllActivity implements View.OnClickListener {
    private TextView tv_withdraw_balance_bp, tv_tax_amount, tv_actual_amount;
    private EditText et_withdraw_amount, et_pay_password_bp;
    private Button btn_withdraw;
    private ListView bank_card_list_bp;
    private BankCardAdapter adapter;
    private List<BankCardListModel.BankCardList> cardList;
    private WealthModel model;
    /**
     * The user is read once, when the activity is created; when it is null every request goes out
     * without phone number and user type.
     */
    private User user = GlobalCfg.getUsr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_is_proposed);
        settitle("余额提现", "", null);
        // Gson returns null for a missing extra, which leaves model null; the balance display is
        // then skipped and checkAmount rejects every amount.
        model = new Gson().fromJson(getIntent().getStringExtra("INTENT_DATA_WEALTH"), WealthModel.class);
        initView();
        postBankCardList();
    }

    private void initView() {
        tv_withdraw_balance_bp = (TextView) findViewById(R.id.tv_withdraw_balance_bp);
        tv_tax_amount = (TextView) findViewById(R.id.tv_tax_amount);
        tv_actual_amount = (TextView) findViewById(R.id.tv_actual_amount);
        et_withdraw_amount = (EditText) findViewById(R.id.et_withdraw_amount);
        et_pay_password_bp = (EditText) findViewById(R.id.et_pay_password_bp);
        btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
        bank_card_list_bp = (ListView) findViewById(R.id.bank_card_list_bp);
        adapter = new BankCardAdapter(this);
        bank_card_list_bp.setAdapter(adapter);
        if (model != null && model.withdrawBalance != null) {
            // Two decimals always, e.g. "12.5" shows as "12.50" and "3" as "3.00".
            tv_withdraw_balance_bp.setText(new DecimalFormat("0.00").format(Double.parseDouble(model.withdrawBalance)));
        }
        et_withdraw_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Old results are cleared first, so a tax figure never stays next to an amount it
                // was not computed for.
                tv_tax_amount.setText("");
                tv_actual_amount.setText("");
                // false: typing an invalid amount shows no toast; the tax fields simply stay
                // empty.
                if (checkAmount(s.toString(), false)) {
                    postDoctorTax(s.toString());
                }
            }
        });
        btn_withdraw.setOnClickListener(this);
    }

    /**
     * 已绑定的银行卡
     */
    private void postBankCardList() {
        HashMap<String, String> Params = new HashMap<>();
        if (user != null) {
            Params.put("phoneNumber", user.phoneNumber);
            Params.put("userType", user.userType);
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_BANKCARDLIST_ONLINE, Params, header, new IRsCallBack<BankCardListModel>() {
            @Override
            public void successful(BankCardListModel data, String json) {
                // Only error "0" with rows counts as a result; otherwise cardList keeps its
                // previous value, which is null before the first answer.
                if (data != null && "0".equals(data.error) && data.rows != null) {
                    cardList = data.rows;
                    adapter.SetBankCardListData(cardList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean fail(BankCardListModel data, String json) {
                return false;
            }
        }, BankCardListModel.class);
    }

    /**
     * A positive number no larger than the withdrawable balance; the messages are shown only when
     * asked for.
     */
    private boolean checkAmount(String amount, boolean showToast) {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            // An unparsable string becomes -1, so it falls into the same not-positive branch as 0
            // and negative amounts.
            value = -1;
        }
        if (value <= 0) {
            if (showToast) Util.showToast(this, "请输入正确的提现金额", 500);
            return false;
        }
        // Example: with balance "100.00", "100" passes and "100.01" fails; a missing model or
        // balance fails every amount.
        if (model == null || model.withdrawBalance == null || value > Double.parseDouble(model.withdrawBalance)) {
            if (showToast) Util.showToast(this, "提现金额不能大于可提现余额", 500);
            return false;
        }
        return true;
    }

    /**
     * 税费
     */
    private void postDoctorTax(final String amount) {
        HashMap<String, String> Params = new HashMap<>();
        if (user != null) {
            Params.put("phoneNumber", user.phoneNumber);
            Params.put("userType", user.userType);
        }
        // The amount is sent as typed, not reformatted; the same string is compared against the
        // field when the answer comes back.
        Params.put("amount", amount);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_GET_DOCTORTAX_ONLINE, Params, header, new IRsCallBack<Tortaxmodel>() {
            @Override
            public void successful(Tortaxmodel data, String json) {
                // An answer for an amount that was changed meanwhile is dropped.
                if (data != null && "0".equals(data.error) && amount.equals(et_withdraw_amount.getText().toString())) {
                    tv_tax_amount.setText(data.taxAmount);
                    tv_actual_amount.setText(data.actualAmount);
                }
            }

            @Override
            public boolean fail(Tortaxmodel data, String json) {
                return false;
            }
        }, Tortaxmodel.class);
    }

    /**
     * The card saved under "Select", when it is one of the bound cards.
     */
    private String getSelectCardId() {
        String selectID = Sharedpreference.getString(this, "Select", "");
        // The saved id is accepted only when it matches a loaded card whose Check is not "0".
        // Before the card list has loaded, cardList is null, the loop does not run and null is
        // returned.
        for (int i = 0; cardList != null && i < cardList.size(); i++) {
            if (selectID.equals(cardList.get(i).id) && !"0".equals(cardList.get(i).Check)) {
                return selectID;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Checks run in the order card, amount, password, and only the first failure is shown as a
        // toast.
        String cardId = getSelectCardId();
        String amount = et_withdraw_amount.getText().toString();
        String password = et_pay_password_bp.getText().toString();
        if (cardId == null) {
            Util.showToast(this, "请选择银行卡", 500);
        } else if (checkAmount(amount, true)) {
            // Example: "12345" is numeric but fails on length; only six characters that pass
            // Util.isNumeric get through.
            if (!Util.isNumeric(password) || password.length() != 6) {
                Util.showToast(this, "请输入6位支付密码", 500);
            } else {
                // Only the MD5 string of the password is passed on; the typed text itself is not
                // sent.
                postDeposit(cardId, amount, MD5.getStringMD5(password));
            }
        }
    }

    /**
     * 提现
     */
    private void postDeposit(String cardId, String amount, String payPassword) {
        HashMap<String, String> Params = new HashMap<>();
        if (user != null) {
            Params.put("phoneNumber", user.phoneNumber);
            Params.put("userType", user.userType);
        }
        Params.put("cardId", cardId);
        Params.put("amount", amount);
        Params.put("payPassword", payPassword);
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_DEPOSIT_ONLINE, Params, header, new IRsCallBack<BalanceModel>() {
            @Override
            public void successful(BalanceModel data, String json) {
                // On an error reply the server's message is shown and the screen stays open, so
                // the user can correct the input and try again.
                if (data != null && "0".equals(data.error)) {
                    Util.showToast(BalanceIsProposedActivity.this, "提现申请已提交", 500);
                    finish();
                } else if (data != null) {
                    Util.showToast(BalanceIsProposedActivity.this, data.error_mesg, 500);
                }
            }

            @Override
            public boolean fail(BalanceModel data, String json) {
                return false;
            }
        }, BalanceModel.class);
    }
}

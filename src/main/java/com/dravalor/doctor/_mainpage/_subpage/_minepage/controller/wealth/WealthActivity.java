/*
 * Shows the wallet totals and hosts two earnings tabs. onCreate binds views, requests wallet data,
 * requests the bank card list only for user type "10", then shows the first tab; onResume sends
 * both requests again. A successful wallet response is kept in model and formatted into four text
 * views. A successful card response becomes the withdraw view's click handler, which opens wealth
 * settings when no card is listed, or else passes model as JSON to the withdrawal screen.
 * Switching tabs hides both fragments, shows or adds the chosen one and recolours the tab labels.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._loginpage.controller.RSProtocolActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankCardListModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.WealthModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的财富
 */
public class WealthActivity extends AllActivity implements View.OnClickListener {

    /**
     * View references filled once in initView; the requests and tab selection all write to these
     * views, so initView must run before them in onCreate.
     */
    private TextView tv_income, tv_wealth_pager_one, tv_wealth_pager_two, tv_yesterday_income, tv_account_balance, tv_withdraw_balance, tv_line_bottom_one, tv_line_bottom_two, tv_balance_is_proposed;
    private FrameLayout fl_revenue_guidance;
    /**
     * Last wallet response whose error was "0"; it stays null until such a response arrives, and
     * it is what the withdraw click serializes.
     */
    private WealthModel model;
    /**
     * Tab fragments, either created lazily or recovered by tag in SelectOneFragment; null means
     * that tab has not been added yet.
     */
    private Fragment TabOne, TabTwo;
    /**
     * Read once when the activity is constructed. The bank card request uses this copy, while
     * postWealthData reads the current user again on each call.
     */
    private User user = GlobalCfg.getUsr();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_wealth);
        settitle("我的财富", "设置", onClickListener);
        initView();
        postWealthData();
        // The bank card request, and with it the withdraw click handler, goes out here only when
        // the user type is "10"; calling equals on the literal also copes with a null userType.
        if (user != null && "10".equals(user.userType) ) {
            //判断银行卡列表是否为空
            postBankCardListisNull();
        }
        // Shows the first tab on start; SelectOneFragment sets its highlight colours itself.
        SelectOneFragment(0);
    }

    private void initView() {
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_wealth_pager_one = (TextView) findViewById(R.id.tv_wealth_pager_one);
        tv_wealth_pager_two = (TextView) findViewById(R.id.tv_wealth_pager_two);
        tv_yesterday_income = (TextView) findViewById(R.id.tv_yesterday_income);
        tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
        tv_withdraw_balance = (TextView) findViewById(R.id.tv_withdraw_balance);
        tv_line_bottom_one = (TextView) findViewById(R.id.tv_line_bottom_one);
        tv_line_bottom_two = (TextView) findViewById(R.id.tv_line_bottom_two);
        tv_balance_is_proposed = (TextView) findViewById(R.id.tv_balance_is_proposed);
        fl_revenue_guidance = (FrameLayout) findViewById(R.id.fl_revenue_guidance);
        tv_wealth_pager_one.setOnClickListener(this);
        tv_wealth_pager_two.setOnClickListener(this);
        fl_revenue_guidance.setOnClickListener(new clickToRevenueGuidance());
    }

    @Override
    public void onClick(View v) {
        // Both tabs are reset to grey text and a white underline first, so only the tab selected
        // next ends up highlighted.
        SetLinesColor();
        switch (v.getId()) {
            case R.id.tv_wealth_pager_one:
                SelectOneFragment(0);
                break;
            case R.id.tv_wealth_pager_two:
                SelectOneFragment(1);
                break;
        }
    }

    /**
     * Handler given to settitle together with the settings text; it opens WealthSetting.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(WealthActivity.this, WealthSetting.class));
        }
    };

    /**
     * 请求我的钱包数据
     */
    private void postWealthData() {
        // Sends the phone number and user type only when a user is present, or empty params
        // otherwise; the stored token always goes in a header.
        User user = GlobalCfg.getUsr();
        Map<String, String> params = new HashMap<>();
        if (user != null) {
            params.put("phoneNumber", user.phoneNumber);
            params.put("userType", user.userType);
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_INCOM_ONLINE, params, header, new IRsCallBack<WealthModel>() {
            @Override
            public void successful(WealthModel data, String json) {
                // A null parsed result shows the network-problem toast. A non-"0" error code shows
                // the server-problem toast and leaves the figures unchanged.
                if (data != null) {
                    if (data.error.equals("0")) {
                        // Kept so the withdraw click can forward the same figures it shows.
                        model = data;
                        SetViewData(data);
                    } else {
                        Toast.makeText(WealthActivity.this, "服务器出现问题", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(WealthActivity.this, "网络出现问题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(WealthModel data, String json) {
                // Failure gets no handling here; the method only returns false.
                return false;
            }
        }, WealthModel.class);
    }

    /**
     * 为相应的TextView添加数据
     */
    private void SetViewData(WealthModel model) {
        // Pattern 0.00 always prints two decimals and at least one integer digit, e.g. "12.5"
        // becomes "12.50" and ".3" becomes "0.30". Each amount must be a numeric string for
        // parseDouble to succeed.
        DecimalFormat df = new DecimalFormat("0.00");
        tv_income.setText(df.format(Double.parseDouble(model.totalIncome)));
        tv_yesterday_income.setText(df.format(Double.parseDouble(model.yesterdayIncome)));
        tv_account_balance.setText(df.format(Double.parseDouble(model.accountBalance)));
        tv_withdraw_balance.setText(df.format(Double.parseDouble(model.withdrawBalance)));
    }

    private void SelectOneFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Looking up by tag reuses fragments the FragmentManager already holds, for example after
        // the activity is recreated, instead of adding a second copy into the container.
        if (TabOne == null) {
            TabOne = fm.findFragmentByTag("wealth_tab_one");
        }
        if (TabTwo == null) {
            TabTwo = fm.findFragmentByTag("wealth_tab_two");
        }
        // Every known tab is hidden first, so after the commit only the selected fragment is
        // visible.
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (TabOne == null) {
                    TabOne = new DailyEarningsFragment();
                    // The tag is attached here so later lookups by tag find this fragment.
                    transaction.add(R.id.fragment_content_wealth, TabOne, "wealth_tab_one");
                } else {
                    transaction.show(TabOne);
                }
                tv_wealth_pager_one.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_one.setBackgroundColor(Color.parseColor("#1dae70"));
                break;
            case 1:
                if (TabTwo == null) {
                    TabTwo = new IncomeStatementFragment();
                    transaction.add(R.id.fragment_content_wealth, TabTwo, "wealth_tab_two");
                } else {
                    transaction.show(TabTwo);
                }
                tv_wealth_pager_two.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_two.setBackgroundColor(Color.parseColor("#1dae70"));
                break;
        }
        // A single commit applies the hide, add and show steps together.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (TabOne != null) {
            transaction.hide(TabOne);
        }
        if (TabTwo != null) {
            transaction.hide(TabTwo);
        }
    }

    /**
     * Unselected state for both tabs: grey label text and a white underline.
     */
    private void SetLinesColor() {
        tv_wealth_pager_one.setTextColor(Color.parseColor("#808080"));
        tv_wealth_pager_two.setTextColor(Color.parseColor("#808080"));
        tv_line_bottom_one.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_line_bottom_two.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void postBankCardListisNull() {
        // Same parameters and token header as postWealthData, but built from the user captured at
        // construction.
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
                if (data != null) {
                    // Only a response with error "0" installs a withdraw handler; until one
                    // arrives, this activity sets no listener on that view.
                    if (data.error.equals("0")) {
                        tv_balance_is_proposed.setOnClickListener(new Click(data));
                    }
                }
            }

            @Override
            public boolean fail(BankCardListModel data, String json) {
                return false;
            }
        }, BankCardListModel.class);
    }

    /**
     * Keeps the card response it was built with; each successful reload replaces the handler with
     * one holding the newer response.
     */
    private class Click implements View.OnClickListener {
        BankCardListModel listData;

        public Click(BankCardListModel listModel) {
            listData = listModel;
        }

        public void onClick(View v) {
            // An empty card list opens wealth settings, where a card can be bound; otherwise the
            // wallet figures go to the withdrawal screen as JSON under INTENT_DATA_WEALTH.
            if (listData.rows.size() == 0) {
                startActivity(new Intent(WealthActivity.this, WealthSetting.class));
            } else {
                Intent intent = new Intent(WealthActivity.this, BalanceIsProposedActivity.class);
                // model is the wallet response that last succeeded; Gson uses its field names as
                // the JSON keys.
                String data = new Gson().toJson(model);
                intent.putExtra("INTENT_DATA_WEALTH", data);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新加载银行卡列表和钱包数据
        postBankCardListisNull();
        // Both requests run again each time the screen comes back to the foreground, so changes
        // made on the settings or withdrawal screens appear. Unlike in onCreate, the bank card
        // request here does not check the user type.
        postWealthData();
    }

    /**
     * Opens the help page through RSProtocolActivity; initView binds it to the revenue guidance
     * frame.
     */
    private class clickToRevenueGuidance implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RSProtocolActivity.startActivity(WealthActivity.this, RSProtocolActivity.showType.help);
        }
    }
}

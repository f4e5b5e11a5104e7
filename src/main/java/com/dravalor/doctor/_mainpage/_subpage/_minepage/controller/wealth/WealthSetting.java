/*
 * Settings screen with two rows. Tapping the bank card row opens the card-binding screen, and
 * tapping the pay password row opens the pay password screen.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;

public class WealthSetting extends AllActivity implements View.OnClickListener {

    private RelativeLayout layout_bound_bank_card,layout_pay_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wealth_setting);
        // Passes null for the second text and for the listener, where the wallet screen supplies a
        // settings action.
        settitle("财富设置", null, null);
        initView();
    }

    /**
     * Both rows route to this activity's onClick, which chooses the screen by view id.
     */
    private void initView() {
        layout_bound_bank_card = (RelativeLayout) findViewById(R.id.layout_bound_bank_card);
        layout_pay_password=(RelativeLayout)findViewById(R.id.layout_pay_password);
        layout_bound_bank_card.setOnClickListener(this);
        layout_pay_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than the two rows opens nothing.
        switch (v.getId()) {
            case R.id.layout_bound_bank_card://绑定银行卡
                startActivity(new Intent(this, AddBoundBankCardActivity.class));
                break;
            case R.id.layout_pay_password://支付密码
                startActivity(new Intent(this, PayPasswordActivity.class));
                break;
        }
    }

}

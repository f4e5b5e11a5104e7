/*
 * Drives the bank-card and pay-password screens under my wealth's settings through the UI helpers,
 * and checks results by toasts, list adapters and the user record the backend stores. settings
 * creates an account and signs it in, then walks the Mine tab, wealth and settings. Each next call
 * is made on the activity just clicked and returns the screen that click opened. The two tests use
 * different phone numbers, so each starts from its own account.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.netease.nim.uikit.common.util.string.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.back;
import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static com.dravalor.doctor.Screens.type;
import static org.junit.Assert.assertEquals;

/** M32 bind a bank card, M33 unbind it, M34 set the pay password: from my wealth's settings. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /** A verified doctor's Mine tab, my wealth, its "设置". */
    private static WealthSetting settings(String phone) {
        Mine.account(phone, "10");
        TestSupport.login(phone);
        MainActivity main = Mine.mineTab();
        click(main, R.id.layout_wealth);
        // next is called after the click, on the activity that was clicked, to get the screen the
        // click started.
        WealthActivity wealth = next(main, WealthActivity.class);
        click(wealth, R.id.fl_right_click);
        return next(wealth, WealthSetting.class);
    }

    @Test
    public void bindACardThenUnbindIt() {
        WealthSetting setting = settings("15800000301");
        click(setting, R.id.layout_bound_bank_card);
        AddBoundBankCardActivity list = next(setting, AddBoundBankCardActivity.class);
        click(list, R.id.btn_add_bank_card);
        AddBankCardDetailActivity add = next(list, AddBankCardDetailActivity.class);

        type(add, R.id.edt_input_name, "张三");
        type(add, R.id.edt_card_num, "6222021234567890");
        // The bank name is filled in from the typed number and may appear only after a delay; the
        // wait checks it and lets it settle before the number is changed.
        TestSupport.waitUntil(() -> "中国工商银行".equals(((TextView) add.findViewById(R.id.tv_which_bank)).getText().toString()));
        // The same number with a 17th digit is refused at the next step with a toast asking for a
        // correct card number.
        type(add, R.id.edt_card_num, "62220212345678901");
        click(add, R.id.btn_next_step);
        TestSupport.waitToast("请正确输入银行卡号");

        type(add, R.id.edt_card_num, "6222021234567890");
        TestSupport.waitUntil(() -> "中国工商银行".equals(((TextView) add.findViewById(R.id.tv_which_bank)).getText().toString()));
        click(add, R.id.btn_next_step);
        // The next step opens a confirmation popup, whose OK button submits the binding.
        Mine.clickInPopup(R.id.btn_ok);
        TestSupport.waitToast("绑定成功");
        back(add, list);
        ListView cards = list.findViewById(R.id.bank_card_list);
        // The adapter may still be null before the list has loaded, hence the null check ahead of
        // the count.
        TestSupport.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // Rows show only the last four digits: 6222021234567890 ends in 7890.
        assertEquals("尾号(7890)", ((TextView) cards.getAdapter().getView(0, null, cards)
                .findViewById(R.id.tv_card_num_item)).getText().toString());

        // Unbinding starts with a long press on row 0, made by calling the list's listener
        // directly; the popup's delete entry then empties the list.
        cards.getOnItemLongClickListener().onItemLongClick(cards, cards.getAdapter().getView(0, null, cards), 0, 0);
        Mine.clickInPopup(R.id.tv_del_bank);
        TestSupport.waitUntil(() -> cards.getAdapter().getCount() == 0);
    }

    @Test
    public void setThePayPassword() {
        WealthSetting setting = settings("15800000302");
        // The handle is used below to read the SMS code sent to this phone and the stored user
        // record.
        BackendServer server = BackendServer.start();
        click(setting, R.id.layout_pay_password);
        PayPasswordActivity pay = next(setting, PayPasswordActivity.class);

        click(pay, R.id.tv_send_verification_code_pay);
        TestSupport.waitToast("支付密码不能为空");
        type(pay, R.id.et_input_password_num, "123456");
        // The confirmation 123465 swaps the last two digits of 123456, yet the code request still
        // goes through; the mismatch is caught only at the OK button.
        type(pay, R.id.et_input_password_agin, "123465");
        click(pay, R.id.tv_send_verification_code_pay);
        // The backend keeps the SMS code per phone number; the test polls until it exists and then
        // types it in.
        TestSupport.waitUntil(() -> server.smsCode("15800000302") != null);
        type(pay, R.id.edt_verification_code_forpay, server.smsCode("15800000302"));
        click(pay, R.id.btn_click_ok);
        TestSupport.waitToast("输入的密码不一致");

        type(pay, R.id.et_input_password_agin, "123456");
        click(pay, R.id.btn_click_ok);
        TestSupport.waitToast("支付密码设置成功");
        TestSupport.waitUntil(pay::isFinishing);
        // The backend stores the MD5 of the digits as payPassword, not the digits themselves.
        assertEquals(MD5.getStringMD5("123456"), server.user("15800000302").s("payPassword"));
    }
}

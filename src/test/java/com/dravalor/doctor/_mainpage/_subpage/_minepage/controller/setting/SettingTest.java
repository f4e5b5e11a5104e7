/*
 * Each test makes a fresh account, logs in, opens Settings from the Mine tab and drives one
 * feature. The features are the push switch and the cache dialog, binding a new phone or a mail
 * address with a code read back from the backend, changing the password, the about screen, dialing
 * customer service and logging out. Results are checked in toasts, in saved preferences and in the
 * backend's records.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.service.Sharedpreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.back;
import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static com.dravalor.doctor.Screens.text;
import static com.dravalor.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the Mine tab: M20 switches, M21 cache, M22 phone, M23 e-mail, M24 password, M25 about, M26 service, M27 log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set by open; the logout test needs it to check that going back finishes the main screen.
     */
    private MainActivity main;

    /**
     * Every test starts here, and this call also sets main.
     */
    private SettingActivity open(String phone) {
        Mine.account(phone, "10");
        TestSupport.login(phone);
        main = Mine.mineTab();
        click(main, R.id.setting);
        return next(main, SettingActivity.class);
    }

    @Test
    public void switchesAreKeptAndCacheClearingAsksFirst() {
        SettingActivity setting = open("15800000201");
        click(setting, R.id.csswitch);
        // The switch is saved as the string true under Utiles.PUSH, and a newly built settings
        // screen reads it back as checked.
        assertEquals("true", Sharedpreference.getString(setting, Utiles.PUSH, ""));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.csswitch)).isChecked());

        click(again, R.id.layout_clean_cache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除吗？", shadowOf(dialog).getMessage().toString());
        // Cancels the dialog, so nothing is cleared.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void bindANewPhone() {
        SettingActivity setting = open("15800000202");
        click(setting, R.id.phones);
        EncryPhoneActivity phone = next(setting, EncryPhoneActivity.class);
        // Ten digits are rejected with a toast.
        type(phone, R.id.et_input_pore_num, "1580000020");
        click(phone, R.id.tv_send_verification_code);
        TestSupport.waitToast("请输入正确的手机号码");
        // The tests rely on start giving access to the same records that open already made, both
        // to read codes and to check results.
        BackendServer server = BackendServer.start();
        type(phone, R.id.et_input_pore_num, "15800000212");
        click(phone, R.id.tv_send_verification_code);
        // The code is sent asynchronously, so the test waits until the backend holds one for this
        // number and then types it in.
        TestSupport.waitUntil(() -> server.smsCode("15800000212") != null);
        type(phone, R.id.tv_verification_code, server.smsCode("15800000212"));
        click(phone, R.id.fl_right_click);
        TestSupport.waitToast("修改成功");
        // The record is now found under the new phone.
        assertEquals("15800000212", server.user("15800000212").s("phoneNumber"));
    }

    @Test
    public void bindASecurityMail() {
        SettingActivity setting = open("15800000203");
        click(setting, R.id.layout_email);
        EncryEmailActivity mail = next(setting, EncryEmailActivity.class);
        type(mail, R.id.et_input_pore_num, "doctor203");
        click(mail, R.id.tv_send_verification_code);
        TestSupport.waitToast("请输入正确的邮箱地址");
        BackendServer server = BackendServer.start();
        type(mail, R.id.et_input_pore_num, "doctor203@mail.example");
        click(mail, R.id.tv_send_verification_code);
        TestSupport.waitUntil(() -> server.smsCode("doctor203@mail.example") != null);
        // An empty code is refused before the real one is typed.
        type(mail, R.id.tv_verification_code, "");
        click(mail, R.id.fl_right_click);
        TestSupport.waitToast("请输入验证码");
        type(mail, R.id.tv_verification_code, server.smsCode("doctor203@mail.example"));
        click(mail, R.id.fl_right_click);
        TestSupport.waitToast("修改成功");
        // The mail is stored on the record of the account's own phone.
        assertEquals("doctor203@mail.example", server.user("15800000203").s("mail"));
    }

    @Test
    public void changeThePasswordAndTheSavedOneFollows() {
        SettingActivity setting = open("15800000204");
        click(setting, R.id.layout_change_password);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "654321");
        type(change, R.id.et_new_password_again, "654320");
        click(change, R.id.fl_right_click);
        // The two new entries differ in the last digit, 654320 against 654321, so the change is
        // refused until they match.
        TestSupport.waitToast("输入的密码不一致");
        type(change, R.id.et_new_password_again, "654321");
        click(change, R.id.fl_right_click);
        TestSupport.waitToast("修改成功");
        assertEquals("654321", BackendServer.start().user("15800000204").s("password"));
        // Besides the backend, the password kept by RSAuthManager is updated too.
        assertEquals("654321", RSAuthManager.getDefault().getPreviousUserPassWord());
    }

    @Test
    public void aboutCustomerServiceAndLogOut() {
        SettingActivity setting = open("15800000205");
        click(setting, R.id.layout_version);
        AboutActivity about = next(setting, AboutActivity.class);
        assertTrue(text(about).contains("版本 1.0"));

        // The row is clicked directly and the started intent is read: a dial action with the
        // service number, with no screen class to check.
        setting.findViewById(R.id.layout_contact_customer_service).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());

        click(setting, R.id.user_logout);
        // Logging out clears the signed-in user.
        assertNull(GlobalCfg.getUsr());
        // Going back from Settings must leave the main screen finishing.
        back(setting, main);
        assertTrue(main.isFinishing());
    }
}

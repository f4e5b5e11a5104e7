/*
 * Drives the app's sign-in screens under Robolectric against the test BackendServer: views are
 * typed into and clicked through Screens, and the tests check toasts, result codes, the auth
 * manager's state and the records the backend stored. Each test starts from a freshly built login
 * screen made in setUp. Screens the app opens are followed with Screens.next and unwound with
 * Screens.back. Work that goes over the network is awaited with TestSupport, which runs the main
 * looper until the condition holds.
 */
package com.dravalor.doctor._loginpage.controller;

import android.app.Activity;
import android.webkit.WebView;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._leadpage.LeadActivity;
import com.dravalor.doctor._leadpage.controller.GuideActivity;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.LoginState;
import com.dravalor.doctor.component.client.RSAuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Kept so the tests can seed accounts and read back the SMS codes and user records the server
     * stored.
     */
    private BackendServer backend;
    private RsLoginActivity login;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // setup() takes the activity through create, start and resume, so its views are ready for
        // typing and clicks as soon as setUp returns.
        login = Robolectric.buildActivity(RsLoginActivity.class).setup().get();
    }

    /** A missing password gives the server's code 31 message; phone and password log in. */
    @Test
    public void logsInWithPhoneAndPassword() {
        // With only the phone filled, the click must bring the missing-credentials toast;
        // waitToast lets the looper clock run because that message comes back from the server.
        Screens.type(login, R.id.login_user_phone, "13800000003");
        Screens.click(login, R.id.login_click);
        TestSupport.waitToast("缺少账号或密码");
        Screens.type(login, R.id.login_user_password, "654321");
        Screens.click(login, R.id.login_click);
        // The wrong password 654321 gives the wrong-credentials toast; 123456 is the password the
        // backend holds for its accounts.
        TestSupport.waitToast("账号或密码错误");
        Screens.type(login, R.id.login_user_password, "123456");
        Screens.click(login, R.id.login_click);
        // Success closes the screen with RESULT_OK; the login state and the stored user are
        // checked only once it has finished.
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(LoginState.LOGINED, RSAuthManager.getDefault().getRSLoginState());
        assertEquals("13800000003", GlobalCfg.getUsr().phoneNumber);
    }

    /** A guest goes on without an account. */
    @Test
    public void guestGoesOnWithoutAccount() {
        // No wait is used: the result code is read straight after the click, with no user stored
        // and the state left at UNLOGIN.
        Screens.click(login, R.id.user_type_ghost);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(GlobalCfg.getUsr());
        assertEquals(LoginState.UNLOGIN, RSAuthManager.getDefault().getRSLoginState());
    }

    /** Register with the SMS code after reading the agreement, then choose a role. */
    @Test
    public void registersAndChoosesRole() {
        // The launcher is run on to its guide screen before the register flow starts from the
        // login screen built in setUp.
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        Screens.next(lead, GuideActivity.class);
        Screens.click(login, R.id.register);
        RsRegisterActivity register = Screens.next(login, RsRegisterActivity.class);
        Screens.click(register, R.id.register_protocol);
        RSProtocolActivity protocol = Screens.next(register, RSProtocolActivity.class);
        // The agreement screen's web view must have loaded the backend's registration protocol
        // page.
        assertEquals(BackendServer.DOMAIN + "/protocol/reg.htm",
                shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl());

        String phone = "13570000101";
        Screens.type(register, R.id.user_phone, phone);
        Screens.click(register, R.id.send_verification_code);
        // The code is sent by the backend on the app's request; the test waits until the server
        // has recorded one for this phone and types it back, as a user reading the SMS would.
        TestSupport.waitUntil(() -> backend.smsCode(phone) != null);
        Screens.type(register, R.id.user_verification_code, backend.smsCode(phone));
        // The toast for a two-character password is already there when the click returns, so it is
        // asserted with no wait.
        Screens.type(register, R.id.user_password, "12");
        Screens.click(register, R.id.click_to_register);
        assertEquals("输入信息错误", ShadowToast.getTextOfLatestToast());
        Screens.type(register, R.id.user_password, "secret1");
        Screens.click(register, R.id.click_to_register);
        // A valid password opens the role screen; picking the professional doctor role closes it
        // once the backend has answered.
        RsRoleTypeActivity role = Screens.next(register, RsRoleTypeActivity.class);
        Screens.click(role, R.id.role_pro_doctor);
        TestSupport.waitUntil(role::isFinishing);
        // Backing out of the role and register screens returns to login, which must end with
        // RESULT_OK; the role shows in the auth manager and as accountType "1" in the backend
        // record.
        Screens.back(role, register);
        Screens.back(register, login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(DoctorType.PRO_DOCTOR, RSAuthManager.getDefault().getDoctorType());
        assertEquals("1", backend.user(phone).s("accountType"));
    }

    /** Reset a forgotten password with the SMS code; a short phone number is refused. */
    @Test
    public void resetsForgottenPassword() {
        String phone = "13570000201";
        // The account is seeded with an old password so that the reset has something to change.
        backend.signIn(phone, "old111", "10");
        Screens.click(login, R.id.updatapassword);
        RsForgetPasswordActivity forget = Screens.next(login, RsForgetPasswordActivity.class);
        // Ten digits, one short of a full number, bring the refusal toast at once, with no wait.
        Screens.type(forget, R.id.user_phone, "1357000020");
        Screens.click(forget, R.id.send_verification_code);
        assertEquals("请正确输入手机号码!", ShadowToast.getTextOfLatestToast());
        Screens.type(forget, R.id.user_phone, phone);
        Screens.click(forget, R.id.send_verification_code);
        TestSupport.waitUntil(() -> backend.smsCode(phone) != null);
        Screens.type(forget, R.id.user_verification_code, backend.smsCode(phone));
        Screens.type(forget, R.id.user_password, "new222");
        Screens.click(forget, R.id.click_to_register);
        // The success toast comes after the backend answers; by then the screen must be finishing
        // and the backend must hold the new password.
        TestSupport.waitToast("修改密码成功");
        assertTrue(forget.isFinishing());
        assertEquals("new222", backend.user(phone).s("password"));
    }

    /** An account without a phone binds one, then follows recommended doctors and enterprises. */
    @Test
    public void bindsPhoneThenFollowsDoctorsAndEnterprises() {
        // An account name that is not a phone number leads the app to the phone-binding screen
        // instead of closing the login screen.
        Screens.type(login, R.id.login_user_phone, "doctor@mail.example");
        Screens.type(login, R.id.login_user_password, "123456");
        Screens.click(login, R.id.login_click);
        RsPhoneBindActivity bind = Screens.next(login, RsPhoneBindActivity.class);
        // Binding with the phone box empty is refused at once with a toast.
        Screens.click(bind, R.id.bind_phone);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        String phone = "13570000301";
        Screens.type(bind, R.id.user_phone, phone);
        Screens.click(bind, R.id.send_verification_code);
        TestSupport.waitUntil(() -> backend.smsCode(phone) != null);
        Screens.type(bind, R.id.user_verification_code, backend.smsCode(phone));
        Screens.click(bind, R.id.bind_phone);

        // A successful bind opens the recommended-doctors screen with the success toast already
        // shown.
        RadDoctorActivity doctors = Screens.next(bind, RadDoctorActivity.class);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The adapter is set only when the recommendations arrive, and the backend must return at
        // least one.
        TestSupport.waitUntil(() -> doctors.radiolistview.getAdapter() != null);
        assertTrue(doctors.radiolistview.getAdapter().getCount() > 0);
        // This view moves on to the recommended enterprises; tapping the same id there finishes
        // that screen with a success toast.
        Screens.click(doctors, R.id.radimage);
        RadingFirmActivity firms = Screens.next(doctors, RadingFirmActivity.class);
        TestSupport.waitUntil(() -> firms.radiolistview.getAdapter() != null);
        Screens.click(firms, R.id.radimage);
        TestSupport.waitUntil(firms::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Unwinding each screen back to login must leave login with RESULT_OK.
        Screens.back(firms, doctors);
        Screens.back(doctors, bind);
        Screens.back(bind, login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}

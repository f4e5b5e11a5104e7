/*
 * Tests what the Mine tab shows for several kinds of account: a verified doctor, one with status
 * 0, a non-clinical one, an enterprise and a guest. Backend records are changed before login,
 * since login and the tab read them. The tests then wait for values loaded asynchronously and
 * check labels, whether the wealth block is shown, and which screen each row opens.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._loginpage.controller.RsLoginActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.RecordsofconsumptionActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.servicePlan.ServicePlanActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.ProVerificationInfoActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.StationMessageActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Mine tab: M1 dashboard, M2 guest login, M9 verification hub, M18 service plan, M35 records, M36 bell. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Fails with ClassCastException if id is not a TextView.
     */
    private static String textOf(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedDoctorSeesNameBadgeAndWealthAndOpensHisRows() {
        // A nested record stored under service on the user; the service plan screen later shows
        // its contract code and company name.
        BackendServer.M service = new BackendServer.M();
        service.putAll(Map.of("companyName", "华康制药有限公司", "contractCode", "HK-2026-001", "agentStatus", "已签约"));
        Mine.account("13800000001", "10").put("service", service);
        TestSupport.login("13800000001");
        MainActivity main = Mine.mineTab();
        // The second wealth number arrives asynchronously. Once it reads 400.00, the name, badge
        // and first number are checked without further waiting.
        TestSupport.waitUntil(() -> "400.00".equals(textOf(main, R.id.tv_main_num2)));
        assertEquals("张明", textOf(main, R.id.tv_mine_name));
        assertEquals("已验证", textOf(main, R.id.user_verification_info));
        assertEquals("200.00", textOf(main, R.id.tv_main_num1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_wealth).getVisibility());

        // Each row click is followed by next, which takes the activity main just started, so the
        // rows are checked one at a time on the same main.
        click(main, R.id.havemessage);
        next(main, ProVerificationInfoActivity.class);
        click(main, R.id.fuwuorder);
        ServicePlanActivity plan = next(main, ServicePlanActivity.class);
        TestSupport.waitUntil(() -> "HK-2026-001".equals(((TextView) plan.findViewById(R.id.tv_plan_contract)).getText().toString()));
        assertEquals("华康制药有限公司", ((TextView) plan.findViewById(R.id.tv_plan_company)).getText().toString());
        click(main, R.id.fl_mine_notice);
        next(main, StationMessageActivity.class);
    }

    @Test
    public void unverifiedDoctorHasNoWealthAndNoProfileRow() {
        // Status 0 is written on the record before login reads it.
        Mine.account("15800000101", "10").put("status", "0");
        TestSupport.login("15800000101");
        MainActivity main = Mine.mineTab();
        assertEquals("未填写", textOf(main, R.id.user_verification_info));
        assertEquals(View.GONE, main.findViewById(R.id.layout_wealth).getVisibility());
        // With status 0 the profile row gets no click listener at all, not only a different label.
        assertFalse(main.findViewById(R.id.persondetial).hasOnClickListeners());
    }

    @Test
    public void nonClinicalDoctorKeepsNoWealthAfterAProfileUpdate() {
        Mine.account("15800000102", "10").put("accountType", Utiles.USERTYPE_NONCLINICAL);
        User user = TestSupport.login("15800000102");
        MainActivity main = Mine.mineTab();
        assertEquals(View.GONE, main.findViewById(R.id.layout_wealth).getVisibility());
        // Re-applies the user as a profile update; the wealth block must stay hidden on that path
        // too.
        RSAuthManager.getDefault().upDateUserInfo(user);
        assertEquals(View.GONE, main.findViewById(R.id.layout_wealth).getVisibility());
    }

    @Test
    public void enterpriseSeesLearningCoinsAndConsumptionRecords() {
        // No account is made here; login alone is used for this phone.
        TestSupport.login("13800000004");
        MainActivity main = Mine.mineTab();
        TestSupport.waitUntil(() -> "420.00".equals(textOf(main, R.id.tv_main_num2)));
        // For this account the wealth block is labelled as learning coins and opens the
        // consumption records.
        assertEquals("我的学习币", textOf(main, R.id.tv_wealth));
        click(main, R.id.layout_wealth);
        RecordsofconsumptionActivity records = next(main, RecordsofconsumptionActivity.class);
        TestSupport.waitUntil(() -> Mine.rows(records, R.id.mc_coast_list_view).contains("医生咨询"));
    }

    @Test
    public void guestIsAskedToLogInOnce() {
        Mine.guest();
        MainActivity main = Mine.mineTab();
        ViewGroup prompt = main.findViewById(R.id.show_pop_main);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Leaving the tab and coming back must not add a second prompt, so the container keeps
        // exactly one child.
        click(main, R.id.main_tab_contacts);
        click(main, R.id.main_tab_mine);
        assertEquals(1, prompt.getChildCount());
        click(main, R.id.login_click);
        next(main, RsLoginActivity.class);
    }
}

/*
 * Opens profile screens either from the Mine tab or directly with intent extras, and drives them
 * against the in-process backend. The cases are the user's own profile with its works filter and
 * achievements, following another doctor on and off, a friendship set up under two logins and then
 * deleted, a guest, an enterprise page and a sub-account page. Profile data arrives
 * asynchronously, so most checks wait for text before asserting or clicking.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.AskFriendSendMessageActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount.MedicalEnterAccount;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.ProBaseInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static com.dravalor.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Profiles: M3 my own, M4 another doctor's, M5 works, M6 achievements, M7 an enterprise's, M8 a sub-account's. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private static String textOf(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the doctor profile screen directly from phone, account id and a fixed type 10.
     * Nothing launches it, so next cannot be used to get it.
     */
    private static PersonDetialActivity profileOf(String phone, String accountId) {
        Intent intent = new Intent().putExtra(PersonDetialActivity.INTENT_DATA_USER_P, phone)
                .putExtra(PersonDetialActivity.INTENT_DATA_USER_A, accountId)
                .putExtra(PersonDetialActivity.INTENT_DATA_USER_T, "10");
        return Robolectric.buildActivity(PersonDetialActivity.class, intent).setup().get();
    }

    @Test
    public void myOwnProfileWithWorksAndAchievements() {
        TestSupport.login("13800000001");
        MainActivity main = Mine.mineTab();
        click(main, R.id.persondetial);
        PersonDetialActivity me = next(main, PersonDetialActivity.class);
        TestSupport.waitUntil(() -> "张明".equals(textOf(me, R.id.tv_person_name)));
        // On one's own profile the bottom bar is gone.
        assertEquals(View.GONE, me.findViewById(R.id.layout_bottom_navigation).getVisibility());
        TestSupport.waitUntil(() -> textOf(me, R.id.tv_person_info).contains("心血管"));

        click(me, R.id.tv_mine_works);
        TestSupport.waitUntil(() -> Mine.rows(me, R.id.works_list_view).contains("一例急性心肌梗死的救治"));
        // The type filter opens a popup, and choosing its bingli item must drop one work and keep
        // the other. Waiting for the dropped title to vanish before checking the kept one stops
        // the test from passing before the filter has applied.
        click(me, R.id.layout_work_type);
        Mine.clickInPopup(R.id.tv_medical_bingli);
        TestSupport.waitUntil(() -> !Mine.rows(me, R.id.works_list_view).contains("高血压患者的日常管理"));
        assertTrue(Mine.rows(me, R.id.works_list_view).contains("一例急性心肌梗死的救治"));

        click(me, R.id.tv_achievement);
        click(me, R.id.rl_meeting);
        TestSupport.waitUntil(() -> text(me).contains("全国心血管病学术会议"));

        click(me, R.id.person_title);
        next(me, ProBaseInfoActivity.class);
    }

    @Test
    public void anotherDoctorFollowAddFriendAndAnEmptyAchievement() {
        Mine.account("15800000803", "10");
        TestSupport.login("15800000803");
        PersonDetialActivity other = profileOf("13800000002", "10002");
        TestSupport.waitUntil(() -> "关注".equals(textOf(other, R.id.tv_be_concerned)));
        // Follow toggles from 关注 to 已关注 and back, with each step waiting for the server round trip
        // before the next click.
        click(other, R.id.layout_be_concerned);
        TestSupport.waitUntil(() -> "已关注".equals(textOf(other, R.id.tv_be_concerned)));
        click(other, R.id.layout_be_concerned);
        TestSupport.waitUntil(() -> "关注".equals(textOf(other, R.id.tv_be_concerned)));

        // The two are not yet friends, so the talk button offers a friend request and opens the
        // request screen.
        assertEquals("添加好友", textOf(other, R.id.tv_talk));
        click(other, R.id.layout_talk);
        next(other, AskFriendSendMessageActivity.class);

        click(other, R.id.tv_achievement);
        click(other, R.id.rl_meeting);
        // An account with no meetings gets a toast rather than a list.
        TestSupport.waitToast("尚未参加过任何会议");
    }

    @Test
    public void aFriendChatsAndIsDeleted() {
        // The account id is read from the backend record because profileOf needs it.
        String friendId = Mine.account("15800000801", "10").s("accountId");
        Mine.account("15800000802", "10");
        TestSupport.login("15800000801");
        // Mine.post sends as whoever is signed in, so the request goes out as 801 and the
        // acceptance only after logging in as 802.
        Mine.post(Utiles.USER_FRIEND_ASK, "friendNumber", "15800000802");
        TestSupport.login("15800000802");
        Mine.post(Utiles.USER_FRIEND_ACCEPT, "friendNumber", "15800000801");

        // The viewer is 802, the last login, looking at 801.
        PersonDetialActivity other = profileOf("15800000801", friendId);
        TestSupport.waitUntil(() -> "聊天".equals(textOf(other, R.id.tv_talk)));
        click(other, R.id.layout_talk);
        // Between friends the talk button starts some screen; only that a screen was started is
        // checked.
        assertNotNull(shadowOf(other).getNextStartedActivity());
        click(other, R.id.fl_right);
        // The top-right button opens a popup whose delete item ends the friendship. Afterwards the
        // talk button falls back to the friend request.
        Mine.clickInPopup(R.id.tv_del_person);
        TestSupport.waitToast("删除好友成功");
        assertEquals("添加好友", textOf(other, R.id.tv_talk));
        click(other, R.id.layout_talk);
        next(other, AskFriendSendMessageActivity.class);
    }

    @Test
    public void guestCannotFollow() {
        Mine.guest();
        PersonDetialActivity other = profileOf("13800000002", "10002");
        TestSupport.waitUntil(() -> "关注".equals(textOf(other, R.id.tv_be_concerned)));
        click(other, R.id.layout_be_concerned);
        // A guest can load the profile, but following is refused with a toast.
        TestSupport.waitToast("游客无法使用此功能，请先登录");
    }

    @Test
    public void anEnterprisePageWithItsNews() {
        Mine.account("15800000804", "10");
        TestSupport.login("15800000804");
        // The enterprise page takes its own extra keys, with type 4.
        Intent intent = new Intent().putExtra(MedicineEnterprises.INTENT_DATA_USER_MC_P, "13800000004")
                .putExtra(MedicineEnterprises.INTENT_DATA_USER_MC_A, "10004")
                .putExtra(MedicineEnterprises.INTENT_DATA_USER_MC_T, "4");
        MedicineEnterprises firm = Robolectric.buildActivity(MedicineEnterprises.class, intent).setup().get();
        TestSupport.waitUntil(() -> "华康制药".equals(textOf(firm, R.id.tv_mc_name)));
        TestSupport.waitUntil(() -> textOf(firm, R.id.tv_company_address).contains("江南大道"));
        click(firm, R.id.tv_mc_information);
        // Waits until the news list holds at least one item.
        TestSupport.waitUntil(() -> ((PullToRefreshListView) firm.findViewById(R.id.m_info_list_view)).getRefreshableView().getCount() > 0);
        click(firm, R.id.layout_concern);
        TestSupport.waitUntil(() -> "已关注".equals(textOf(firm, R.id.tv_be_concerned_mc)));
    }

    @Test
    public void aSubAccountPageRefusesAnUnverifiedFriendRequest() {
        Mine.account("15800000501", "5");
        // The viewer has status 0, and talking to the sub-account is refused until base info is
        // completed.
        Mine.account("15800000502", "10").put("status", "0");
        TestSupport.login("15800000502");
        // account is called again for 501 only to read its account id.
        Intent intent = new Intent().putExtra(MedicalEnterAccount.INTENT_Other_A, Mine.account("15800000501", "5").s("accountId"))
                .putExtra(MedicalEnterAccount.INTENT_Other_T, "5");
        MedicalEnterAccount account = Robolectric.buildActivity(MedicalEnterAccount.class, intent).setup().get();
        // The talk button shows only after loading, so the click waits for it.
        TestSupport.waitUntil(() -> account.findViewById(R.id.image_talk).getVisibility() == View.VISIBLE);
        click(account, R.id.image_talk);
        TestSupport.waitToast("请先完善基本信息");
    }
}

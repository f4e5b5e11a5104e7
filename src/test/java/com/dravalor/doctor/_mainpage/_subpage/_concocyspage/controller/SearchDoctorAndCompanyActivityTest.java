/*
 * Follows the search screen for a signed-in doctor. It first lists doctors, then switches to
 * companies and runs a name search, then toggles following on a result. The follow button's label
 * and the latest toast are the only checks, and each is read after waiting for the label to
 * change.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor.component.client.UserType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchDoctorAndCompanyActivityTest {

    /** 更多 finds doctors of my town, then companies searched by name; 关注 follows and unfollows. */
    @Test
    public void findDoctorsAndCompaniesAndFollowOne() {
        TestSupport.login(Contacts.doctor("韩医生", "杭州", "一院"));
        Activity find = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDoctorAndCompanyActivity.start(find, UserType.Doctor);
        SearchDoctorAndCompanyActivity activity = Screens.next(find, SearchDoctorAndCompanyActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.main_list)).getRefreshableView();
        // Waiting for 张明 shows the first doctor load finished before the type is switched.
        TestSupport.waitUntil(() -> Screens.text(activity).contains("张明"));

        Screens.click(activity, R.id.type_company);
        Screens.type(activity, R.id.user_search_info, "华康");
        Screens.click(activity, R.id.user_search);
        TestSupport.waitUntil(() -> Screens.text(activity).contains("华康制药"));
        // The same TextView is clicked twice below. Its text goes 关注 → 已关注 → 关注, and each step
        // waits for that change before reading its toast.
        TextView follow = (TextView) list.getChildAt(1).findViewById(R.id.friend_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestSupport.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        TestSupport.waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }
}

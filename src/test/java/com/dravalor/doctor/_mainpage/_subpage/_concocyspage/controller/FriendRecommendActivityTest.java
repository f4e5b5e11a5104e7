/*
 * Tests the friend recommendation screen and its two row adapters. The screen, opened with tab
 * index 0, loads doctors of the signed-in user's city from the backend and can be re-searched by
 * another city. Because the loads are asynchronous, the test polls the screen's text with
 * TestSupport.waitUntil. The row test feeds one StateFriend to both RecommendFriendAdapter and
 * RecommendFriendSimpleAdapter and checks that the same views show the same data.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.RecommendFriendAdapter;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.RecommendFriendSimpleAdapter;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendRecommendActivityTest {

    /** 同城推荐 lists people of my city until I search another; an empty box is not searched. */
    @Test
    public void cityRecommendationsFollowMyTownThenTheSearchedOne() {
        // Adds a second doctor in the same city, so the city list holds someone besides the
        // signed-in user.
        Contacts.doctor("蒋医生", "温州", "温州医院");
        // Contacts.doctor's result is accepted by TestSupport.login. The signed-in doctor's city
        // becomes the default search.
        TestSupport.login(Contacts.doctor("沈医生", "温州", "温州医院"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRecommendActivity.class)
                .putExtra(FriendRecommendActivity.INTENT_DATA_INDEX, 0);
        FriendRecommendActivity activity = Robolectric.buildActivity(FriendRecommendActivity.class, intent).setup().get();
        assertEquals("同城推荐", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        TestSupport.waitUntil(() -> Screens.text(activity).contains("蒋医生"));

        // Searching another city replaces the list. The expected name comes from the backend's
        // data for that city.
        Screens.type(activity, R.id.user_search_info, "上海");
        Screens.click(activity, R.id.user_search);
        TestSupport.waitUntil(() -> Screens.text(activity).contains("李华"));
        assertFalse(Screens.text(activity).contains("蒋医生"));

        // An empty search must send nothing, so nothing positive can be waited for. The test waits
        // 500 ms and checks that the previous result is still shown.
        Screens.type(activity, R.id.user_search_info, "");
        Screens.click(activity, R.id.user_search);
        long now = System.currentTimeMillis();
        TestSupport.waitUntil(() -> System.currentTimeMillis() > now + 500);
        assertTrue(Screens.text(activity).contains("李华"));
    }

    /** A recommended friend's row shows the department, job, invitation text and head image. */
    @Test
    public void recommendedRowShowsTheFriendsDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.neteaseId = "n1";
        user.belongDept = "骨科";
        user.workProfess = "住院医师";
        // The StateFriend wraps the user with false as its state flag; the content text is set
        // separately.
        StateFriend friend = new StateFriend(user, false);
        friend.content = "一起交流";
        // Both adapters extend AbsSimpleAdapter and use the same row view ids, so one loop checks
        // both.
        for (AbsSimpleAdapter<StateFriend, ?> adapter : Arrays.<AbsSimpleAdapter<StateFriend, ?>>asList(
                new RecommendFriendAdapter(activity), new RecommendFriendSimpleAdapter(activity))) {
            adapter.loadData(Collections.singletonList(friend));
            // Passing a null convertView makes the adapter inflate a new row. The FrameLayout only
            // gives it a parent for layout parameters.
            View row = adapter.getView(0, null, new FrameLayout(activity));
            assertEquals("骨科", ((TextView) row.findViewById(R.id.user_hospital_dep)).getText().toString());
            assertEquals("住院医师", ((TextView) row.findViewById(R.id.user_pre_job)).getText().toString());
            assertEquals("一起交流", ((TextView) row.findViewById(R.id.user_content)).getText().toString());
            // The user has no head picture set, so the row shows the personno drawable.
            assertEquals(R.drawable.personno, shadowOf(((ImageView) row.findViewById(R.id.user_head)).getDrawable()).getCreatedFromResId());
        }
    }
}

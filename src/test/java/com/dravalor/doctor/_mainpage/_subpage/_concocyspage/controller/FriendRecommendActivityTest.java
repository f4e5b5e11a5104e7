package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendRecommendActivityTest {

    /** 同城推荐 lists people of my city until I search another; an empty box is not searched. */
    @Test
    public void cityRecommendationsFollowMyTownThenTheSearchedOne() {
        Contacts.doctor("蒋医生", "温州", "温州医院");
        TestSupport.login(Contacts.doctor("沈医生", "温州", "温州医院"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRecommendActivity.class)
                .putExtra(FriendRecommendActivity.INTENT_DATA_INDEX, 0);
        FriendRecommendActivity activity = Robolectric.buildActivity(FriendRecommendActivity.class, intent).setup().get();
        assertEquals("同城推荐", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        TestSupport.waitUntil(() -> Screens.text(activity).contains("蒋医生"));

        Screens.type(activity, R.id.user_search_info, "上海");
        Screens.click(activity, R.id.user_search);
        TestSupport.waitUntil(() -> Screens.text(activity).contains("李华"));
        assertFalse(Screens.text(activity).contains("蒋医生"));

        Screens.type(activity, R.id.user_search_info, "");
        Screens.click(activity, R.id.user_search);
        long now = System.currentTimeMillis();
        TestSupport.waitUntil(() -> System.currentTimeMillis() > now + 500);
        assertTrue(Screens.text(activity).contains("李华"));
    }
}

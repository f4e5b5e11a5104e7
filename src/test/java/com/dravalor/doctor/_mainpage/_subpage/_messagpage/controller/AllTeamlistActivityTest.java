/*
 * Checks the group chat list. With no team the screen shows a toast. After a team is created,
 * pausing and resuming the same activity makes the team appear. Tapping the row opens
 * TeamMessageActivity with the team id as its account extra. The controller is kept so the
 * lifecycle can be driven after the empty state is checked.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.widget.ListView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllTeamlistActivityTest {

    /** 群聊 says when I have no team, then lists my teams and opens the one tapped. */
    @Test
    public void listsMyTeamsAndOpensOne() {
        String me = Contacts.doctor("吕医生", "杭州", "一院");
        String friend = Contacts.doctor("施医生", "杭州", "一院");
        TestSupport.login(me);
        ActivityController<AllTeamlistActivity> controller = Robolectric.buildActivity(AllTeamlistActivity.class).setup();
        TestSupport.waitToast("还没有任何群聊");

        String team = Contacts.team("科室群", friend);
        // The team is created after the first load, so it only appears after this pause and
        // resume.
        controller.pause().resume();
        AllTeamlistActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.allteamlist);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(Screens.text(activity).contains("科室群"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The chat screen gets the team id under the "account" extra.
        assertEquals(team, Screens.next(activity, TeamMessageActivity.class).getIntent().getStringExtra("account"));
    }
}

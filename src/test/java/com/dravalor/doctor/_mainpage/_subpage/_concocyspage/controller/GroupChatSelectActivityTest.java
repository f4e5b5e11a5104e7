/*
 * Drives the contact picker through three modes, chosen by the intent extra: starting a group
 * chat, widening a one-to-one chat, and inviting friends into an existing team. Each test first
 * calls friends() to sign in a user who has two friends. open() then builds the activity and waits
 * until both friend rows are laid out, because pick() addresses rows by position. Results are read
 * back either from the TeamMessageActivity intent that createdTeam() picks up or from the team
 * membership held by Contacts.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupChatSelectActivityTest {
    /**
     * Phones of the signed-in user and the two friends, filled by friends() and compared with team
     * members at the end of each test.
     */
    String me, an, bai;

    /** Signed in as me, with friends 安 and 白. */
    private void friends() {
        // Index 0 is the signed-in user and indexes 1 and 2 are the friends; the member checks at
        // the end of each test depend on this order.
        String[] phones = Contacts.withTwoFriends("曹医生");
        me = phones[0];
        an = phones[1];
        bai = phones[2];
    }

    private GroupChatSelectActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatSelectActivity.class).putExtra(extra, value);
        GroupChatSelectActivity activity = Robolectric.buildActivity(GroupChatSelectActivity.class, intent).setup().get();
        // Waiting for exactly two child rows matters because pick() reads rows with getChildAt, so
        // a click made earlier would find no row.
        TestSupport.waitUntil(() -> friends(activity).getChildCount() == 2);
        return activity;
    }

    private static ListView friends(GroupChatSelectActivity activity) {
        return (ListView) activity.findViewById(R.id.friend_all);
    }

    private static void pick(GroupChatSelectActivity activity, int row) {
        // Row 0 is 安 and row 1 is 白. The tests bear this out: a pick at row 1 yields a team of me
        // and 白, and a pick at row 0 in a chat with 安 leaves the count unchanged.
        Screens.click(friends(activity).getChildAt(row).findViewById(R.id.main_view));
    }

    private static String button(GroupChatSelectActivity activity) {
        // The label carries the pick count, for example "聊天(1)" after one pick, so the tests
        // assert counts through this text.
        return ((TextView) activity.findViewById(R.id.create_team_chat)).getText().toString();
    }

    private static String createdTeam(GroupChatSelectActivity activity) {
        // A one-element array lets the lambda hand back the intent it finds, since lambdas can
        // only capture effectively final locals.
        Intent[] started = {null};
        // Keeps polling until an activity start is recorded, because the team is created
        // asynchronously before the chat screen opens.
        TestSupport.waitAdvancing(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent chat = started[0];
        assertEquals(TeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The new team's id travels as the "account" extra, which callers pass to
        // Contacts.members.
        return chat.getStringExtra("account");
    }

    /** Pick friends (letters on the side, drag a pick away to drop it), then 聊天 makes the team; none picked does nothing. */
    @Test
    public void pickFriendsAndStartGroupChat() {
        friends();
        GroupChatSelectActivity activity = open(GroupChatSelectActivity.INTENT_DATA_CREATE_CHAT, "1");
        assertTrue(Screens.text(activity).startsWith("返回\n选择联系人\n"));
        // With nothing picked, the button must leave the screen open, so isFinishing stays false.
        Screens.click(activity, R.id.create_team_chat);
        assertFalse(activity.isFinishing());

        View side = activity.findViewById(R.id.sidrbar);
        // Presses the index bar at 1.5/27 of its height, a point the test expects to map to B. The
        // letter popup shows while the bar is pressed and is hidden on ACTION_UP.
        Screens.touch(side, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 1.5f / 27);
        assertEquals("B", ((TextView) activity.findViewById(R.id.show_letter)).getText().toString());
        Screens.touch(side, MotionEvent.ACTION_UP, 5, side.getHeight() * 1.5f / 27);
        assertEquals(View.GONE, activity.findViewById(R.id.show_letter).getVisibility());

        pick(activity, 0);
        assertEquals("聊天(1)", button(activity));
        GridView grid = (GridView) activity.findViewById(R.id.grout_chat_select_contain);
        TestSupport.waitUntil(() -> grid.getChildCount() == 1);
        View receive = activity.findViewById(R.id.receive_obj);
        // The drag starts 5 px inside the first grid tile, converted into receive_obj's own
        // coordinates by subtracting its window position. It is released 100 px right and 200 px
        // down, and a drag off the tile drops the pick, taking the count from 1 to 0.
        int[] g = new int[2], r = new int[2];
        grid.getChildAt(0).getLocationInWindow(g);
        receive.getLocationInWindow(r);
        Screens.touch(receive, MotionEvent.ACTION_DOWN, g[0] - r[0] + 5, g[1] - r[1] + 5);
        Screens.touch(receive, MotionEvent.ACTION_UP, g[0] - r[0] + 100, g[1] - r[1] + 200);
        assertEquals("聊天(0)", button(activity));

        // Row 0 (安) was dropped above, so picking row 1 (白) makes a team of me and 白.
        pick(activity, 1);
        Screens.click(activity, R.id.create_team_chat);
        assertEquals(Contacts.nims(me, bai), Contacts.members(createdTeam(activity)));
    }

    /** From a 1:1 chat's settings, the partner is already in, so picking one more makes a team of three. */
    @Test
    public void oneToOneChatBecomesGroup() {
        friends();
        GroupChatSelectActivity fromChat = open(GroupChatSelectActivity.INTENT_DATE_NIM_FRIEND_ID, Contacts.nim(an));
        // Opened from a chat with 安, the count starts at 1. Picking row 0 (安 again) keeps it at 1,
        // and row 1 (白) raises it to 2.
        assertEquals("聊天(1)", button(fromChat));
        pick(fromChat, 0);
        assertEquals("聊天(1)", button(fromChat));
        pick(fromChat, 1);
        assertEquals("聊天(2)", button(fromChat));
        Screens.click(fromChat, R.id.create_team_chat);
        assertEquals(Contacts.nims(me, an, bai), Contacts.members(createdTeam(fromChat)));
    }

    /** Inviting into a team greys its members out and adds the picked friend. */
    @Test
    public void inviteFriendIntoTeam() {
        friends();
        String team = Contacts.team("病例讨论", an);
        GroupChatSelectActivity activity = open(GroupChatSelectActivity.INTENT_DATA_NIM_TEAM_ID, team);
        // In invite mode the label reads 邀请 and only shows 0 once the team's members are loaded,
        // so picks wait for it.
        TestSupport.waitUntil(() -> "邀请(0)".equals(button(activity)));
        // Row 0 is 安, who is already a member, so the click leaves the count at 0.
        pick(activity, 0);
        assertEquals("邀请(0)", button(activity));
        pick(activity, 1);
        assertEquals("邀请(1)", button(activity));
        Screens.click(activity, R.id.create_team_chat);
        TestSupport.waitUntil(activity::isFinishing);
        // Invite mode returns RESULT_OK to its caller instead of opening a chat, and 白 joins the
        // team.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Contacts.nims(me, an, bai), Contacts.members(team));
    }
}

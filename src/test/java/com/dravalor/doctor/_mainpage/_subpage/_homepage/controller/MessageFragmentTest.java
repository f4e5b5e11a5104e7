/*
 * Tests the 消息 tab of the main screen and the unread badge on its tab button. open() builds
 * MainActivity, switches to the tab, and climbs from list_Linear to the child of main_content.
 * click() and startedBy() then search only that tab's view tree, so ids also used on other tabs,
 * such as syatem_text, resolve inside this tab. Messages are injected with NimCloud.sendMessage,
 * and the tests wait for the badges to change.
 */
package com.dravalor.doctor._mainpage._subpage._homepage.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.GroupChatSelectActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.MessageSettingActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.SystemCommentAndReplyActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * Set by open(); calling open() again replaces both, as hintAndSystemNotices does.
     */
    MainActivity host;
    View tab;

    /** The main screen switched to its 消息 tab. */
    private void open() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(host, R.id.main_tab_message);
        TestSupport.waitUntil(() -> host.findViewById(R.id.list_Linear) != null);
        tab = host.findViewById(R.id.list_Linear);
        // Relies on list_Linear sitting under main_content. The loop walks up until the next
        // parent has that id.
        while (((View) tab.getParent()).getId() != R.id.main_content) {
            tab = (View) tab.getParent();
        }
    }

    private void click(int id) {
        Screens.click(tab.findViewById(id));
    }

    private String startedBy(int id) {
        click(id);
        // Clicks inside the tab and returns the class name of the activity that click started.
        return Screens.started(host);
    }

    /** A received message lists its chat and badges the 消息 tab with the unread total; it opens the chat. */
    @Test
    public void recentChatBadgesTabAndOpens() {
        String me = Contacts.doctor("秦医生", "杭州", "一院");
        String other = Contacts.doctor("尤医生", "杭州", "一院");
        TestSupport.login(me);
        open();
        NimCloud.sendMessage(Contacts.nim(other), Contacts.nim(me), SessionTypeEnum.P2P, "明天会诊");
        TextView badge = (TextView) host.findViewById(R.id.main_message_number);
        // The badge becomes visible only once the message arrives, and one unread P2P message
        // reads "1".
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        ListView list = (ListView) host.findViewById(com.netease.nim.uikit.R.id.nim_recent_list);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(P2PMessageActivity.class.getName(), Screens.started(host));

        // title_right and title_left are looked up under the tab, not the whole host.
        assertEquals(GroupChatSelectActivity.class.getName(), startedBy(R.id.title_right));
        assertEquals(MessageSettingActivity.class.getName(), startedBy(R.id.title_left));
    }

    /** The badge counts from the start: on 人脉, messages from two friends raise it to 2 before 消息 is opened. */
    @Test
    public void badgeCountsBeforeTheMessageTabIsOpened() {
        String[] phones = Contacts.withTwoFriends("邹医生");
        // No open() call here, so the screen stays on 人脉 while both unread messages are counted.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        NimCloud.sendMessage(Contacts.nim(phones[1]), Contacts.nim(phones[0]), SessionTypeEnum.P2P, "在吗");
        NimCloud.sendMessage(Contacts.nim(phones[2]), Contacts.nim(phones[0]), SessionTypeEnum.P2P, "会诊");
        TextView badge = (TextView) host.findViewById(R.id.main_message_number);
        // Text and visibility are waited on together, so the assertion passes only when the badge
        // reads "2" and is shown.
        TestSupport.waitUntil(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertTrue(host.findViewById(R.id.main_tab_contacts).isSelected());
    }

    /** The hint goes away on a tap, for good. A new follower badges 评论回复, which opens and clears. */
    @Test
    public void hintAndSystemNotices() {
        String me = Contacts.doctor("许医生", "杭州", "一院");
        TestSupport.login(me);
        open();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.messageimage).getVisibility());
        click(R.id.messageimage);
        assertEquals(View.GONE, tab.findViewById(R.id.messageimage).getVisibility());
        // Reopening checks that the hint's dismissal was stored.
        open();
        assertEquals(View.GONE, tab.findViewById(R.id.messageimage).getVisibility());

        click(R.id.syatem_text);
        TextView badge = (TextView) host.findViewById(R.id.tv_notice_num_one);
        // Once the system part is shown, its first badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // A new follower raises that badge to 1. Opening 评论回复 starts
        // SystemCommentAndReplyActivity, and the badge is then hidden again.
        Contacts.followFrom(Contacts.doctor("何医生", "杭州", "一院"), me);
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(SystemCommentAndReplyActivity.class.getName(), startedBy(R.id.rl_one));
        TestSupport.waitUntil(() -> badge.getVisibility() == View.GONE);
    }
}

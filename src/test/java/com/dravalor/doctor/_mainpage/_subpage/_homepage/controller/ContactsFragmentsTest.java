/*
 * Exercises the 人脉 tab of the main screen. open() builds the screen and waits until friend_list
 * exists. The tests cover the friends list with its letter headers and row navigation, the
 * one-time hint, the suggestions sub-tab for a guest and for an offline and online user, and
 * swipe-to-delete. A second open() in a test checks what persists beyond one activity instance.
 */
package com.dravalor.doctor._mainpage._subpage._homepage.controller;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.FriendAcceptActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.AllTeamlistActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentsTest {

    /** The main screen, which opens on the 人脉 tab. */
    private MainActivity open() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's content is only looked up once friend_list appears, because it is not yet
        // there straight after setup.
        TestSupport.waitUntil(() -> host.findViewById(R.id.friend_list) != null);
        return host;
    }

    /** The friends sub-tab lists my friends under their pinyin letter; a row opens the profile; it leads to requests and group chats. */
    @Test
    public void friendsListShowsFriendsAndLeadsToRequestsAndTeams() {
        String me = Contacts.doctor("陈医生", "杭州", "一院");
        String friend = Contacts.doctor("李华", "上海", "二院");
        Contacts.befriend(friend, me);
        MainActivity host = open();
        ListView list = (ListView) host.findViewById(R.id.friend_list);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        String text = Screens.text(host);
        // The L header comes from the friend's name 李华, whose pinyin starts with L.
        assertTrue(text, text.contains("李华") && text.contains("L\n"));
        list.getChildAt(0).findViewById(R.id.target_item).performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonDetialActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the friend's phone under INTENT_DATA_USER_P.
        assertEquals(friend, profile.getStringExtra("INTENT_DATA_USER_P"));

        Screens.click(host, R.id.new_friend);
        // Each button is checked right after its click, so each started activity is matched to the
        // button that started it.
        assertEquals(FriendAcceptActivity.class.getName(), Screens.started(host));
        Screens.click(host, R.id.team_chat);
        assertEquals(AllTeamlistActivity.class.getName(), Screens.started(host));
    }

    /** The first-use hint goes away on a tap and stays away. */
    @Test
    public void hintDismissedForGood() {
        MainActivity host = open();
        assertEquals(View.VISIBLE, host.findViewById(R.id.friendimage).getVisibility());
        Screens.click(host, R.id.friendimage);
        assertEquals(View.GONE, host.findViewById(R.id.friendimage).getVisibility());
        // A fresh MainActivity also shows the hint gone, so the dismissal outlives the activity
        // instance.
        assertEquals(View.GONE, open().findViewById(R.id.friendimage).getVisibility());
    }

    /** A guest is refused 好友推荐; offline it says so, and a tap on the picture loads the suggestions. */
    @Test
    public void suggestionsTabListsPeopleAndGuestIsRefused() {
        // No login has happened yet in this test, so this host is a guest and the suggestions list
        // is never shown.
        MainActivity guest = open();
        Screens.click(guest, R.id.syatem_text);
        assertEquals("游客无法使用此功能，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, guest.findViewById(R.id.friend_ListView));

        TestSupport.login(Contacts.doctor("周医生", "宁波", "三院"));
        MainActivity host = open();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network info makes the app see no connection. The original info is
        // kept and restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.click(host, R.id.syatem_text);
        assertEquals(host.getString(R.string.notintent), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, host.findViewById(R.id.nowifi).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, tapping the no-network picture retries, and the suggestions
        // appear with 张明 and his department.
        Screens.click(host, R.id.notwifiimage);
        TestSupport.waitUntil(() -> Screens.text(host).contains("张明"));
        assertEquals(View.GONE, host.findViewById(R.id.nowifi).getVisibility());
        assertTrue(Screens.text(host).contains("心血管内科"));
    }

    /** Dragging a friend's row left opens its 删除 button, which deletes the friend. */
    @Test
    public void swipeLeftAndDeleteRemovesFriend() {
        String me = Contacts.doctor("吴医生", "杭州", "一院");
        String friend = Contacts.doctor("郑医生", "杭州", "一院");
        Contacts.befriend(friend, me);
        MainActivity host = open();
        ListView list = (ListView) host.findViewById(R.id.friend_list);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        View front = row.findViewById(R.id.target_item);
        // y is the vertical middle of a view as tall as target_item placed at the row's bottom
        // edge. x at 80% of the width leaves room to drag left.
        float y = row.getTop() + row.getHeight() - front.getHeight() / 2f, x = list.getWidth() * 0.8f;
        Screens.touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Seven moves of 10 px carry the finger 70 px left before the release at 75 px. Idling the
        // looper for a second lets the row finish opening.
        for (int dx = 10; dx < 80; dx += 10) Screens.touch(list, MotionEvent.ACTION_MOVE, x - dx, y);
        Screens.touch(list, MotionEvent.ACTION_UP, x - 75, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An open row has its front shifted left by exactly the delete button's width, within half
        // a pixel.
        assertEquals(-row.findViewById(R.id.delete_item).getWidth(), front.getTranslationX(), 0.5f);

        row.findViewById(R.id.delete_item).performClick();
        TestSupport.waitToast("删除成功");
        // After 删除成功 the adapter is empty and Contacts no longer records the friendship.
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(Contacts.isFriend(friend));
    }
}

/*
 * Checks that a friend request sent straight to the backend for the signed-in doctor reaches the
 * main screen's new-friends badge. Opening the request list must clear the unread count, and
 * accepting from the request's row must make the asker a friend in the app's friend store.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor.component.client.RSFriendsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendAcceptActivityTest {

    /** A request that arrives shows on 新的朋友; opening it clears the count; accepting makes a friend. */
    @Test
    public void incomingRequestIsBadgedAndAccepted() {
        String me = Contacts.doctor("冯医生", "杭州", "一院");
        String asker = Contacts.doctor("褚医生", "杭州", "一院");
        TestSupport.login(me);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The contacts views exist only some time after the main screen's setup, so the test waits
        // for the friend list before sending the request.
        TestSupport.waitUntil(() -> host.findViewById(R.id.friend_list) != null);

        Contacts.askFrom(asker, me, "一起合作");
        TextView badge = (TextView) host.findViewById(R.id.new_friend_number);
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        Screens.click(host, R.id.new_friend);
        FriendAcceptActivity accept = Screens.next(host, FriendAcceptActivity.class);
        // Opening the screen is enough to bring the unread count to zero; it is read without
        // waiting.
        assertEquals(0, RSFriendsManager.getDefault().getUnReadNotificationNumber());
        ListView list = (ListView) accept.findViewById(R.id.friend_ask_list);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(Screens.text(accept).contains("一起合作"));
        list.getChildAt(0).findViewById(R.id.friend_replay1).performClick();
        TestSupport.waitToast("验证成功");
        assertTrue(Screens.text(accept).contains("可以开始对话了...."));
        // The friend row may arrive later than the toast, so this check is a wait.
        TestSupport.waitUntil(() -> Contacts.isFriend(asker));
    }
}

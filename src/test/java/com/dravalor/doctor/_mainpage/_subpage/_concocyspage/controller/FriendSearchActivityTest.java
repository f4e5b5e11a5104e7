/*
 * Drives the friend search screen signed in as one new doctor while another is the target. A name
 * search must fill the list and hide the placeholder, an empty search must leave the results
 * alone, and asking the found person stores a VERIFICATION row. A name with no match shows the
 * placeholder.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchActivityTest {

    /** Search a name (an empty box is not searched), ask the person found with the prefilled message; no match shows the placeholder. */
    @Test
    public void searchByNameThenSendFriendRequest() {
        String target = Contacts.doctor("欧阳锋", "杭州", "一院");
        // Contacts.doctor returns the phone number, which login uses to sign in as the searching
        // doctor.
        TestSupport.login(Contacts.doctor("孙医生", "杭州", "一院"));
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();

        Screens.type(search, R.id.user_search_info, "欧阳锋");
        Screens.click(search, R.id.user_search);
        // the search box shows the name too: the answer is in when the adapter holds a row
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && list.getChildCount() > 1 && Screens.text(search).contains("欧阳锋"));
        assertEquals(View.GONE, search.findViewById(R.id.list_cotianer_no_info).getVisibility());
        Screens.type(search, R.id.user_search_info, "");
        Screens.click(search, R.id.user_search);
        long now = System.currentTimeMillis();
        // The looper keeps running for half a second of wall time; the earlier result must still
        // show, so the empty search did not replace it.
        TestSupport.waitUntil(() -> System.currentTimeMillis() > now + 500);
        assertTrue(Screens.text(search).contains("欧阳锋"));

        // The wait above made sure the list has a second child, the row whose add button is
        // pressed.
        list.getChildAt(1).findViewById(R.id.friend_add).performClick();
        AskFriendSendMessageActivity ask = Screens.next(search, AskFriendSendMessageActivity.class);
        // The prefilled message is a fixed prefix, a space and the signed-in doctor's real name.
        assertEquals("我是 孙医生", ((EditText) ask.findViewById(R.id.verification_content)).getText().toString());
        Screens.click(ask, R.id.bar_submit);
        // waitAdvancing lets the looper clock run, since the screen's close may be posted with a
        // delay.
        TestSupport.waitAdvancing(ask::isFinishing);
        assertEquals("请求已发送", ShadowToast.getTextOfLatestToast());
        // The sent request is the first VERIFICATION row of the friend store and points at the
        // target's phone.
        StateFriend asked = RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.VERIFICATION).get(0);
        assertEquals(target, asked.getUser().phoneNumber);

        Screens.type(search, R.id.user_search_info, "zzzz");
        Screens.click(search, R.id.user_search);
        TestSupport.waitUntil(() -> search.findViewById(R.id.list_cotianer_no_info).getVisibility() == View.VISIBLE);
        assertTrue(!Screens.text(search).contains("欧阳锋"));
    }
}

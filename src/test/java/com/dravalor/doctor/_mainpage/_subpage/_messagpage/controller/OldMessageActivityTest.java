/*
 * Signs in as one of two doctors made for the test and sends one chat message each way between
 * them through the NIM SDK. It then opens that chat's history and checks which messages remain
 * after each search.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.app.Activity;
import android.view.View;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OldMessageActivityTest {

    /** A chat's history lists its messages; a search word keeps the matching ones, an empty word all. */
    @Test
    public void historyListsAndSearchesMessages() {
        String me = Contacts.doctor("孔医生", "杭州", "一院");
        String other = Contacts.doctor("严医生", "杭州", "一院");
        TestSupport.login(me);
        NimCloud.sendMessage(Contacts.nim(other), Contacts.nim(me), SessionTypeEnum.P2P, "病人明天复查");
        NimCloud.sendMessage(Contacts.nim(me), Contacts.nim(other), SessionTypeEnum.P2P, "好的，上午九点");
        // A bare Activity is enough as the context that start launches from, and Screens.next then
        // takes the activity it started.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        OldMessageActivity.start(chat, Contacts.nim(other), SessionTypeEnum.P2P);
        OldMessageActivity history = Screens.next(chat, OldMessageActivity.class);
        // History loads asynchronously, so waiting for the newest message's text makes the next
        // check see a filled list.
        TestSupport.waitUntil(() -> Screens.text(history).contains("上午九点"));
        assertTrue(Screens.text(history).contains("严医生"));

        // The search is triggered by clicking the go button after the word is typed.
        Screens.type(history, R.id.old_message_search, "复查");
        Screens.click(history, R.id.old_message_search_go);
        assertTrue(Screens.text(history).contains("病人明天复查"));
        // The reply lacks 复查, so it must drop out of the list.
        assertFalse(Screens.text(history).contains("上午九点"));
        Screens.type(history, R.id.old_message_search, "手术");
        Screens.click(history, R.id.old_message_search_go);
        // 手术 is in neither message, so the empty-result view is shown.
        assertEquals(View.VISIBLE, history.findViewById(R.id.old_message_nothing).getVisibility());
    }
}

/*
 * Starts the NIM SDK for account me, then saves two AvChatRecord objects for channel 42 between me
 * and peer, first as Success and then as Missed. The checks read the SDK's SQLite tables directly.
 * The second save must reuse the first record id, avchat must hold one row whose status is Missed,
 * and msghistory must hold one message for peer whose attachment JSON parses back to Missed. A
 * recent-contact observer registered before the saves must hear peer three times.
 */
package com.netease.nimlib.avchat;

import android.app.Application;
import android.database.Cursor;

import com.dravalor.doctor.TestSupport;
import com.netease.nimlib.SdkState;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvChatRecordSaverTest {

    private static AvChatRecord call(AvChatRecord.State state) {
        AvChatRecord record = new AvChatRecord();
        record.channelId = 42;
        record.accounts = Arrays.asList("me", "peer");
        record.state = state;
        return record;
    }

    @Test
    public void storesOneRecordPerChannelAndCreatesThenRefreshesItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // NimCloud is reset before init, so nothing from earlier tests ends up in the counts
        // below.
        NimCloud.reset();
        NIMClient.init(app, new LoginInfo("me", "token"), new SDKOptions());
        SdkState.init(app);
        // The saver is only called once SdkState reports the account, which the wait guarantees.
        TestSupport.waitUntil(() -> "me".equals(SdkState.getAccount()));
        final List<String> heard = new ArrayList<>();
        // true registers the observer, and each batch of changed recent contacts appends its ids
        // to heard.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recents -> {
            for (RecentContact r : recents) {
                heard.add(r.getContactId());
            }
        }, true);

        AvChatRecord first = call(AvChatRecord.State.Success);
        AvChatRecordSaver.save(first, false);
        AvChatRecord second = call(AvChatRecord.State.Missed);
        AvChatRecordSaver.save(second, false);

        // Both records have the same channel, so the second save takes the first one's record id.
        assertEquals(first.recordId, second.recordId);
        Cursor rows = DatabaseManager.getInstance().getDatabase().rawQuery("SELECT status FROM avchat");
        assertEquals(1, rows.getCount());
        rows.moveToNext();
        assertEquals(AvChatRecord.State.Missed.getValue(), rows.getInt(0));
        rows.close();
        Cursor messages = DatabaseManager.getInstance().getDatabase().rawQuery("SELECT attach, id FROM msghistory");
        assertEquals(1, messages.getCount());
        messages.moveToNext();
        assertEquals(AvChatRecord.State.Missed, AvChatRecord.fromJson(messages.getString(0)).getState());
        // The id column holds peer, the other account in the record, not me.
        assertEquals("peer", messages.getString(1));
        messages.close();

        // The cloud history for peer also holds just one message.
        assertEquals(1, NimCloud.queryHistory("peer", SessionTypeEnum.P2P).size());
        // The observer is not called on the test's own call stack here, so the count is waited for
        // rather than read at once.
        TestSupport.waitUntil(() -> heard.size() == 3);
        assertEquals(Arrays.asList("peer", "peer", "peer"), heard);
    }
}

/*
 * Tests the chat settings screen for team and one-to-one sessions. opened() reaches it the way a
 * user does: it starts the chat through NimUIKit with the session's recent contact, clicks the
 * chat's first title button, and builds MessageIngSettingActivity from the intent that click
 * started. tiles() renders each grid tile as its label, plus an x when the delete badge shows, so
 * member lists and delete mode compare as one string. ok() confirms the latest AlertDialog in the
 * clear-history and leave-team flows.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage.Contacts;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.MessageType;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.Sharedpreference;
import com.netease.nim.uikit.common.ui.ptr.Utils;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageIngSettingActivityTest {
    /**
     * Filled by friends(): me first, then the two friends.
     */
    String me, an, bai;

    /** Signed in as me, with friends 安 and 白. */
    private void friends() {
        String[] phones = Contacts.withTwoFriends("蔡医生");
        me = phones[0];
        an = phones[1];
        bai = phones[2];
    }

    /** Opens the chat as the app does, then its settings button. */
    private MessageIngSettingActivity settings(String session, SessionTypeEnum type) {
        // Returns only the activity; a test that needs to pause and resume uses opened() to keep
        // the controller.
        return opened(session, type).get();
    }

    private ActivityController<MessageIngSettingActivity> opened(String session, SessionTypeEnum type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean team = type == SessionTypeEnum.Team;
        // A team session gets the team customization and any other session the P2P one. The recent
        // contact may be null when the session has no entry yet.
        NimUIKit.startChatting(host, session, recent(session), type, team ? MessageType.getTeamCustomization() : MessageType.getP2pCustomization());
        MessageActivity chat = team ? Screens.next(host, TeamMessageActivity.class) : Screens.next(host, P2PMessageActivity.class);
        ((ViewGroup) chat.findViewById(com.netease.nim.uikit.R.id.nim_title_buttons)).getChildAt(0).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageIngSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageIngSettingActivity.class, intent).setup();
    }

    /** The session's recent contact, as the messages tab hands it to the chat (null when there is none). */
    private static RecentContact recent(String session) {
        // The arrays let the anonymous callback hand back its result, since it can only capture
        // effectively final locals.
        final RecentContact[] found = {null};
        final boolean[] done = {false};
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // If several entries match, the last one wins; if none match, the result stays
                // null.
                for (RecentContact r : recents) if (r.getContactId().equals(session)) found[0] = r;
                done[0] = true;
            }
        });
        // Waits until the callback has run, so the result is not read before it is set.
        TestSupport.waitUntil(() -> done[0]);
        return found[0];
    }

    private static String tiles(MessageIngSettingActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.message_grid);
        StringBuilder sb = new StringBuilder();
        // getView is called with a null convertView, so every tile is built fresh, even ones off
        // screen. A null adapter gives an empty string.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            // For example, a delete-mode tile for 白医生 yields "白医生x", and tiles are joined by
            // spaces.
            sb.append(((TextView) tile.findViewById(R.id.textgrid)).getText()).append(tile.findViewById(R.id.deleimages).getVisibility() == View.VISIBLE ? "x" : "").append(' ');
        }
        return sb.toString().trim();
    }

    private static void ok() {
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A team's settings show its name and members; the owner removes one and renames the team. */
    @Test
    public void teamSettingsRemoveMemberAndRename() {
        friends();
        String team = Contacts.team("病例讨论", an, bai);
        ActivityController<MessageIngSettingActivity> controller = opened(team, SessionTypeEnum.Team);
        MessageIngSettingActivity activity = controller.get();
        // The owner's grid starts with 增加成员 and ends with 移出成员, so a last tile of 移出成员 means the
        // members have loaded.
        TestSupport.waitUntil(() -> tiles(activity).endsWith("移出成员"));
        assertEquals("病例讨论", ((TextView) activity.findViewById(R.id.minename)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moreperson).getVisibility());
        assertEquals("退出群聊", ((TextView) activity.findViewById(R.id.deimage1)).getText().toString());
        String before = tiles(activity);
        assertTrue(before, before.startsWith("增加成员 ") && before.contains("安医生") && before.contains("白医生") && before.contains("蔡医生"));

        GridView grid = (GridView) activity.findViewById(R.id.message_grid);
        // Clicking the last tile (移出成员) enters delete mode, where that tile becomes 取消 and
        // removable members show an x.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        TestSupport.waitUntil(() -> tiles(activity).endsWith("取消"));
        assertTrue(tiles(activity).contains("白医生x"));
        // The tile count before removal, used to expect exactly one fewer afterwards.
        int bai = tiles(activity).split(" ").length;
        // Tiles are rebuilt with getView, so the click reaches the delete badge on a freshly built
        // view of 白医生's tile.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (((TextView) tile.findViewById(R.id.textgrid)).getText().toString().equals("白医生")) {
                tile.findViewById(R.id.deleimages).performClick();
            }
        }
        TestSupport.waitToast("踢人成功");
        assertEquals(bai - 1, tiles(activity).split(" ").length);
        assertEquals(Contacts.nims(me, an), Contacts.members(team));

        Screens.click(activity, R.id.xiugaiimage);
        AlterTeamActivity alter = Screens.next(activity, AlterTeamActivity.class);
        // The name is typed with spaces around it, and the stored name is 周会, so the surrounding
        // spaces are trimmed.
        Screens.type(alter, R.id.alteredittext, " 周会 ");
        Screens.click(alter, R.id.fl_right_click);
        TestSupport.waitUntil(alter::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周会", Contacts.teamName(team));
        // Taken while still in delete mode. After the pause and resume, the tiles match it except
        // that 取消 turns back into 移出成员.
        String after = tiles(activity);
        controller.pause().resume();
        TestSupport.waitUntil(() -> "周会".equals(((TextView) activity.findViewById(R.id.minename)).getText().toString()));
        TestSupport.waitUntil(() -> tiles(activity).equals(after.replace("取消", "移出成员")));
    }

    /** A 1:1 chat's settings mute it, pin it and clear its history. */
    @Test
    public void chatSettingsMutePinAndClear() throws Exception {
        friends();
        // Sending a message first gives the P2P session a recent contact for opened() to pass on.
        NimCloud.sendMessage(Contacts.nim(an), Contacts.nim(me), SessionTypeEnum.P2P, "你好");
        MessageIngSettingActivity activity = settings(Contacts.nim(an), SessionTypeEnum.P2P);
        // A one-to-one chat shows only 增加成员 and the partner, and its leave row is hidden.
        assertEquals("增加成员 安医生", tiles(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.delerela).getVisibility());

        Screens.click(activity, R.id.messcs);
        assertEquals(activity.getString(R.string.yestoring), ShadowToast.getTextOfLatestToast());
        // Muting records the partner's account in Utils.P2P_LIST, and a newly opened settings
        // screen shows messcs checked.
        assertTrue(Utils.P2P_LIST.contains(Contacts.nim(an)));
        assertTrue(((CompoundButton) settings(Contacts.nim(an), SessionTypeEnum.P2P).findViewById(R.id.messcs)).isChecked());

        Screens.click(activity, R.id.liaotiancs);
        assertEquals("聊天置顶成功", ShadowToast.getTextOfLatestToast());
        // Pinning puts this contact first in the stored STICK list.
        assertEquals(Contacts.nim(an), Sharedpreference.getlist(activity, Utils.STICK).get(0).getContactId());

        Screens.click(activity, R.id.nullre);
        // Clearing asks for confirmation, and after ok() the session's history is empty.
        ok();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NimCloud.queryHistory(Contacts.nim(an), SessionTypeEnum.P2P).size());
    }

    /** Leaving a team closes its settings and the team goes on without me. */
    @Test
    public void leaveTeam() {
        friends();
        String team = Contacts.team("值班群", an);
        // The team message gives the team session a recent contact before its settings are opened.
        NimCloud.sendMessage(Contacts.nim(an), team, SessionTypeEnum.Team, "大家好");
        MessageIngSettingActivity activity = settings(team, SessionTypeEnum.Team);
        Screens.click(activity, R.id.delerela);
        ok();
        TestSupport.waitUntil(activity::isFinishing);
        TestSupport.waitToast("退出成功");
        // Leaving stores "finish" under the key "finish", and the team keeps only 安.
        assertEquals("finish", Sharedpreference.getString(activity, "finish", ""));
        assertEquals(Contacts.nims(an), Contacts.members(team));
    }
}

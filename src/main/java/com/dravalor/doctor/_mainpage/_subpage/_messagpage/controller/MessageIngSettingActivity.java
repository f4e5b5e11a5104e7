/*
 * Shows and edits the settings of one chat session, either one-to-one (when the "p2p" extra equals
 * "p2p") or a team, identified by the "sessionid" extra. onCreate binds the views, reads the
 * extras, restores the mute and pin switches from stored lists and puts an "增加成员" tile first in
 * the member grid. For teams, onResume reloads the team name and rebuilds the grid through
 * dothegridview, douser and two chained async lookups. The grid list is shared with the item
 * listener, which swaps the last tile between "移出成员" and "取消" and records the mode in the static
 * Utiles.FLOT. The switch listeners update static lists in Utils and persist them through
 * Sharedpreference, while the clear and quit actions call the NIM message and team services.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.Sharedpreference;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.ptr.Utils;
import com.netease.nim.uikit.recent.viewholder.TeamMess;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.GroupChatSelectActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.modle.Users;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.GridViewAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.IFetchFriendListCallBack;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.CsSwitch;
import com.dravalor.doctor.service.BlackDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most state lives in fields because the anonymous listeners and async callbacks below read and
 * change it after onCreate has returned.
 */
public class MessageIngSettingActivity extends AllActivity {
    /**
     * 成员列表
     */
    LinearLayout moreperson;
    /**
     * 成员列表展示页面
     */
    GridView gridView;
    /**
     * 成员展示的适配器
     */
    GridViewAdapter gridViewAdapter = null;
    /**
     * 加入黑名单、退出群聊按钮文字
     */
    TextView deimage1;
    /**
     * 聊天置顶
     */
    CsSwitch liaotian;
    /**
     * 已注册聊天信息人信息集
     */
    List<Users> list;
    /**
     * 清空记录
     */
    RelativeLayout nullre;
    /**
     * 面对面、群组进入区分
     */
    String p2p;
    /**
     * 删除、移除成员、加入到黑名单
     */
    RelativeLayout delerela;
    /**
     * 群组名称
     */
    TextView minename;
    /**
     * 群昵称
     */
    TextView thisofname;
    LinearLayout gridclick;
    /**
     * 截取过来的recent
     */
    RecentContact recentContact;
    /**
     * recent的session
     */
    String session;
    /**
     * 加入黑名单使用
     */
    BlackDialog blackDialog;
    /**
     * 头像选择监听
     */
    AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the "增加成员" tile, because onCreate and onResume add it to an empty list
            // before any member is appended.
            if (position == 0) {
                // Both branches open GroupChatSelectActivity. The one-to-one branch passes the
                // friend id and expects no result. The team branch passes the team id with request
                // code 1.
                if (p2p.equals("p2p")) {
                    Intent intent = new Intent(MessageIngSettingActivity.this, GroupChatSelectActivity.class);
                    intent.putExtra("INTENT_DATE_NIM_FRIEND_ID", session);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MessageIngSettingActivity.this, GroupChatSelectActivity.class);
                    intent.putExtra("INTENT_DATA_NIM_TEAM_ID", session);
                    startActivityForResult(intent, 1);
                }
            }
            // The last tile is the toggle that douser appends only when myself is true. For
            // example, with three members the list holds the add tile, three member tiles and the
            // toggle, five items in all, so tapping position 4 swaps the toggle.
            if (position == list.size() - 1 && !p2p.equals("p2p") && myself == true) {
                // Utiles.FLOT is static and shared beyond this class. onCreate resets it to 0, so
                // each screen starts with the "移出成员" tile. The value 1 marks the state whose tile
                // reads "取消".
                if (Utiles.FLOT == 0) {
                    list.remove(list.size() - 1);
                    Users users = new Users();
                    // imageurl holds either a numeric string like this one or a head picture path
                    // from douser. How it is shown depends on GridViewAdapter.
                    users.imageurl = "2130837639";
                    users.name = "取消";
                    list.add(users);
                    Utiles.FLOT = 1;
                    // The tile is replaced by remove-then-add, so it stays last and the position
                    // test above keeps matching it.
                    gridViewAdapter.notifyDataSetChanged();
                } else {
                    list.remove(list.size() - 1);
                    Users users = new Users();
                    users.imageurl = "2130837640";
                    users.name = "移出成员";
                    list.add(users);
                    Utiles.FLOT = 0;
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * 保存群名
     */
    String oldname;
    /**
     * 修改内容
     */
    ImageView xiugaiimage1;
    /**
     * 修改内容
     */
    ImageView xiugaiimage;
    /**
     * 聊天置顶时标记是否已置顶
     */
    int flot = 0;
    /**
     * 修改图标监听
     */
    View.OnClickListener clickone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // oldname comes from doteam's async team query, so it is null if this is tapped before
            // that query returns.
            Intent intent = new Intent(MessageIngSettingActivity.this, AlterTeamActivity.class);
            intent.putExtra("alterteam", session);
            intent.putExtra("oldname", oldname);
            intent.putExtra("alter", "1");
            startActivity(intent);
        }
    };
    /**
     * 修改图标监听
     */
    View.OnClickListener clicktwo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only shows a toast; this icon has no other action.
            Toast.makeText(MessageIngSettingActivity.this, "暂未开通修改功能,敬请期待！", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * 清空
     */
    View.OnClickListener nullclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The dialog's cancel action is empty. Only OK clears anything.
            EasyAlertDialogHelper.createOkCancelDiolag(MessageIngSettingActivity.this, null, "确定要清空吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doCancelAction() {

                }

                @Override
                public void doOkAction() {
                    // The branches differ only in the session type passed to clearChattingHistory,
                    // which must match how the session was stored: P2P for friends and Team for
                    // groups.
                    if (p2p.equals("p2p")) {
                        NIMClient.getService(MsgService.class).clearChattingHistory(session, SessionTypeEnum.P2P);
                        // Notifies MessageListPanelHelper for this session after the stored
                        // history is cleared.
                        MessageListPanelHelper.getInstance().notifyClearMessages(session);
                        Toast.makeText(MessageIngSettingActivity.this, "清空成功", Toast.LENGTH_LONG).show();
                    } else {
                        NIMClient.getService(MsgService.class).clearChattingHistory(session, SessionTypeEnum.Team);
                        MessageListPanelHelper.getInstance().notifyClearMessages(session);
                        Toast.makeText(MessageIngSettingActivity.this, "清空成功", Toast.LENGTH_LONG).show();

                    }
                }
            }).show();

        }
    };
    /**
     * 退出群组
     */
    View.OnClickListener delerelaclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This test repeats the mode check. onCreate attaches this listener only in team mode.
            if (!p2p.equals("p2p")) {
                EasyAlertDialogHelper.createOkCancelDiolag(MessageIngSettingActivity.this, null, "确定要退出吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        // quitTeam runs asynchronously, and only onSuccess acts. onFailed and
                        // onException are empty, so a failed quit leaves the screen open and shows
                        // no message.
                        NIMClient.getService(TeamService.class)
                                .quitTeam(session)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void v) {
                                        Toast.makeText(MessageIngSettingActivity.this, "退出成功", Toast.LENGTH_LONG).show();

                                        // When a RecentContact was passed in, it is removed and its history cleared
                                        // once quitTeam succeeds. Otherwise the recent list is queried and the entry
                                        // whose contact id equals session is handled instead.
                                        if (recentContact != null) {
                                            NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                                            NIMClient.getService(MsgService.class).clearChattingHistory(session, recentContact.getSessionType());
                                            // Stores the deleted RecentContact under Utils.DELETE
                                            // through Sharedpreference.setObject.
                                            Sharedpreference.setObject(Utils.DELETE, recentContact);
                                            MessageIngSettingActivity.this.finish();
                                            // finish() only schedules the activity's end, so the
                                            // context is still usable for writing the "finish"
                                            // marker.
                                            Sharedpreference.saveString(MessageIngSettingActivity.this, "finish", "finish");

                                        } else {
                                            // This lookup is needed when no RecentContact arrived
                                            // with the intent. The recent list is searched by
                                            // contact id instead.
                                            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                                                @Override
                                                public void onResult(int code, List<RecentContact> recents, Throwable e) {
                                                    // The loop has no break, so every recent entry whose
                                                    // contact id equals session is posted, deleted and
                                                    // cleared.
                                                    if (recents != null && recents.size() > 0) {
                                                        for (int i = 0; i < recents.size(); i++) {
                                                            if (recents.get(i).getContactId().equals(session)) {
                                                                // The TeamMess event carrying the team id is posted
                                                                // on the default EventBus before the recent entry is
                                                                // deleted.
                                                                TeamMess teamMess = new TeamMess(session);
                                                                EventBus.getDefault().post(teamMess);
                                                                NIMClient.getService(MsgService.class).deleteRecentContact(recents.get(i));
                                                                NIMClient.getService(MsgService.class).clearChattingHistory(session, recents.get(i).getSessionType());
                                                                MessageIngSettingActivity.this.finish();
                                                                Sharedpreference.saveString(MessageIngSettingActivity.this, "finish", "finish");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }
                                });
                    }
                }).show();

            }
        }
    };
    /**
     * myself: 当前用户在成员列表中且成员类型值为1时为true
     */
    boolean myself = false;
    /**
     * 存储队列
     */
    List<String> maplist = new ArrayList<>();
    /**
     * 存储队列
     */
    List<String> maplist1 = new ArrayList<>();
    /**
     * oldminename最初的群名
     */
    String oldminename = "";
    /**
     * 开启消息提醒
     */
    CsSwitch messcs;

    /**
     * acction 现在用户
     */
    String acction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run right after the layout is set. dothemessage and dotheliaotian below
        // use messcs and liaotian.
        setContentView(R.layout.message_ing_setting_activity);
        // Resets the static grid mode, which could still hold 1 from an earlier screen.
        Utiles.FLOT = 0;
        findView();
        list = new ArrayList<>();
        // p2p and session must be read before dothemessage and dotheliaotian, because both compare
        // stored entries with session and branch on p2p.
        p2p = getIntent().getStringExtra("p2p");
        recentContact = (RecentContact) getIntent().getSerializableExtra("recent");
        session = getIntent().getStringExtra("sessionid");
        // acction is the current user's phone number. douser compares it with member phone numbers
        // to set myself.
        acction = GlobalCfg.getUsr().phoneNumber;
        dothemessage();
        dotheliaotian();
        // When the "p2p" extra is missing, no title, grid or delete row is set up here.
        if (p2p != null) {
            settitle("聊天设置", "", null);
            // The add tile goes in first, so it sits at position 0 as itemclick expects.
            Users users = new Users();
            users.imageurl = "2130837693";
            users.name = "增加成员";
            list.add(users);
            if (p2p.equals("p2p")) {
                // In one-to-one mode the grid is built once, from the friend record that
                // RSFriendsManager finds for the NIM id. It holds the add tile and the friend.
                StateFriend stateFriend = RSFriendsManager.getDefault().getUserByNIMID(session);
                String name = stateFriend.getUser().realName;
                String imagepic = stateFriend.getUser().headPicPath;
                Users users1 = new Users();
                users1.name = name;
                users1.imageurl = imagepic;
                list.add(users1);
                gridViewAdapter = new GridViewAdapter(this, list, session);
                gridView.setAdapter(gridViewAdapter);
                delerela.setVisibility(View.GONE);
                deimage1.setText("加入黑名单");
                delerela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the BlackDialog dismisses it, runs postSetBlackShip, finishes
                        // the screen and saves a "thisover" marker.
                        blackDialog = new BlackDialog(MessageIngSettingActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                blackDialog.dismiss();
                                postSetBlackShip(session);
                                MessageIngSettingActivity.this.finish();
                                Sharedpreference.saveString(MessageIngSettingActivity.this, "thisover", "thisover");
                            }
                        });
                        blackDialog.show();
                    }
                });

            } else {
                // In team mode the grid is not filled here. onResume runs after onCreate and loads
                // the members.
                moreperson.setVisibility(View.VISIBLE);
                deimage1.setText("退出群聊");
                delerela.setOnClickListener(delerelaclick);
            }

        }
    }

    /**
     * 单聊是否已在消息免提醒列表中
     */
    int flotone = 0;

    /**
     * 群聊是否已在消息免提醒列表中
     */
    int flottwo = 0;

    //设置消息提醒
    private void dothemessage() {
        // Both lists stay null if reading throws IOException or ClassNotFoundException. The switch
        // then keeps the state its layout gives it.
        ArrayList<String> p2plist = null;
        ArrayList<String> teamlist = null;
        try {
            p2plist = Sharedpreference.getlist1(MessageIngSettingActivity.this, Utiles.P2P_DO_MESSAGE);
            teamlist = Sharedpreference.getlist1(MessageIngSettingActivity.this, Utiles.TEAM_DO_MESSAGE);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A checked switch means the session is muted. The stored list for the current mode is
        // searched for session.
        if (p2p.equals("p2p")) {
            if (p2plist != null && p2plist.size() > 0) {
                for (int i = 0; i < p2plist.size(); i++) {
                    if (p2plist.get(i).equals(session)) {
                        // startAnimator(false) runs before the listener is attached below, so
                        // restoring the state triggers no mute call.
                        messcs.startAnimator(false);
                        // flotone = 1 records that session is already in the stored list, so
                        // checking the switch again does not add a duplicate.
                        flotone = 1;
                        break;
                    }
                }
            }
        } else {
            if (teamlist != null && teamlist.size() > 0) {
                for (int i = 0; i < teamlist.size(); i++) {
                    if (teamlist.get(i).equals(session)) {
                        messcs.startAnimator(false);
                        // The team loop has no break, but a repeated match only sets the same
                        // state again.
                        flottwo = 1;
                    }
                }
            }
        }

        // The listener updates the static Utils.P2P_LIST or Utils.TEAM_LIST and persists it. The
        // local lists read above are not written.
        messcs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (p2p.equals("p2p")) {
                    if (isChecked) {
                        if (flotone == 0) {
                            // setmessage(false) turns message notification off for the friend, so
                            // the checked state is the muted one.
                            setmessage(false, session);
                            Utils.P2P_LIST.add(session);
                            Sharedpreference.setlist1(Utils.P2P_LIST, MessageIngSettingActivity.this, Utiles.P2P_DO_MESSAGE);
                            Toast.makeText(getApplicationContext(), R.string.yestoring, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Unchecking turns notification back on and removes the first matching
                        // entry. flotone is reset so a later check adds it again.
                        setmessage(true, session);
                        if (Utils.P2P_LIST != null && Utils.P2P_LIST.size() > 0) {
                            for (int i = 0; i < Utils.P2P_LIST.size(); i++) {
                                if (Utils.P2P_LIST.get(i).equals(session)) {
                                    Utils.P2P_LIST.remove(i);
                                    break;
                                }
                            }
                        }
                        flotone = 0;
                        Sharedpreference.setlist1(Utils.P2P_LIST, MessageIngSettingActivity.this, Utiles.P2P_DO_MESSAGE);
                        Toast.makeText(getApplicationContext(), R.string.nottoring, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isChecked) {
                        if (flottwo == 0) {
                            // Teams are muted through TeamService.muteTeam instead of
                            // FriendService.setMessageNotify, and the state is persisted under
                            // Utiles.TEAM_DO_MESSAGE.
                            NIMClient.getService(TeamService.class).muteTeam(session, true);
                            Utils.TEAM_LIST.add(session);
                            Sharedpreference.setlist1(Utils.TEAM_LIST, MessageIngSettingActivity.this, Utiles.TEAM_DO_MESSAGE);
                            Toast.makeText(getApplicationContext(), R.string.yestoring, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        NIMClient.getService(TeamService.class).muteTeam(session, false);
                        if (Utils.TEAM_LIST != null && Utils.TEAM_LIST.size() > 0) {
                            for (int i = 0; i < Utils.TEAM_LIST.size(); i++) {
                                if (Utils.TEAM_LIST.get(i).equals(session)) {
                                    Utils.TEAM_LIST.remove(i);
                                    break;
                                }
                            }
                        }
                        flottwo = 0;
                        Sharedpreference.setlist1(Utils.TEAM_LIST, MessageIngSettingActivity.this, Utiles.TEAM_DO_MESSAGE);
                        Toast.makeText(getApplicationContext(), R.string.nottoring, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * 获取名称
     */
    private void doteam() {
        // A null or empty session skips the query, so minename and oldname are left as they are.
        if (session != null && !session.equals("")) {
            NIMClient.getService(TeamService.class)
                    .queryTeam(session).setCallback(new RequestCallbackWrapper<Team>() {
                @Override
                public void onResult(int code, Team t, Throwable exception) {
                    // The result code is not checked. Any non-null Team updates oldname and the
                    // title text.
                    if (t != null) {
                        oldname = t.getName();
                        minename.setText(oldname);

                    }
                }
            });
        }
    }

    /**
     * 绑定view
     */
    private void findView() {
        // The casts must match the view types in message_ing_setting_activity. The two switch
        // listeners are attached later, in dothemessage and dotheliaotian.
        moreperson = (LinearLayout) findViewById(R.id.moreperson);
        gridView = (GridView) findViewById(R.id.message_grid);
        deimage1 = (TextView) findViewById(R.id.deimage1);
        liaotian = (CsSwitch) findViewById(R.id.liaotiancs);
        nullre = (RelativeLayout) findViewById(R.id.nullre);
        delerela = (RelativeLayout) findViewById(R.id.delerela);
        minename = (TextView) findViewById(R.id.minename);
        thisofname = (TextView) findViewById(R.id.thisofminmename);
        gridclick = (LinearLayout) findViewById(R.id.gridtoclick);
        xiugaiimage1 = (ImageView) findViewById(R.id.xiugaiimage1);
        xiugaiimage = (ImageView) findViewById(R.id.xiugaiimage);
        messcs = (CsSwitch) findViewById(R.id.messcs);
        xiugaiimage.setOnClickListener(clickone);
        xiugaiimage1.setOnClickListener(clicktwo);
        nullre.setOnClickListener(nullclick);
        gridView.setOnItemClickListener(itemclick);
    }

    /**
     * 获取头像列表,根据session获取群成员信息
     */
    private void dothegridview() {
        // Only onSuccess continues, into douser. On failure or exception the grid keeps just the
        // add tile that onResume put in.
        NIMClient.getService(TeamService.class).queryMemberList(session)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> members) {
                        douser(members);

                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Restores the pin switch from the RecentContact list stored under Utils.STICK and attaches
     * the pin listener.
     */
    private void dotheliaotian() {
        ArrayList<RecentContact> rlist = null;
        try {
            rlist = Sharedpreference.getlist(MessageIngSettingActivity.this, Utils.STICK);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Entries with a null contact id are skipped. A match sets the switch before its listener
        // exists, so nothing is saved again.
        if (rlist != null && rlist.size() > 0) {
            for (int i = 0; i < rlist.size(); i++) {
                if (rlist.get(i) != null && rlist.get(i).getContactId() != null) {
                    if (rlist.get(i).getContactId().equals(session)) {
                        liaotian.startAnimator(false);
                    }
                }
            }
        }


        liaotian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // When the static pin list already has entries, flot becomes 1 if any of them
                    // matches session. Only a session not yet in the list is added.
                    if (Utils.LIST != null && Utils.LIST.size() != 0) {

                        for (int i = 0; i < Utils.LIST.size(); i++) {
                            if (Utils.LIST.get(i).getContactId().equals(session)) {
                                flot = 1;
                            }
                        }
                        // Pinning needs the RecentContact passed in the intent. Without it,
                        // checking the switch stores nothing.
                        if (flot == 0 && recentContact != null) {
                            Utils.LIST.add(recentContact);
                            Toast.makeText(getApplication(), "聊天置顶成功", Toast.LENGTH_LONG).show();

                            Sharedpreference.setlist(Utils.LIST, MessageIngSettingActivity.this, Utils.STICK);
                        }

                    } else if (recentContact != null) {
                        Utils.LIST.add(recentContact);
                        Toast.makeText(getApplication(), "聊天置顶成功", Toast.LENGTH_LONG).show();

                        Sharedpreference.setlist(Utils.LIST, MessageIngSettingActivity.this, Utils.STICK);
                    }
                } else {
                    // Unpinning removes the entries whose contact id equals session and saves the
                    // list after each removal.
                    for (int i = 0; i < Utils.LIST.size(); i++) {
                        if (Utils.LIST.get(i).getContactId().equals(session)) {
                            Utils.LIST.remove(i);
                            Toast.makeText(getApplication(), "取消置顶", Toast.LENGTH_LONG).show();
                            Sharedpreference.setlist(Utils.LIST, MessageIngSettingActivity.this, Utils.STICK);
                        }
                    }
                    // Once no pins remain, recentContact is stored under Utils.LAST.
                    if (Utils.LIST.size() == 0) {
                        Sharedpreference.setObject(Utils.LAST, recentContact);
                    }
                }


            }
        });

    }

    /**
     * 处理成员列表,加载头像字典
     */
    void douser(List<TeamMember> Tlist) {
        // Collects every member account for the user info fetch. It also sets myself when a member
        // with type value 1 maps to a friend whose phone number equals acction.
        List<String> stringlist = new ArrayList<String>();
        for (int i = 0; i < Tlist.size(); i++) {
            stringlist.add(Tlist.get(i).getAccount());
            String ss1 = Tlist.get(i).getAccount();
            StateFriend ddd = RSFriendsManager.getDefault().getUserByNIMID(ss1);
            if (ddd != null) {
                String s = ddd.getUser().phoneNumber;
                // Members that RSFriendsManager cannot resolve are skipped here, so they never set
                // myself, but their accounts are still fetched below.
                if (Tlist.get(i).getType().getValue() == 1) {
                    if (s.equals(acction)) {
                        myself = true;
                    }
                }

                if (s.equals(acction)) {

                }
            }

        }
        // The chain is fetchUserInfo, then getUserByNIMIdList, and the grid is rebuilt only in the
        // inner callback. A failure at either step leaves the grid unchanged.
        NIMClient.getService(UserService.class)
                .fetchUserInfo(stringlist)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        // maplist is refilled from the accounts the user service returned. A
                        // member whose info did not come back gets no tile.
                        maplist.clear();
                        for (int i = 0; i < nimUserInfos.size(); i++) {
                            maplist.add(nimUserInfos.get(i).getAccount());
                        }
                        RSFriendsManager.getDefault().getUserByNIMIdList(maplist, new IFetchFriendListCallBack() {
                            @Override
                            public void fetchFriends(Map<String, User> user) {
                                {
                                    // If maplist is empty, the adapter is not replaced and the
                                    // grid keeps its previous contents.
                                    if (maplist.size() > 0) {
                                        for (int i = 0; i < maplist.size(); i++) {
                                            Users usersdo = new Users();
                                            // The loop runs maplist.size() times and reads maplist by
                                            // index, so the order of tiles follows maplist, not
                                            // the map. A maplist entry with no User in the map
                                            // gets the default avatar and the name "还没有".
                                            User tt = user.get(maplist.get(i));
                                            if (tt != null) {
                                                if (tt.headPicPath != null && !tt.headPicPath.equals("")) {
                                                    // The "" + concatenation gives a String copy of the
                                                    // stored path. Empty or null paths and names fall
                                                    // back to default values below.
                                                    usersdo.imageurl = "" + user.get(maplist.get(i)).headPicPath;
                                                } else {
                                                    usersdo.imageurl = "2130838148";
                                                }
                                                if (tt.realName != null && !tt.realName.equals("")) {
                                                    usersdo.name = "" + user.get(maplist.get(i)).realName;
                                                } else {
                                                    usersdo.name = "还没有";
                                                }
                                            } else {
                                                usersdo.imageurl = "2130838148";
                                                usersdo.name = "还没有";
                                            }
                                            // acid keeps the member's account on the tile, which
                                            // GridViewAdapter receives along with session.
                                            usersdo.acid = maplist.get(i);
                                            list.add(usersdo);
                                        }
                                        // The toggle is appended after all members, so it is the
                                        // last item that itemclick tests for.
                                        if (myself) {
                                            Users users = new Users();
                                            users.imageurl = "2130837640";
                                            users.name = "移出成员";
                                            list.add(users);
                                        }
                                        // A new adapter is built each time, over the same list
                                        // that itemclick changes.
                                        gridViewAdapter = new GridViewAdapter(MessageIngSettingActivity.this, list, session);
                                        gridView.setAdapter(gridViewAdapter);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });


    }

    /**
     * 组装拉黑名单的请求参数
     */
    private void postSetBlackShip(String userid) {
        // Builds a header map with the token and a parameter map from the user's phone number and
        // the friend's phone number, found by NIM id.
        Map<String, String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber", acction);
        paras.put("friendNumber", RSFriendsManager.getDefault().getUserByNIMID(userid).getUser().phoneNumber);
        paras.put("relationType", "1");
        paras.put("value", "1");
    }

    //返回界面重新加载信息
    @Override
    public void onResume() {
        super.onResume();
        // Only team mode reloads on resume, so the name and members are refreshed after returning
        // from AlterTeamActivity or GroupChatSelectActivity.
        if (p2p.equals("p2p")) {

        } else {
            doteam();
            // Utiles.MESSAGESETTING is static and shared beyond this class. It is cleared on every
            // team resume.
            Utiles.MESSAGESETTING = null;
            // The list is cleared and the add tile put back first before members reload, so it
            // stays at position 0 and repeated resumes do not duplicate members.
            list.clear();
            Users users = new Users();
            users.imageurl = "2130837693";
            users.name = "增加成员";
            list.add(users);
            dothegridview();
        }
    }


    /**
     * 是否开启推送
     */
    public void setmessage(boolean bool, String acid) {
        // A true bool turns notification on for account acid and false turns it off. The mute
        // switch passes the opposite of its checked state.
        NIMClient.getService(FriendService.class).setMessageNotify(acid, bool);
    }
}

/*
 * Builds and caches, in static fields, the NIM UI kit session customizations for one-to-one and
 * team chat screens. Each is created on its first getter call and the same instance is returned
 * afterwards. Both get an empty action list, stickers enabled and one settings button. That button
 * opens MessageIngSettingActivity with a "p2p" or "team" flag, the session id and the recent
 * contact. The team variant also closes its chat screen when a settings result reports dismissal
 * or quitting. A popup menu helper offers history and search items, each of which opens
 * OldMessageActivity.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.MessageIngSettingActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.OldMessageActivity;
import com.dravalor.doctor.common.Utiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:会话界面
 */
public class MessageType {

    //    群聊顶部
    private static SessionCustomization teamCustomization;

    //    单聊顶部
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization myP2pCustomization;

    /**
     * The same list object is bound to popupMenu when it is created, and later refilled in place
     * rather than replaced.
     */
    private static List<PopupMenuItem> menuItemList;
    private static NIMPopupMenu popupMenu;

    /**
     * Tags carried by popup items and switched on by the listener.
     */
    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    int num;
    /**
     * The only request code the one-to-one onActivityResult acts on.
     */
    private static final int REQUEST_CODE_NORMAL = 3;

    /**
     * The first call builds the customization and later calls return the same object, so its
     * actions and buttons are shared by every one-to-one session.
     */
    public static SessionCustomization getP2pCustomization() {

        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                    // Only a RESULT_OK reply is examined; for REQUEST_CODE_NORMAL the RESULT_DATA
                    // string list is read, and other codes fall through.
                    if (resultCode == Activity.RESULT_OK) {
                        switch (requestCode) {
                            case REQUEST_CODE_NORMAL:
                                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // No sticker attachment is built; null is returned for every category and
                    // item.
                    return null;
                }
            };
            // Adds no extra input actions.
            final ArrayList<BaseAction> actions = new ArrayList<>();
            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;
            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton cloudMsgButton = new SessionCustomization.OptionsButton() {

                @Override
                public void onClick(Context context, View view, String sessionId, RecentContact recent) {
                    Intent intent = new Intent(context, MessageIngSettingActivity.class);
                    intent.putExtra("p2p", "p2p");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("recent", recent);
                    intent.putExtras(bundle);
                    intent.putExtra("sessionid", sessionId);
                    context.startActivity(intent);
                }
            };
            cloudMsgButton.iconId = R.drawable.sttings;
            buttons.add(cloudMsgButton);
            p2pCustomization.buttons = buttons;
        }
        return p2pCustomization;
    }

    /**
     * The first call creates the menu bound to menuItemList. Every call then clears that list,
     * refills it for this session, and calls notifyData before show, so the reused menu displays
     * the current session's items.
     */
    private static void initPopuptWindow(Context context, View view, String sessionId, SessionTypeEnum sessionTypeEnum) {
        if (popupMenu == null) {
            menuItemList = new ArrayList<>();
            popupMenu = new NIMPopupMenu(context, menuItemList, listener);
        }
        menuItemList.clear();
        menuItemList.addAll(getMoreMenuItems(context, sessionId, sessionTypeEnum));
        popupMenu.notifyData();
        popupMenu.show(view);
    }

    /**
     * Both known tags open OldMessageActivity with the item's own context, session id and session
     * type; any other tag is ignored.
     */
    private static NIMPopupMenu.MenuItemClickListener listener = new NIMPopupMenu.MenuItemClickListener() {
        @Override
        public void onItemClick(PopupMenuItem item) {
            switch (item.getTag()) {
                case ACTION_SEARCH_MESSAGE:
                    OldMessageActivity.start(item.getContext(), item.getSessionId(), item.getSessionTypeEnum());
                    break;
                case ACTION_HISTORY_QUERY:
                    OldMessageActivity.start(item.getContext(), item.getSessionId(), item.getSessionTypeEnum());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a fresh pair of items, history first and search second, with labels read through
     * NimUIKit's context.
     */
    private static List<PopupMenuItem> getMoreMenuItems(Context context, String sessionId, SessionTypeEnum sessionTypeEnum) {
        List<PopupMenuItem> moreMenuItems = new ArrayList<>();
        moreMenuItems.add(new PopupMenuItem(context, ACTION_HISTORY_QUERY, sessionId, sessionTypeEnum,
                NimUIKit.getContext().getString(R.string.message_history_query)));
        moreMenuItems.add(new PopupMenuItem(context, ACTION_SEARCH_MESSAGE, sessionId, sessionTypeEnum,
                NimUIKit.getContext().getString(R.string.message_search_title)));
        return moreMenuItems;
    }

    public static SessionCustomization getTeamCustomization() {

        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization() {

                // Acts only on requestCode 4 with RESULT_OK. A null reason, or any reason other
                // than the two shown, leaves the screen open; the null check runs before equals.
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // 处理返回数据：群解散或退出群时关闭会话界面
                    if (requestCode == 4) {
                        if (resultCode == Activity.RESULT_OK) {
                            String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                            final boolean finish = reason != null && (reason.equals("RESULT_EXTRA_REASON_DISMISS") || reason.equals("RESULT_EXTRA_REASON_QUIT"));
                            if (finish) {
                                activity.finish();
                            }
                        }
                    }
                }

            };

            ArrayList<BaseAction> actions = new ArrayList<>();
            teamCustomization.actions = actions;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton cloudMsgButton = new SessionCustomization.OptionsButton() {

                @Override
                public void onClick(Context context, View view, String sessionId, RecentContact recent) {
                    Intent intent = new Intent(context, MessageIngSettingActivity.class);
                    // Unlike the one-to-one button, this one also stores the session id in the
                    // static Utiles.MESSAGESETTING before the activity starts.
                    intent.putExtra("p2p", "team");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("recent", recent);
                    intent.putExtra("sessionid", sessionId);
                    intent.putExtras(bundle);
                    Utiles.MESSAGESETTING = sessionId;
                    context.startActivity(intent);
                }
            };
            cloudMsgButton.iconId = R.drawable.sttings;
            buttons.add(cloudMsgButton);
            teamCustomization.buttons = buttons;
            teamCustomization.withSticker = true;
        }
        return teamCustomization;
    }

}

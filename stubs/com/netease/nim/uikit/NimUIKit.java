// Stand-in for the customised NetEase UIKit's NimUIKit: holds what the app hands to the UIKit and opens the chat
// screen stand-in.
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {

    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static LocationProvider locationProvider;
    private static SessionEventListener sessionListener;

    /** reads the IM stand-in's user infos when the app gives no provider */
    private static final UserInfoProvider CLOUD_USERS = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NimCloud.getUserInfo(account);
        }
    };

    private NimUIKit() {
    }

    public static void init(Context context, UserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        NimUIKit.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUIKit.contactProvider = contactProvider;
    }

    public static Context getContext() {
        return context;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider != null ? userInfoProvider : CLOUD_USERS;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    /** Opens the chat screen of a P2P or Team session. */
    public static void startChatting(Context context, String account, RecentContact recent, SessionTypeEnum sessionType,
                                     SessionCustomization customization) {
        startChatting(context, account, recent, sessionType, customization, null);
    }

    /** Opens the chat screen of a session; closing it goes back to backToClass when that is given. */
    public static void startChatting(Context context, String account, RecentContact recent, SessionTypeEnum sessionType,
                                     SessionCustomization customization, Class<? extends Activity> backToClass) {
        // Every session type opens one MessageActivity here, where the UIKit picks P2P or Team
        // activities by type.
        MessageActivity.start(context, account, recent, sessionType, customization, backToClass);
    }

    /** The name shown for an account: the app's contact name, else its user info's name, else the account. */
    public static String getUserDisplayName(String account) {
        String name = contactProvider == null ? null : contactProvider.getUserDisplayName(account);
        if (name == null || name.length() == 0) {
            UserInfoProvider.UserInfo info = getUserInfoProvider().getUserInfo(account);
            name = info == null ? null : info.getName();
        }
        return name == null || name.length() == 0 ? account : name;
    }
}

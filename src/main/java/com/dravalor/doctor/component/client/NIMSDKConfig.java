package com.dravalor.doctor.component.client;

import android.content.Context;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.NimUserInfoCache;
import com.dravalor.doctor.R;
import com.dravalor.doctor._leadpage.LeadActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.service.Sharedpreference;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * 网易云信SDK和UIKit的配置：自动登录信息、通知栏设置、用户资料和联系人名字的提供者。
 * Runs before RSAuthManager.init, so it reads the signed-in user and token from GlobalCfg.
 */
public class NIMSDKConfig {

    /** The saved IM account (the user's neteaseId) and token, or null when nobody is signed in. */
    public static LoginInfo getLoginInfo() {
        User mine = GlobalCfg.getUsr();
        String token = GlobalCfg.getToken_Key();
        // The neteaseId and the token must both pass Util.checkStringUnNull. The app's token is
        // used as the IM login token.
        if (mine != null && Util.checkStringUnNull(mine.neteaseId) && Util.checkStringUnNull(token)) {
            return new LoginInfo(mine.neteaseId, token);
        }
        return null;
    }

    /** Status bar notifications open the start screen; ring and vibrate follow the saved settings. */
    public static SDKOptions getOptions(Context context) {
        // The shared config object in Utiles is changed in place, so anything else holding it sees
        // these values too.
        StatusBarNotificationConfig config = Utiles.statusBarNotificationConfig;
        config.notificationEntrance = LeadActivity.class;
        config.notificationSmallIconId = R.drawable.logo;
        // Only the stored text "false" turns sound off. A missing setting (default "") or any
        // other value keeps it on; vibration works the same way.
        config.ring = !"false".equals(Sharedpreference.getString(context, Utiles.RING, ""));
        config.vibrate = !"false".equals(Sharedpreference.getString(context, Utiles.VIBRATE, ""));
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = config;
        options.userInfoProvider = getUserInfoProvider();
        return options;
    }

    /** A friend's real name and head picture; else the IM user info cached by NimUserInfoCache. */
    public static UserInfoProvider getUserInfoProvider() {
        return new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String account) {
                // Friends show their real name and head picture; other accounts fall back to
                // NimUserInfoCache.
                final User user = friendOf(account);
                if (user != null) {
                    return new UserInfo() {
                        @Override
                        public String getAccount() {
                            return account;
                        }

                        @Override
                        public String getName() {
                            return user.realName;
                        }

                        @Override
                        public String getAvatar() {
                            return user.headPicPath;
                        }
                    };
                }
                return NimUserInfoCache.getInstance().getUserInfo(account);
            }
        };
    }

    /** The real name of a friend, or null for other accounts. */
    public static ContactProvider getContactProvider() {
        return new ContactProvider() {
            @Override
            public String getUserDisplayName(String account) {
                User user = friendOf(account);
                return user == null ? null : user.realName;
            }
        };
    }

    private static User friendOf(String account) {
        // The account passed in is looked up as an IM account id.
        StateFriend friend = RSFriendsManager.getDefault().getUserByNIMID(account);
        return friend == null ? null : friend.getUser();
    }
}

// Stand-in for the NetEase IM SDK's SDKOptions: the options given to NIMClient.init.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    /** status bar notifications for arriving messages; null shows none */
    public StatusBarNotificationConfig statusBarNotificationConfig;
    /** names for the notifications */
    public UserInfoProvider userInfoProvider;
}

// Stand-in for the NetEase IM SDK's UserInfoProvider: the app tells the IM layer the names and avatars of accounts.
package com.netease.nimlib.sdk.uinfo;

import java.io.Serializable;

public interface UserInfoProvider {

    interface UserInfo extends Serializable {
        String getAccount();

        String getName();

        String getAvatar();
    }

    /** null when the account is unknown */
    UserInfo getUserInfo(String account);
}

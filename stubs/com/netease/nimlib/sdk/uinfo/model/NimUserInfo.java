// Stand-in for the NetEase IM SDK's NimUserInfo: an account's name and avatar on the IM server.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
}

/*
 * Callback that receives the fetched users as a map, once per batch lookup.
 */
package com.netease.nim.uikit.userconvent;

import java.util.Map;

public interface IFetchFriendListBack {
        void fetchUser(Map<String, User> user);
}

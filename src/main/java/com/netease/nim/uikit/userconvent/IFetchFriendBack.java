/*
 * Callback that receives the one User fetched by a single-account lookup.
 */
package com.netease.nim.uikit.userconvent;

/**
 * 网路获取user的返回event
 *
 */
public interface IFetchFriendBack {

    public void fetchUser(User user);
}

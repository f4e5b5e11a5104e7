package com.dravalor.doctor.component.client;

import com.dravalor.doctor.component.client.model.User;

import java.util.Map;

/**
 * Describe：回调接口
 */
public interface IFetchFriendListCallBack {
    void fetchFriends(Map<String, User> friendList);
}

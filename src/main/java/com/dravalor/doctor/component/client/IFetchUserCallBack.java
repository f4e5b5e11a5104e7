package com.dravalor.doctor.component.client;

import com.dravalor.doctor.component.client.model.User;

/**
 * Description: 回调接口
 */
public interface IFetchUserCallBack {
    void fetchUser(User user);
}

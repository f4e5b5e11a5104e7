package com.dravalor.doctor.component.client;

import com.dravalor.doctor.component.client.model.User;

public interface IUserLoginCallBack {
    //登录成功（或失败）回调这里
    void fetchError(User user,int code, String msg, boolean result);
}

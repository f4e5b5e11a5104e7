package com.dravalor.doctor.component.client;

public interface IUserRegisterCallBack {

    //注册成功（或失败）回调这里
    void fetchError(int code, String msg, boolean result);

}

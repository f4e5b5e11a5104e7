package com.dravalor.doctor.component.client;

public interface IAuthInfoUpdateCallBack {

    void isCommit(boolean result);

}

package com.dravalor.doctor.component.client;

/**
 * Describe：验证信息提交回调结口
 */
public interface IAuthVerificationAdvanceInfoCallBack {


    void isCommit(boolean result);

}

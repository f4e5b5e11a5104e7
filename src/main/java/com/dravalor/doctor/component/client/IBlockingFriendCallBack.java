package com.dravalor.doctor.component.client;

/**
 * Describe：回调接口
 */
public interface IBlockingFriendCallBack {
    void blocked(boolean result);
}

package com.dravalor.doctor.component.client;

/**
 * Description:登录状态枚举
 */
public enum LoginState {

    LOGINED,            //登录完成
    TOKEN_INVAID,       //登录过期，token失效
    TICKOUT,            //被踢
    UNLOGIN            //登录状态被用户主动退出
}

/*
 * Base response model carrying an error field and message text.
 */
package com.dravalor.doctor.component.net.model;

/**
 * 基本模型
 */
public class RsBaseModel {
    public String error;
    // 错误信息
    public String error_mesg;
}

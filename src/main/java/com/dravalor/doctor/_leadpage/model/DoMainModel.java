/*
 * Adds the sysconfig field to the answer fields of RsBaseModel.
 */
package com.dravalor.doctor._leadpage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 获取系统配置的返回
 */
public class DoMainModel extends RsBaseModel {
    public SysConfig sysconfig;
}

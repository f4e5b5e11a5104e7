/*
 * Wraps one SubscriptionDetail under subsMgrDetailInfoView, so every detail field is read through
 * that field.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 新订阅详情信息
 */

public class SubscriptionDetailModel extends RsBaseModel {
    public SubscriptionDetail subsMgrDetailInfoView;
}

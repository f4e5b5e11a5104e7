/*
 * RsBaseModel response for an image upload, carrying two result picture URLs in successPicUrl and
 * successPicSltUrl.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 介绍：资质认证
 */
public class UploadImageModel extends RsBaseModel {
    public String successPicUrl;
    public String successPicSltUrl;
}

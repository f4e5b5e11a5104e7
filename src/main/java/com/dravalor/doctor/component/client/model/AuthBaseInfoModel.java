/*
 * Response model that adds an auth status string and the doctor's base-info User to the shared
 * RsBaseModel fields.
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class AuthBaseInfoModel extends RsBaseModel {
    public String status;
    public User doctorBaseMsg;
}

/*
 * Response model that carries the account User, the doctor's base and auth info as User objects,
 * and an auth status string.
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class AuthUpdateInfoModel extends RsBaseModel {
    public User user;
    public User doctorBaseMsg;
    public User doctorAuthMsg;
    public String status;
}

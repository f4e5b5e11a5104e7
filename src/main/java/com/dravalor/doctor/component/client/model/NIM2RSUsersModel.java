/*
 * Response model that wraps a single User on top of the shared RsBaseModel fields.
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class NIM2RSUsersModel extends RsBaseModel {
    public User user;
}

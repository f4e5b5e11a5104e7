/*
 * Response model for the NIM-id conversion request; FetchNIM2RSUsersTask reads its user list when
 * error is "0".
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

public class FetchNimUserModel extends RsBaseModel{
    public List<User> user;
}

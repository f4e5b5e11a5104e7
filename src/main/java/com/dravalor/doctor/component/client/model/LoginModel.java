/*
 * Login response model that pairs the session Token with the signed-in User.
 */
package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class LoginModel extends RsBaseModel {
    public Token token;
    public User user;
}

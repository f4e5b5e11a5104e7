/*
 * Response model that carries a verification code as a string.
 */
package com.dravalor.doctor._loginpage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class SendYZCodeModel extends RsBaseModel {
    public String verificationCode;
}

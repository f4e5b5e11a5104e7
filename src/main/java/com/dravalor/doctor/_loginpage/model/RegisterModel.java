package com.dravalor.doctor._loginpage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 注册bean
 * <p/>
 */
public class RegisterModel extends RsBaseModel {

}

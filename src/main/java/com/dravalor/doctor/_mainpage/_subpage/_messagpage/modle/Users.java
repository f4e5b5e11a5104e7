/*
 * Carries one member's display name, account id and image reference.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.modle;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class Users extends RsBaseModel {
    public String name;
    public String acid;
    public String imageurl;
}

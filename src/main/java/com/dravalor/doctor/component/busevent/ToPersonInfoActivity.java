/*
 * Holds a User in the public field UserInfo, set by the constructor.
 */
package com.dravalor.doctor.component.busevent;

import com.dravalor.doctor.component.client.model.User;

/**
 *jump PersonInfo Activity
 */

public class ToPersonInfoActivity {
    public User UserInfo;

    public ToPersonInfoActivity(User userInfo) {
        UserInfo = userInfo;
    }
}

/*
 * Holds either a User or a PersonInfo; each constructor fills only its own field, leaving the
 * other null, so receivers must check which one is present.
 */
package com.dravalor.doctor.component.busevent;

import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor.component.client.model.User;

/**
 *跳转第三个
 */

public class ToThreeFragment {
    public ToThreeFragment(User user) {
        this.user = user;
    }

    public ToThreeFragment(PersonDetialModel.PersonInfo personInfo) {
        this.personInfo = personInfo;
    }
    public PersonDetialModel.PersonInfo personInfo;
    public User user;

}

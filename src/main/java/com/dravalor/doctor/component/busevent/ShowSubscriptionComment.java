/*
 * Holds a SubscriptionDetail in the public field detal, set by the constructor.
 */
package com.dravalor.doctor.component.busevent;

import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;

public class ShowSubscriptionComment {
    public ShowSubscriptionComment(SubscriptionDetail messList) {
        this.detal = messList;
    }
    public SubscriptionDetail detal;
}

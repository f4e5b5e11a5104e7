/*
 * Holds either a SubscriptionDetail or a CommentDetail; each constructor fills only its own field
 * and leaves the other null, so receivers must test which one is present.
 */
package com.dravalor.doctor.component.busevent;

import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CommentDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;

public class WriteSubscriptionComment {
    public WriteSubscriptionComment(SubscriptionDetail data) {
        this.detail = data;
    }

    public WriteSubscriptionComment(CommentDetail data) {
        this.commentDetail = data;
    }

    public SubscriptionDetail detail;
    public CommentDetail commentDetail;
}

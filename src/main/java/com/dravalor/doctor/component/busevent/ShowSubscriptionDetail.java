/*
 * Holds either a message-list entry or a snapshot entry; each constructor fills only its own
 * field, so the other stays null and receivers must check which one is set.
 */
package com.dravalor.doctor.component.busevent;

import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscribeSnapshotsMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;

public class ShowSubscriptionDetail {
    public ShowSubscriptionDetail(SubscriptionMode.MessList messList) {
        this.messList = messList;
    }
    public ShowSubscriptionDetail(SubscribeSnapshotsMode.SnapshotList detail) {
        this.snapshotList = detail;
    }
public SubscribeSnapshotsMode.SnapshotList snapshotList;
    public SubscriptionMode.MessList messList;
}

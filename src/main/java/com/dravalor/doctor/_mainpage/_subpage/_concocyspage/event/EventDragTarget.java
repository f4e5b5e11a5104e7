/*
 * Carries the data handed over between drag events: the friend's record, a head image URI and the
 * X and Y translation, all as public mutable fields.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.event;

import com.dravalor.doctor.component.client.model.StateFriend;

public class EventDragTarget {

    // 事件切换之间 需要的 数据
    //名片
    public  StateFriend stateFriend;
    public  String userHeadUri;

    public float transX, transY;

    public EventDragTarget(StateFriend stateFriend, String userHeadUri, float transX, float transY) {
        this.stateFriend = stateFriend;
        this.userHeadUri = userHeadUri;
        this.transX = transX;
        this.transY = transY;
    }
}

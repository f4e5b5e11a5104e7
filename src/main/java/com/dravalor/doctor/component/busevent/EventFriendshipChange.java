package com.dravalor.doctor.component.busevent;

/**
 * 好友事件
 */

public class EventFriendshipChange {
}

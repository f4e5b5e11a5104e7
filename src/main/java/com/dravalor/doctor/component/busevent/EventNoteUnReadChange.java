package com.dravalor.doctor.component.busevent;

/**
 * 推送消息改变
 */

public class EventNoteUnReadChange {
}

package com.netease.nim.uikit;

/**
 * 便签得到的更新事件
 */
public class EventNoteUnReadChange {
}

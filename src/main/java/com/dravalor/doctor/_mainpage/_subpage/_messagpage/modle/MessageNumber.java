package com.dravalor.doctor._mainpage._subpage._messagpage.modle;

/**
 * 未读消息总数 (posted by MessageFragment on every unread change, the total, not a delta)
 */
public class MessageNumber {
    /**
     * This is the total. Receivers replace their count with it, never add it.
     */
    public int number;

    public MessageNumber(int number) {
        this.number = number;
    }
}

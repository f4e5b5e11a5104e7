// Stand-in for the NetEase IM SDK's RecentContact: a session with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface RecentContact extends Serializable {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** sender of the last message */
    String getFromAccount();

    /** text of the last message */
    String getContent();

    long getTime();

    int getUnreadCount();
}

// Stand-in for the NetEase IM SDK's recent contact builder (com.netease.nimlib.message.RecentContactBuilder):
// a message's session as a recent contact, with the unread count the IM stand-in keeps for it.
package com.netease.nimlib.message;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public final class RecentContactBuilder {
    private RecentContactBuilder() {
    }

    public static RecentContact fromMessage(MessageImpl msg) {
        return new Recent(msg, NimCloud.recentContactOf(msg).getUnreadCount());
    }

    private static final class Recent implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum sessionType;
        private final String fromAccount;
        private final String content;
        private final long time;
        private final int unreadCount;

        Recent(MessageImpl msg, int unreadCount) {
            contactId = msg.getSessionId();
            sessionType = msg.getSessionType();
            fromAccount = msg.getFromAccount();
            content = msg.getContent();
            time = msg.getTime();
            this.unreadCount = unreadCount;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }
}

// Stand-in for the NetEase IM SDK's message object (com.netease.nimlib.message.MessageImpl): one
// message as the msghistory table holds it.
package com.netease.nimlib.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageImpl implements IMMessage {
    public static final int DIRECT_IN = 0;
    public static final int DIRECT_OUT = 1;
    public static final int STATUS_READ = 0;
    public static final int STATUS_UNREAD = 1;

    /** row id in msghistory */
    long messageId;
    String uuid;
    long time;
    String content;
    MsgTypeEnum msgType;
    SessionTypeEnum sessionType;
    String fromAccount;
    String sessionId;
    int direct;
    int status;
    private String attachText;
    private MsgAttachment attachment;

    @Override
    public String getSessionId() {
        return sessionId;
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
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    /** The attachment as stored; null clears it, so that the attachment's JSON is stored next. */
    public void setAttachText(String text) {
        attachText = text;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    String getAttachText() {
        if (attachText == null && attachment != null) {
            attachText = attachment.toJson(false);
        }
        return attachText;
    }
}

// Stand-in for the NetEase IM SDK's message builder (com.netease.nimlib.message.MessageBuilder): the
// history message of an audio/video call, made from its row in the avchat table.
package com.netease.nimlib.message;

import android.database.Cursor;

import com.netease.nimlib.avchat.AvChatRecord;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.notify.Notifier;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    /**
     * The call's message in the two-party session (its uuid is the channel id), stored in msghistory
     * when save is set; null when there is no such record.
     */
    public static MessageImpl createMessage(long recordId, boolean save, boolean unread) {
        Cursor cursor = DatabaseManager.getInstance().getDatabase()
                .rawQuery("SELECT direction, record FROM avchat WHERE record_id=?", String.valueOf(recordId));
        if (cursor == null) {
            return null;
        }
        MessageImpl msg = null;
        if (cursor.moveToNext()) {
            AvChatRecord record = AvChatRecord.fromJson(cursor.getString(1));
            msg = new MessageImpl();
            msg.uuid = String.valueOf(record.channelId);
            msg.time = record.time;
            msg.content = "";
            msg.msgType = MsgTypeEnum.avchat;
            msg.sessionType = SessionTypeEnum.P2P;
            msg.fromAccount = record.accounts.get(0);
            msg.direct = cursor.getInt(0) == 1 ? MessageImpl.DIRECT_OUT : MessageImpl.DIRECT_IN;
            msg.sessionId = msg.direct == MessageImpl.DIRECT_OUT ? record.accounts.get(1) : record.accounts.get(0);
            msg.status = unread ? MessageImpl.STATUS_UNREAD : MessageImpl.STATUS_READ;
            msg.setAttachment(record);
        }
        cursor.close();
        if (msg != null && save) {
            MessageDao.saveMessage(msg);
        }
        return msg;
    }

    /** Gives the call's stored message the record as it is now, and tells the observers. */
    public static void refreshMessage(long recordId) {
        MessageImpl current = createMessage(recordId, false, false);
        if (current == null) {
            return;
        }
        List<IMMessage> messages = MessageDao.queryMessages("SELECT messageid,uuid,time,content,msgtype,sessiontype,"
                + "fromid,id,direct,status,attach FROM msghistory WHERE uuid=?", current.uuid);
        for (IMMessage m : messages) {
            MessageImpl msg = (MessageImpl) m;
            msg.setAttachText(null);
            msg.setAttachment(current.getAttachment());
            MessageDao.updateMessage(msg, null);
            Notifier.notifyMessageChanged(msg);
        }
    }
}

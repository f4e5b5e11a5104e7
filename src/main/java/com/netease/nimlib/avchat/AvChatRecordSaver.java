/*
 * Writes a record to the avchat table and, for two-party records, keeps a matching chat message in
 * step. It looks up an existing row by channel id, then inserts or replaces that row using
 * AvChatRecordDao. Next it creates, updates or refreshes the message and fires notifier events so
 * listeners see the change.
 */
package com.netease.nimlib.avchat;

import android.database.Cursor;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.message.MessageBuilder;
import com.netease.nimlib.message.RecentContactBuilder;
import com.netease.nimlib.notify.Notifier;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class AvChatRecordSaver {
    public static void save(AvChatRecord record, boolean update) {//这些数据直接存在db
        // Stays 0 when channelId is not positive or no row matches, and 0 selects the insert
        // branch.
        long recordId = 0;
        if (record.channelId > 0) {
            String sql = "SELECT record_id FROM avchat where channel_id='" + record.channelId + "'";
            Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    recordId = cursor.getLong(0);
                }
                cursor.close();
            }
        }

        if (recordId == 0) {
            record.recordId = DatabaseManager.getInstance().getDatabase().insert("avchat", AvChatRecordDao.toContentValues(record));
        } else {
            record.recordId = recordId;
            DatabaseManager.getInstance().getDatabase().replace("avchat", AvChatRecordDao.toContentValues(record));
        }

        // Messages are touched only when there are exactly two accounts. With null or any other
        // count, the method ends after writing the row.
        boolean two = (record.accounts != null && record.accounts.size() == 2);

        if (two) {
            if(!update){
                // Looks up the message whose uuid equals the channel id. Exactly one hit counts as
                // found, while zero or several hits lead to building a new message.
                List<IMMessage> messages = com.netease.nimlib.message.MessageDao.queryMessages("SELECT messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach,remoteext,localext,push,payload,config FROM msghistory where uuid='" + String.valueOf(record.channelId) + "'");
                com.netease.nimlib.message.MessageImpl message = messages.size() == 1 ? (com.netease.nimlib.message.MessageImpl) messages.get(0) : null;
                if (message == null) {
                    message = MessageBuilder.createMessage(record.getRecordId(), true, true);

                    ArrayList<com.netease.nimlib.message.MessageImpl> list = new ArrayList<>(1);
                    list.add(message);
                    Notifier.notifyMessages(list);
                }else{
                    message.setAttachText(null);
                    message.setAttachment(record);
                    com.netease.nimlib.message.MessageDao.updateMessage(message, null);
                    Notifier.notifyMessageChanged(message);
                }
                // Runs for both the new and the updated message, so the recent contact entry
                // reflects the change either way.
                Notifier.notifyRecentContact(RecentContactBuilder.fromMessage(message));
            }else{
                com.netease.nimlib.message.MessageBuilder.refreshMessage(record.getRecordId());
            }
        }
    }


}

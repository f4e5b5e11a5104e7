// Stand-in for the NetEase IM SDK's message store (com.netease.nimlib.message.MessageDao): reads and
// writes the msghistory table.
package com.netease.nimlib.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageDao {
    private MessageDao() {
    }

    /** The messages of a query on msghistory that selects its columns by name. */
    public static List<IMMessage> queryMessages(String sql, String... args) {
        List<IMMessage> messages = new ArrayList<>();
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageImpl msg = new MessageImpl();
                msg.messageId = cursor.getLong(cursor.getColumnIndexOrThrow("messageid"));
                msg.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
                msg.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                msg.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                msg.msgType = MsgTypeEnum.values()[cursor.getInt(cursor.getColumnIndexOrThrow("msgtype"))];
                msg.sessionType = SessionTypeEnum.values()[cursor.getInt(cursor.getColumnIndexOrThrow("sessiontype"))];
                msg.fromAccount = cursor.getString(cursor.getColumnIndexOrThrow("fromid"));
                msg.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                msg.direct = cursor.getInt(cursor.getColumnIndexOrThrow("direct"));
                msg.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                msg.setAttachText(cursor.getString(cursor.getColumnIndexOrThrow("attach")));
                messages.add(msg);
            }
            cursor.close();
        }
        return messages;
    }

    /** Stores a new message; it takes the new row id. */
    static void saveMessage(MessageImpl msg) {
        msg.messageId = DatabaseManager.getInstance().getDatabase().insert("msghistory", toContentValues(msg));
    }

    /** Writes the message back to its row, with a new status unless that is null. */
    public static void updateMessage(MessageImpl msg, Integer status) {
        if (status != null) {
            msg.status = status;
        }
        DatabaseManager.getInstance().getDatabase().update("msghistory", toContentValues(msg), "messageid=?",
                String.valueOf(msg.messageId));
    }

    private static ContentValues toContentValues(MessageImpl msg) {
        ContentValues values = new ContentValues();
        values.put("uuid", msg.uuid);
        values.put("time", msg.time);
        values.put("content", msg.content);
        values.put("msgtype", msg.msgType.ordinal());
        values.put("sessiontype", msg.sessionType.ordinal());
        values.put("fromid", msg.fromAccount);
        values.put("id", msg.sessionId);
        values.put("direct", msg.direct);
        values.put("status", msg.status);
        values.put("attach", msg.getAttachText());
        return values;
    }
}

/*
 * Maps records to and from rows of the avchat table. toContentValues builds the columns that the
 * saver passes to insert and replace. queryByChannelId reads the first row whose channel matches,
 * rebuilds the record from its stored JSON and puts the row id back on it.
 */
package com.netease.nimlib.avchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.nimlib.SdkState;
import com.netease.nimlib.database.DatabaseManager;

public final class AvChatRecordDao {

    static ContentValues toContentValues(AvChatRecord record) {
        ContentValues values = new ContentValues();

        // A record_id of 0 or less is left out, so an insert lets the database pick the id.
        if (record.recordId > 0) {
            values.put("record_id", record.recordId);
        }

        values.put("channel_id", record.channelId);
        values.put("status",record.getState().getValue());
        // 1 when the first account is the current user, otherwise 0
        values.put("direction", (SdkState.getAccount().equals(record.accounts.get(0)) ? 1 : 0));
        values.put("record", record.toJson(false));

        return values;
    }

    public static AvChatRecord queryByChannelId(long channelId) {
        String sql = "SELECT record_id, record FROM avchat where channel_id='" + channelId + "'";

        AvChatRecord record = null;

        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                record = AvChatRecord.fromJson(cursor.getString(1));
                record.recordId = cursor.getLong(0);
            }
            cursor.close();
        }

        return record;
    }

}

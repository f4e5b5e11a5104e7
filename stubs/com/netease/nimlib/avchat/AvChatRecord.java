// Stand-in for the NetEase IM SDK's audio/video call record (com.netease.nimlib.avchat.AvChatRecord):
// the call's channel, its accounts (the caller first), how it ended and when it started; stored as
// JSON in the avchat table and as the attachment of the call's history message.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AvChatRecord implements MsgAttachment {

    public enum State {
        Success(1), Missed(2), Rejected(3), Canceled(4);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        static State fromValue(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return Success;
        }
    }

    /** row id in the avchat table */
    long recordId;
    public long channelId;
    /** the caller first */
    public List<String> accounts;
    public State state = State.Success;
    /** start of the call, milliseconds since the epoch */
    public long time;

    public State getState() {
        return state;
    }

    public long getRecordId() {
        return recordId;
    }

    /** The record as stored; the row id stays with the row. */
    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            json.put("channel", channelId);
            json.put("accounts", new JSONArray(accounts == null ? new ArrayList<String>() : accounts));
            json.put("state", state.getValue());
            json.put("time", time);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unreadable JSON gives an empty record. */
    public static AvChatRecord fromJson(String json) {
        AvChatRecord record = new AvChatRecord();
        try {
            JSONObject object = new JSONObject(json);
            record.channelId = object.optLong("channel");
            record.state = State.fromValue(object.optInt("state"));
            record.time = object.optLong("time");
            JSONArray accounts = object.optJSONArray("accounts");
            record.accounts = new ArrayList<>();
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                record.accounts.add(accounts.getString(i));
            }
        } catch (JSONException e) {
            // an empty record
        }
        return record;
    }
}

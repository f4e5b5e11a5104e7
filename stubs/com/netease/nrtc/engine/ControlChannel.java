// Stand-in for the NRTC engine's control channel (com.netease.nrtc.engine.ControlChannel): control
// messages between the peers of a call as JSON text. send() writes a message to the outbox that the
// transport (or a test) takes it from and keeps a request with a timeout pending until it is
// acknowledged; receive() hands a peer's message to ControlMessageReceiver on the engine's handler.
package com.netease.nrtc.engine;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

final class ControlChannel {

    enum ControlCommand {
        ACK(0), REQ_VIDEO_KEY_FRAME(1), SYNC_AUDIO_MUTE(2), SYNC_VIDEO_CAMERA(3), SYNC_MODE(4), SYNC_RECORD(5), SYNC_ALL_STATUS(6);

        final int mTag;

        ControlCommand(int tag) {
            mTag = tag;
        }
    }

    static class ControlMessage {
        int command;
        long sequence;
        boolean broadcast;
        int timeout;
        int retryCount;
        List<Long> userIds = new ArrayList<>();
        UserStatus status;
    }

    /** A peer's last known status; a negative sequence means nothing was received for that item. */
    static class UserStatus {
        long audioSequence = -1L;
        long videoCameraSequence = -1L;
        long modeSequence = -1L;
        long recordSequence = -1L;
        Boolean audioMute;
        Boolean videoCamera;
        Integer mode;
        Boolean record;
    }

    static class PendingRequest {
        final ControlMessage message;

        PendingRequest(ControlMessage message) {
            this.message = message;
        }
    }

    interface Callback {
        void onRequestKeyFrame(long uid);

        void onAudioMuteChanged(long uid, boolean mute);

        void onVideoCameraChanged(long uid, Boolean camera);

        void onModeChanged(long uid, int mode);

        void onRecordChanged(long uid, Boolean record);
    }

    final Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    final Map<Long, UserStatus> userStates = new ConcurrentHashMap<>();
    final Callback callback;
    /** The messages sent, oldest first, for the peers. */
    final Queue<String> outbox = new ConcurrentLinkedQueue<>();
    private final Handler handler;

    ControlChannel(Handler handler, Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    void send(ControlMessage msg) {
        if (msg.timeout > 0) {
            pendingRequests.put(msg.sequence, new PendingRequest(msg));
            handler.postDelayed(new ControlRetryTask(this, msg), msg.timeout);
        }
        outbox.add(toJson(msg));
    }

    /** A message from peer uid. */
    void receive(String message, long uid) {
        handler.post(new ControlMessageReceiver(this, message, uid));
    }

    private static String toJson(ControlMessage msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("c", msg.command);
            json.put("s", msg.sequence);
            json.put("b", msg.broadcast);
            json.put("u", new JSONArray(msg.userIds));
            if (msg.status != null) {
                JSONObject status = new JSONObject();
                status.putOpt("audio", msg.status.audioMute);
                status.putOpt("camera", msg.status.videoCamera);
                status.putOpt("mode", msg.status.mode);
                status.putOpt("record", msg.status.record);
                json.put("st", status);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Reads what send() writes; unreadable text gives command and sequence -1, which nobody acknowledges. */
    static ControlMessage parse(String message) {
        ControlMessage msg = new ControlMessage();
        msg.status = new UserStatus();
        try {
            JSONObject json = new JSONObject(message);
            msg.command = json.getInt("c");
            msg.sequence = json.getLong("s");
            msg.broadcast = json.optBoolean("b");
            JSONArray users = json.optJSONArray("u");
            for (int i = 0; users != null && i < users.length(); i++) {
                msg.userIds.add(users.getLong(i));
            }
            JSONObject status = json.optJSONObject("st");
            if (status != null) {
                msg.status.audioMute = status.has("audio") ? Boolean.valueOf(status.getBoolean("audio")) : null;
                msg.status.videoCamera = status.has("camera") ? Boolean.valueOf(status.getBoolean("camera")) : null;
                msg.status.mode = status.has("mode") ? Integer.valueOf(status.getInt("mode")) : null;
                msg.status.record = status.has("record") ? Boolean.valueOf(status.getBoolean("record")) : null;
            }
        } catch (JSONException e) {
            msg.command = -1;
            msg.sequence = -1L;
        }
        return msg;
    }
}

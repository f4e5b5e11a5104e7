/*
 * Handles one incoming control message from a given user: it parses the raw text, then either
 * settles an outstanding request on ACK or, for any other command, acknowledges the sender and
 * applies the reported status. Status goes into the channel's per-user status map, keyed by user
 * id. Each status field keeps its own sequence, so older or repeated updates are dropped.
 * Callbacks on the channel fire only when a field's value changes or when its stored sequence is
 * negative.
 */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

import java.util.ArrayList;
import java.util.List;

final class ControlMessageReceiver implements Runnable {

    ControlMessageReceiver(ControlChannel engine, String message, long uid) {
        this.engine = engine;
        this.message = message;
        this.uid = uid;
    }

    @Override
    public final void run() {
        final ControlChannel.ControlMessage msg = ControlChannel.parse(message);
        OrcTrace.info("RTC_CONTROL", "receive -> { c:" + msg.command + ", s:" + msg.sequence + ", u:" + uid + " }");
        // An ACK only has an effect when its sequence is still in the pending map; an ACK for an
        // unknown or already finished sequence is only logged.
        if (msg.command == ControlChannel.ControlCommand.ACK.mTag) {
            ControlChannel.PendingRequest pendingRequest = engine.pendingRequests.get(msg.sequence);
            if (pendingRequest != null) {
                ControlChannel.ControlMessage request = pendingRequest.message;
                // Long.valueOf makes this List.remove(Object), which removes the id by value; a
                // plain long would select remove(int) and remove by index instead. An id that is
                // not in the list leaves the list unchanged.
                request.userIds.remove(Long.valueOf(uid));
                // the request is done once every addressed user has acknowledged it
                if (request.userIds.size() == 0) {
                    engine.pendingRequests.remove(Long.valueOf(msg.sequence));
                }
                OrcTrace.info("RTC_CONTROL", "success ->" + request.sequence);
            }
        } else {
            // Every non-ACK message with a sequence of zero or more is acknowledged, even an
            // unsupported command or a stale status. A negative sequence gets no ACK. The ACK
            // reuses the sequence, goes only to the sender, and has no timeout or retries.
            if (msg.sequence >= 0L) {
                ControlChannel.ControlMessage ack = new ControlChannel.ControlMessage();
                ack.command = ControlChannel.ControlCommand.ACK.mTag;
                ack.sequence = msg.sequence;
                ack.broadcast = false;
                ack.timeout = 0;
                ack.retryCount = 0;
                List<Long> userIds = new ArrayList<>();
                userIds.add(Long.valueOf(uid));
                ack.userIds = userIds;
                OrcTrace.info("RTC_CONTROL", "send ack -> { c:" + msg.command + ", s:" + msg.sequence + ", u:" + uid + " }");
                engine.send(ack);
            }
            // a negative sequence in the stored status means nothing was received for that item yet
            if (msg.command == ControlChannel.ControlCommand.REQ_VIDEO_KEY_FRAME.mTag) {
                if (engine.callback != null) {
                    engine.callback.onRequestKeyFrame(uid);
                }
            } else if (msg.command == ControlChannel.ControlCommand.SYNC_AUDIO_MUTE.mTag) {
                // Only a newer sequence is applied. With a stored audioSequence of 5, a message
                // with sequence 4 or 5 is ignored and one with 6 is stored. A freshly created
                // status enters the map only when the update is applied.
                ControlChannel.UserStatus state = engine.userStates.get(uid);
                if (state == null) {
                    state = new ControlChannel.UserStatus();
                }
                if (msg.sequence > state.audioSequence) {
                    // A newer message that repeats the stored value still advances the sequence,
                    // but it fires no callback.
                    boolean changed = state.audioSequence < 0L || state.audioMute != msg.status.audioMute;
                    state.audioSequence = msg.sequence;
                    state.audioMute = msg.status.audioMute;
                    engine.userStates.put(uid, state);
                    if (engine.callback != null && changed) {
                        engine.callback.onAudioMuteChanged(uid, state.audioMute.booleanValue());
                    }
                }
            } else if (msg.command == ControlChannel.ControlCommand.SYNC_VIDEO_CAMERA.mTag) {
                // This follows the same rule as audio mute, using videoCameraSequence for the
                // camera field.
                ControlChannel.UserStatus state = engine.userStates.get(uid);
                if (state == null) {
                    state = new ControlChannel.UserStatus();
                }
                if (msg.sequence > state.videoCameraSequence) {
                    boolean changed = state.videoCameraSequence < 0L || state.videoCamera != msg.status.videoCamera;
                    state.videoCameraSequence = msg.sequence;
                    state.videoCamera = msg.status.videoCamera;
                    engine.userStates.put(uid, state);
                    if (engine.callback != null && changed) {
                        engine.callback.onVideoCameraChanged(uid, state.videoCamera);
                    }
                }
            } else if (msg.command == ControlChannel.ControlCommand.SYNC_MODE.mTag) {
                // This follows the same rule again, using modeSequence; the callback receives the
                // mode as an int.
                ControlChannel.UserStatus state = engine.userStates.get(uid);
                if (state == null) {
                    state = new ControlChannel.UserStatus();
                }
                if (msg.sequence > state.modeSequence) {
                    boolean changed = state.modeSequence < 0L || state.mode != msg.status.mode;
                    state.modeSequence = msg.sequence;
                    state.mode = msg.status.mode;
                    engine.userStates.put(uid, state);
                    if (engine.callback != null && changed) {
                        engine.callback.onModeChanged(uid, state.mode.intValue());
                    }
                }
            } else if (msg.command == ControlChannel.ControlCommand.SYNC_RECORD.mTag) {
                // This follows the same rule for the record flag. Unlike SYNC_ALL_STATUS, a first
                // record value here is reported whether it is on or off.
                ControlChannel.UserStatus state = engine.userStates.get(uid);
                if (state == null) {
                    state = new ControlChannel.UserStatus();
                }
                if (msg.sequence > state.recordSequence) {
                    boolean changed = state.recordSequence < 0L || state.record != msg.status.record;
                    state.recordSequence = msg.sequence;
                    state.record = msg.status.record;
                    engine.userStates.put(uid, state);
                    if (engine.callback != null && changed) {
                        engine.callback.onRecordChanged(uid, state.record);
                    }
                }
            } else if (msg.command == ControlChannel.ControlCommand.SYNC_ALL_STATUS.mTag) {
                // Each of the four fields is handled separately. A null field in the message is
                // skipped, and a non-null field is applied only if msg.sequence exceeds that
                // field's stored sequence. All applied fields take the same sequence, and
                // callbacks run in the order mode, camera, audio mute, record.
                ControlChannel.UserStatus state = engine.userStates.get(uid);
                if (state == null) {
                    state = new ControlChannel.UserStatus();
                }
                if (msg.status.mode != null && msg.sequence > state.modeSequence) {
                    boolean changed = state.modeSequence < 0L || !state.mode.equals(msg.status.mode);
                    state.modeSequence = msg.sequence;
                    state.mode = msg.status.mode;
                    if (engine.callback != null && changed) {
                        engine.callback.onModeChanged(uid, state.mode.intValue());
                    }
                }
                if (msg.status.videoCamera != null && msg.sequence > state.videoCameraSequence) {
                    boolean changed = state.videoCameraSequence < 0L || !state.videoCamera.equals(msg.status.videoCamera);
                    state.videoCameraSequence = msg.sequence;
                    state.videoCamera = msg.status.videoCamera;
                    if (engine.callback != null && changed) {
                        engine.callback.onVideoCameraChanged(uid, state.videoCamera);
                    }
                }
                if (msg.status.audioMute != null && msg.sequence > state.audioSequence) {
                    boolean changed = state.audioSequence < 0L || !state.audioMute.equals(msg.status.audioMute);
                    state.audioSequence = msg.sequence;
                    state.audioMute = msg.status.audioMute;
                    if (engine.callback != null && changed) {
                        engine.callback.onAudioMuteChanged(uid, state.audioMute.booleanValue());
                    }
                }
                if (msg.status.record != null && msg.sequence > state.recordSequence) {
                    // a first record status is only reported when recording is on
                    boolean changed = state.recordSequence < 0L && msg.status.record.booleanValue()
                            || state.recordSequence >= 0L && !state.record.equals(msg.status.record);
                    state.recordSequence = msg.sequence;
                    state.record = msg.status.record;
                    if (engine.callback != null && changed) {
                        engine.callback.onRecordChanged(uid, state.record);
                    }
                }
                // The status is stored even when no field was applied, so a first SYNC_ALL_STATUS
                // from a user always creates a map entry.
                engine.userStates.put(uid, state);
            } else {
                // Unknown commands change no state, but they were still acknowledged above if
                // their sequence was not negative.
                OrcTrace.info("RTC_CONTROL", "unsupported command ->" + msg.command);
            }
        }
    }

    /**
     * Raw control text, parsed only when run executes.
     */
    private String message;
    private ControlChannel engine;
    /**
     * Id of the sending user. It is removed from a request's user list on ACK, and it is the only
     * recipient of the ACK sent back.
     */
    private long uid;
}

// Stand-in for the NRTC engine's call session (com.netease.nrtc.engine.RtcSession): what the session
// tasks read, and the control channel's events handed to the listener through the notifiers.
package com.netease.nrtc.engine;

import android.os.Handler;

final class RtcSession implements ControlChannel.Callback {

    interface Listener {
        void onRecordEnd(String[] files, int errorCode);

        void onUserMuteAudio(long uid, boolean mute);

        void onUserMuteVideo(long uid, boolean mute);

        void onUserRecordStatusChange(long uid, boolean recorded);

        void onUserSwitchToVideo(long uid);

        void onUserSwitchToAudio(long uid);
    }

    interface MediaController {
        void setMuted(boolean muted);
    }

    static final class Config {
        /** 2 for a video call. */
        int rtc_type;
    }

    Listener listener;
    final Handler handler;
    final Config config = new Config();
    MediaController mediaController;
    boolean muteCheckEnabled;

    RtcSession(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onRequestKeyFrame(long uid) {
        // no video encoder in this stand-in
    }

    @Override
    public void onAudioMuteChanged(long uid, boolean mute) {
        handler.post(new UserMuteAudioNotifier(this, uid, mute));
    }

    @Override
    public void onVideoCameraChanged(long uid, Boolean camera) {
        handler.post(new UserMuteVideoNotifier(this, uid, camera));
    }

    @Override
    public void onModeChanged(long uid, int mode) {
        handler.post(new UserSwitchNotifier(this, mode, uid));
    }

    @Override
    public void onRecordChanged(long uid, Boolean record) {
        handler.post(new UserRecordStatusNotifier(this, uid, record));
    }
}

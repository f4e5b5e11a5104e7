// Stand-in for the NetEase IM SDK's AVChatManager: holds the audio/video chat settings (the speaker).
package com.netease.nimlib.sdk.avchat;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private volatile boolean speaker;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the flag; the SDK's setSpeaker also switches the audio output.
     */
    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }
}

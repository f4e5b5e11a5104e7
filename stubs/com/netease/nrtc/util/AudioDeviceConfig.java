// Stand-in for the NRTC engine's audio device settings (com.netease.nrtc.util.AudioDeviceConfig):
// one set per process, 16 kHz from the voice-call microphone.
package com.netease.nrtc.util;

import android.content.Context;
import android.media.MediaRecorder;

public final class AudioDeviceConfig {
    private static AudioDeviceConfig instance;

    public int sampleRate = 16000;
    public int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    public static synchronized AudioDeviceConfig get(Context context) {
        if (instance == null) {
            instance = new AudioDeviceConfig();
        }
        return instance;
    }
}

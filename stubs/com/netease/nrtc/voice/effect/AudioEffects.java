// Stand-in for the NRTC engine's capture effects (com.netease.nrtc.voice.effect.AudioEffects):
// the platform's echo canceler, gain control and noise suppressor, where the device has them.
package com.netease.nrtc.voice.effect;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

public final class AudioEffects {
    private final int audioSessionId;
    private AudioEffect aec;
    private AudioEffect agc;
    private AudioEffect ns;

    public AudioEffects(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    /** Turns each effect on or off; returns false when one asked for is missing on this device. */
    public boolean enable(boolean echoCancel, boolean gainControl, boolean noiseSuppress) {
        boolean ok = true;
        if (aec == null && AcousticEchoCanceler.isAvailable()) {
            aec = AcousticEchoCanceler.create(audioSessionId);
        }
        if (agc == null && AutomaticGainControl.isAvailable()) {
            agc = AutomaticGainControl.create(audioSessionId);
        }
        if (ns == null && NoiseSuppressor.isAvailable()) {
            ns = NoiseSuppressor.create(audioSessionId);
        }
        ok &= set(aec, echoCancel);
        ok &= set(agc, gainControl);
        ok &= set(ns, noiseSuppress);
        return ok;
    }

    private static boolean set(AudioEffect effect, boolean on) {
        if (effect == null) {
            return !on;
        }
        return effect.setEnabled(on) == AudioEffect.SUCCESS;
    }

    public void release() {
        for (AudioEffect effect : new AudioEffect[] {aec, agc, ns}) {
            if (effect != null) {
                effect.release();
            }
        }
        aec = agc = ns = null;
    }
}

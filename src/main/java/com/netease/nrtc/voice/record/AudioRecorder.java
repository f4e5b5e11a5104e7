/*
 * Captures mono 16-bit PCM through Android AudioRecord. init builds the recorder at the configured
 * sample rate and returns the frame size, start begins capture, read fills caller buffers and stop
 * tears everything down, so init is needed again after stop. read and stop share a lock, so the
 * recorder is not released while a read holds it. The frame size returned by init and read is the
 * number of samples in 5 ms of audio.
 */
package com.netease.nrtc.voice.record;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Process;

import com.netease.nrtc.trace.OrcTrace;
import com.netease.nrtc.util.AudioDeviceConfig;
import com.netease.nrtc.voice.effect.AudioEffects;

import java.util.concurrent.locks.ReentrantLock;

public final class AudioRecorder {
    private AudioRecord audioRecord = null;
    private Context context;
    private final ReentrantLock lock = new ReentrantLock();
    private AudioEffects audioEffects;
    /**
     * True until the first read raises the reading thread's priority; stop sets it back so the
     * next session does this again.
     */
    private boolean priorityPending = true;
    public boolean recording = false;
    private int frameSize = 0;
    public int sampleRate;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public final int init() {
        this.sampleRate = AudioDeviceConfig.get(this.context).sampleRate;
        OrcTrace.info("NeRtcAudioRecord-Java", "Create NeRtcAudioRecorcd sample rate:" + this.sampleRate);
        // 16 = CHANNEL_IN_MONO, 2 = ENCODING_PCM_16BIT
        int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, 16, 2);
        // The recorder buffer is three times the platform minimum, or ten times for the device
        // models matched below.
        int tempBufferSize = minBufferSize * 3;
        if (Build.MODEL.startsWith("YP-G") && Build.MANUFACTURER.compareToIgnoreCase("Samsung") == 0) {
            tempBufferSize = minBufferSize * 10;
        }

        // Samples in 5 ms: for example 48000 / 200 = 240, or 16000 / 200 = 80.
        this.frameSize = this.sampleRate / 200;
        // Releasing any earlier recorder first keeps repeated init calls from holding two capture
        // instances.
        if (this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }

        try {
            this.audioRecord = new AudioRecord(AudioDeviceConfig.get(this.context).audioSource, this.sampleRate, 16, 2, tempBufferSize);
        } catch (Exception e) {
            OrcTrace.error("NeRtcAudioRecord-Java", "Create AudioRecord error " + e.getMessage());
            // On this failure audioRecord stays null, so a later read returns -2.
            return -1;
        }

        // 1 = STATE_INITIALIZED
        if (this.audioRecord.getState() != 1) {
            OrcTrace.error("NeRtcAudioRecord-Java", "AudioRecord State error " + this.audioRecord.getState());
            return -1;
        } else {
            // Audio effects are attached to the recorder's session only on API 16 and later, and
            // stop releases them under the same check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.audioRecord != null) {
                this.audioEffects = new AudioEffects(this.audioRecord.getAudioSessionId());
                this.audioEffects.enable(true, true, true);
            }

            OrcTrace.info("NeRtcAudioRecord-Java", "Init recorder succeed. samplerate->" + this.audioRecord.getSampleRate() + ",channelConfig->" + this.audioRecord.getChannelConfiguration());
            return this.frameSize;
        }
    }

    public final int read(byte[] data, int length) {
        try {
            this.lock.lock();
            if (this.audioRecord == null) {
                return -2;
            } else {
                // Set from the reading thread because thread priority applies to the calling
                // thread; a failure is only printed and is not retried.
                if (this.priorityPending) {
                    try {
                        Process.setThreadPriority(-19);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.priorityPending = false;
                }

                int readResult = this.audioRecord.read(data, 0, length);
                // A partial or negative read counts as an error; a full read returns the frame
                // size, not the number of bytes read.
                if (readResult != length) {
                    OrcTrace.error("NeRtcAudioRecord-Java", "AudioRecord Read Data error: " + readResult + "#" + length);
                    return -1;
                } else {
                    return this.frameSize;
                }
            }
        } catch (Exception e) {
            OrcTrace.info("NeRtcAudioRecord-Java", "AudioRecord Record Data error: " + e);
            return -1;
        } finally {
            this.lock.unlock();
        }
    }

    public final int start() {
        try {
            this.audioRecord.startRecording();
        } catch (IllegalStateException e) {
            OrcTrace.error("NeRtcAudioRecord-Java", "AudioRecord Start error " + e.getMessage());
            return -1;
        }

        this.recording = true;
        OrcTrace.info("NeRtcAudioRecord-Java", "Start recorder succeed");
        return 0;
    }

    public final int stop() {
        this.lock.lock();
        try {
            // Only a recorder that is actually recording is stopped; an initialized but idle one
            // goes straight to release.
            if (this.audioRecord != null && this.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    this.audioRecord.stop();
                } catch (IllegalStateException e) {
                    OrcTrace.error("NeRtcAudioRecord-Java", "AudioRecord Stop error " + e.getMessage());
                    // This early return skips the release and leaves the recording flag unchanged,
                    // though the finally block still resets the priority flag and unlocks.
                    return -1;
                }
            }

            if (this.audioRecord != null) {
                this.audioRecord.release();
                this.audioRecord = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.audioEffects != null) {
                this.audioEffects.release();
                this.audioEffects = null;
            }
        } finally {
            this.priorityPending = true;
            this.lock.unlock();
        }
        this.recording = false;
        OrcTrace.info("NeRtcAudioRecord-Java", "Stop recorder succeed");
        return 0;
    }
}

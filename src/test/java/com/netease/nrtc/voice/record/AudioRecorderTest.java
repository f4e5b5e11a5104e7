/*
 * Runs AudioRecorder under Robolectric through init, start, one read and stop, and checks the
 * frame size and each result code.
 */
package com.netease.nrtc.voice.record;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecorderTest {

    @Test
    public void initStartReadStop() {
        AudioRecorder recorder = new AudioRecorder(RuntimeEnvironment.getApplication());
        int frameSize = recorder.init();
        // The frame is sampleRate / 200 samples, which is 5 ms of audio; at 16000 Hz that gives
        // 80.
        assertEquals(recorder.sampleRate / 200, frameSize);
        assertEquals(0, recorder.start());
        // Two bytes for each 16-bit sample, so the buffer holds exactly one frame.
        byte[] frame = new byte[frameSize * 2];
        assertEquals(frameSize, recorder.read(frame, frame.length));
        assertEquals(0, recorder.stop());
        // Once the recorder is stopped, read must give -2.
        assertEquals(-2, recorder.read(frame, frame.length));
    }
}

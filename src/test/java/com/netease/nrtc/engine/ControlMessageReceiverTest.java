/*
 * Pairs two ControlChannel objects, each over its own RtcSession whose listener adds a readable
 * line to heard, and carries encoded messages between their outboxes by hand. The first test sends
 * mute requests with sequences 5 and 4, delivers 5 twice and 4 once, and expects one audio
 * callback plus three ACKs that empty the sender's pending requests. The second leaves a request
 * with a 1000 ms timeout and one retry unanswered: it is sent again once, then dropped.
 */
package com.netease.nrtc.engine;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlMessageReceiverTest {
    /**
     * A main-looper handler shared by every session and channel, so deliveries, callbacks and
     * timeouts run only when the test idles the looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> heard = new ArrayList<>();

    private ControlChannel channel() {
        RtcSession session = new RtcSession(handler, new RtcSession.Listener() {
            @Override public void onRecordEnd(String[] files, int errorCode) { heard.add("end"); }
            @Override public void onUserMuteAudio(long uid, boolean mute) { heard.add("audio " + uid + " " + mute); }
            @Override public void onUserMuteVideo(long uid, boolean mute) { heard.add("video " + uid + " " + mute); }
            @Override public void onUserRecordStatusChange(long uid, boolean recorded) { heard.add("record " + uid + " " + recorded); }
            @Override public void onUserSwitchToVideo(long uid) { heard.add("to video " + uid); }
            @Override public void onUserSwitchToAudio(long uid) { heard.add("to audio " + uid); }
        });
        return new ControlChannel(handler, session);
    }

    private static ControlChannel.ControlMessage muteRequest(long sequence, boolean mute, long to) {
        ControlChannel.ControlMessage msg = new ControlChannel.ControlMessage();
        msg.command = ControlChannel.ControlCommand.SYNC_AUDIO_MUTE.mTag;
        msg.sequence = sequence;
        msg.status = new ControlChannel.UserStatus();
        msg.status.audioMute = mute;
        // With timeout 1000 and retryCount 1, an unanswered request goes out twice in all before
        // it is given up.
        msg.timeout = 1000;
        msg.retryCount = 1;
        // The request is addressed to uid 2, yet the callback names the sender uid passed to
        // receive, hence "audio 1 true".
        msg.userIds.add(to);
        return msg;
    }

    @Test
    public void muteChangeReachesListenerOnceAndStaleOneIsDropped() {
        ControlChannel a = channel();
        ControlChannel b = channel();
        a.send(muteRequest(5, true, 2));
        a.send(muteRequest(4, false, 2));
        // outbox is first in, first out, so sequence 5, sent first, comes out first.
        String newer = a.outbox.poll();
        String stale = a.outbox.poll();
        b.receive(newer, 1);
        b.receive(newer, 1);
        // The second copy of 5 is a duplicate, and 4 is older than the 5 already seen, so only one
        // callback results.
        b.receive(stale, 1);
        // Callbacks are posted to the handler, so heard stays empty until the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("audio 1 true"), heard);

        // every copy is acknowledged; the first ACK for each sequence settles that request
        assertEquals(3, b.outbox.size());
        while (!b.outbox.isEmpty()) {
            // The second argument is the sender's uid, so b's ACKs arrive as coming from uid 2.
            a.receive(b.outbox.poll(), 2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.pendingRequests.isEmpty());
    }

    @Test
    public void unacknowledgedRequestIsRetriedThenGivenUp() {
        ControlChannel a = channel();
        a.send(muteRequest(7, true, 2));
        assertEquals(1, a.outbox.size());

        // After one timeout the request is sent again: a second copy sits in the outbox, and
        // sequence 7 is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, a.outbox.size());
        assertTrue(a.pendingRequests.containsKey(7L));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At the second timeout no retries remain, so nothing more is sent and the request leaves
        // pendingRequests.
        assertEquals(2, a.outbox.size());
        assertTrue(a.pendingRequests.isEmpty());
    }
}

/*
 * Opens ShowFullImageActivity with two small and two big picture URLs from the local backend,
 * advancing the clock until the first page has both bitmaps. It then drives FullImageLayout with
 * made-up touch events. A long leftward swipe moves mainPage to -1, a second one leaves it there,
 * and a short drag springs back. A down and up with no movement in between finishes the activity.
 * The swipe helper sends down, one move and up, then runs 800 ms of looper time.
 */
package com.dravalor.doctor.component.image;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

import static com.dravalor.doctor.TestSupport.waitAdvancing;
import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer loads the pictures, a swipe turns the page, the last page springs back, a tap closes. */
@RunWith(RobolectricTestRunner.class)
public class ShowFullImageActivityTest {
    private static void swipe(FullImageLayout layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        // The single move at the midpoint lets the layout track a drag between the down and the
        // up.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        // Runs 800 ms of main-looper time in 100 ms steps, so the settling slide has ended before
        // mainPage is read.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void viewerShowsPicturesTurnsPagesAndClosesOnATap() {
        BackendServer.start();
        // the viewer's spinner animates for as long as it is shown: frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        String img = BackendServer.DOMAIN + "/img/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFullImageActivity.class)
                .putStringArrayListExtra(ShowFullImageActivity.INTENT_DATA_ICON_LIST_SMALL,
                        new ArrayList<>(Arrays.asList(img + "art1.png", img + "art2.png")))
                .putStringArrayListExtra(ShowFullImageActivity.INTENT_DATA_ICON_LIST_BIG,
                        new ArrayList<>(Arrays.asList(img + "art3.png", img + "art4.png")));
        ShowFullImageActivity activity = Robolectric.buildActivity(ShowFullImageActivity.class, intent).setup().get();
        // The layout is the first child of the content frame, which holds only if the activity set
        // it directly as its content view.
        FullImageLayout layout = (FullImageLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        FullImageItem shown = (FullImageItem) layout.getChildAt(0);
        // waitAdvancing moves the clock while it waits, which the paused choreographer needs, and
        // both bitmaps must be decoded before any swipe.
        waitAdvancing(() -> shown.model != null && shown.model.bigMap != null && shown.model.smallMap != null);

        // Swipe points are fractions of the laid-out width: going from 90% to 30% drags 60%
        // leftward, while 50% to 55% moves only 5%, to the right.
        float w = layout.getWidth();
        swipe(layout, w * 0.9f, w * 0.3f);
        assertEquals(-1, layout.mainPage);
        swipe(layout, w * 0.9f, w * 0.3f);
        assertEquals("the last page springs back", -1, layout.mainPage);
        swipe(layout, w * 0.5f, w * 0.55f);
        assertEquals("a short drag springs back", -1, layout.mainPage);
        // None of the three swipes closed the viewer.
        assertFalse(activity.isFinishing());

        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Down and up at the same point 30 ms apart form a tap, which must finish the activity.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300, 0));
        // idle() runs work already posted without moving the clock, which is enough for the finish
        // to take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

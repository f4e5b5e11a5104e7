package com.dravalor.doctor;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: work on other threads posts back to the main looper, which a test runs by hand. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; fails after a minute (a slow machine under load
     * may take long). The looper's clock stands still but while the test waits: then it moves on to
     * a task posted for a little later (within a second, as a toast or a close after a short delay),
     * as time would on a device.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            long due = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (due > 0 && due <= 1000) {
                looper.idleFor(Duration.ofMillis(due));
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

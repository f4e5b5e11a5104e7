/*
 * Puts a Banner in a 400 by 200 layout with two items whose pictures come from the local backend,
 * and waits until both are decoded. It then moves the looper clock until the banner has turned a
 * page by itself, taps its middle, and expects exactly one report carrying the shown page's
 * bitmap. hasPicture and pictureOf read an item's bitmap by swapping in a probe listener and
 * clicking, so the recording listener has to be put back before the final tap.
 */
package com.dravalor.doctor.common.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The banner downloads its pictures, turns its pages by itself, and a tap reports the page shown. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Bitmaps passed to the recording listener, in tap order; the final tap must add exactly one.
     */
    private final List<Bitmap> clicked = new ArrayList<>();

    private static void idle(int ms) {
        // Moves the main looper's clock forward and runs everything due in that span, which is how
        // download callbacks and the page timer get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean hasPicture(BannerItem item) {
        idle(250);
        Bitmap[] seen = new Bitmap[1];
        item.setOnBannerItemClickListener((source, link, bitmap, tip) -> seen[0] = bitmap);
        item.performClick();
        // Only a bitmap of width 64 counts, so an item still without a picture (null) keeps the
        // wait going.
        return seen[0] != null && seen[0].getWidth() == 64;
    }

    @Test
    public void bannerLoadsPicturesTurnsPagesAndReportsTaps() {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity, null);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        BannerItem.OnBannerItemClickListener listener = (source, link, bitmap, tip) -> clicked.add(bitmap);
        banner.addItem(BackendServer.DOMAIN + "/img/art1.png", listener);
        banner.addItem(BackendServer.DOMAIN + "/img/art2.png", listener);
        BannerItem first = (BannerItem) banner.getChildAt(0);
        BannerItem second = (BannerItem) banner.getChildAt(1);
        waitUntil(() -> hasPicture(first) && hasPicture(second));
        // hasPicture replaced each item's listener with its probe, so the recording listener is
        // restored before the tap.
        first.setOnBannerItemClickListener(listener);
        second.setOnBannerItemClickListener(listener);

        // an automatic turn to the left brings the second page to the middle and the first to the right
        waitUntil(() -> {
            // Each poll advances the clock 500 ms, giving the automatic turn and its slide time to
            // finish.
            idle(500);
            // A translation of 0 is the middle slot, and 400, the banner width, is one page to the
            // right.
            return second.getTranslationX() == 0f && first.getTranslationX() == 400f;
        });

        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // Down and up at the same point 50 ms apart form a tap at the banner's centre, not a drag.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 100, 0));
        idle(100);
        assertEquals(1, clicked.size());
        // The very same instance, so the tap reported the second item's own bitmap.
        assertSame(pictureOf(second), clicked.get(0));
    }

    /**
     * Reads the bitmap an item hands to its listener; the probe listener stays installed
     * afterwards.
     */
    private static Bitmap pictureOf(BannerItem item) {
        Bitmap[] seen = new Bitmap[1];
        item.setOnBannerItemClickListener((source, link, bitmap, tip) -> seen[0] = bitmap);
        item.performClick();
        return seen[0];
    }
}

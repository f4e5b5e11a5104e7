package com.dravalor.doctor;

import android.app.Activity;
import android.content.Intent;

import com.dravalor.doctor._leadpage.LeadActivity;
import com.dravalor.doctor._leadpage.controller.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its users start it: the launcher LeadActivity, with the backend stand-in
 * running behind the proxy settings. Follows the screens the app opens (config call, first-run
 * guide, login screen), taps through the guide as a user would, and prints each screen's name and
 * visible text. Run: mvn -o -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        show(lead);
        while (true) {
            // Peek, not get, leaves the started intent queued, so the screen it names can still be
            // taken from it.
            TestSupport.waitUntil(() -> lead.isFinishing() || shadowOf(lead).peekNextStartedActivity() != null);
            if (lead.isFinishing()) {
                System.out.println("== the app has ended");
                return;
            }
            Intent intent = shadowOf(lead).peekNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Screens.next(lead, cls);
            show(screen);
            if (screen instanceof GuideActivity) {
                while (!screen.isFinishing()) {
                    Screens.click(screen, R.id.guide_next);
                    // The click that finishes the guide leaves nothing new to show, so a finishing
                    // guide is not printed again.
                    if (!screen.isFinishing()) {
                        show(screen);
                    }
                }
                // Going back hands the guide's result to the launcher, which then opens the next
                // screen for the loop to follow.
                Screens.back(screen, lead);
            } else {
                // the login screen (or any other) waits for the user
                return;
            }
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(Screens.text(screen));
    }
}

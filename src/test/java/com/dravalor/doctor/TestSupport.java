package com.dravalor.doctor;

import android.os.Looper;
import android.os.SystemClock;

import com.dravalor.doctor.component.client.LoginState;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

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
        // The deadline uses the wall clock, because the looper's clock does not move on its own.
        long end = System.currentTimeMillis() + 60000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            // idle runs only the tasks already due on the looper's clock.
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The next task's delay on the looper's clock: a toast posted 500 ms ahead gives 500,
            // and the clock jumps there. A task 3000 ms ahead stays unrun.
            long due = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (due > 0 && due <= 1000) {
                looper.idleFor(Duration.ofMillis(due));
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep lets network threads run and post their answers back.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like waitUntil, but lets the main looper's clock run on, for what the app posts with a delay. */
    public static void waitAdvancing(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each check moves the clock 50 ms, so a task posted 2 s ahead runs after about 40
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Waits, the clock running on, until the latest toast shows this text. */
    public static void waitToast(String text) {
        waitAdvancing(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in (password 123456) through the app's own login call and waits until it has signed in to the backend and IM. */
    public static User login(String phone) {
        BackendServer.start();
        // The array lets the lambda record that the callback came.
        final boolean[] answered = {false};
        RSAuthManager.getDefault().authLoading(phone, "123456", (user, code, msg, result) -> answered[0] = true);
        // The callback alone is not enough: the user must be set and the login state LOGINED
        // before the test goes on.
        waitUntil(() -> answered[0] && GlobalCfg.getUsr() != null && phone.equals(GlobalCfg.getUsr().phoneNumber)
                && RSAuthManager.getDefault().getRSLoginState() == LoginState.LOGINED);
        return GlobalCfg.getUsr();
    }
}

package com.dravalor.doctor;

import android.os.Handler;

import com.dravalor.doctor.component.client.NIMNotificationManager;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.task.FetchRSBlackShipTask;
import com.dravalor.doctor.component.client.task.FetchRSFriendShipTask;
import com.dravalor.doctor.component.net.HttpManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.socialize.controller.UMServiceFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * Robolectric runs this in place of RSApplication (it takes "Test" + the application's name when
 * that class exists). Every test gets a fresh application, but the app's managers are static
 * singletons that outlive it (init twice would schedule the same timer task and register the same
 * EventBus subscriber twice): they, their timers and the default EventBus are dropped first, so
 * that RSApplication.onCreate sets the app up as on a real start.
 */
public class TestRSApplication extends RSApplication {

    @Override
    public void onCreate() {
        try {
            // Each of these classes keeps its instance in a static field that outlives the
            // application object.
            for (Class<?> singleton : new Class<?>[]{RSAuthManager.class, RSFriendsManager.class, NIMNotificationManager.class,
                    FetchRSFriendShipTask.class, FetchRSBlackShipTask.class}) {
                for (Field f : singleton.getDeclaredFields()) {
                    // Only static fields that can be set are reset; final ones and instance fields
                    // are left alone.
                    if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object old = f.get(null);
                    // A field of the class's own type holds the singleton. Its own timers are
                    // cancelled before it is dropped, so the old tasks stop running under the new
                    // app.
                    if (f.getType() == singleton) {
                        if (old != null) {
                            cancelTimers(old);
                        }
                        f.set(null, null);
                    } else if (f.getType() == Timer.class) {
                        ((Timer) old).cancel();
                        // A cancelled java.util.Timer takes no new tasks, so a fresh one replaces
                        // it for the new app to schedule on.
                        f.set(null, new Timer());
                    }
                }
            }
            // Pending requests end before the bus and the IM state are dropped, so their answers
            // cannot reach the new app's subscribers.
            dropHttpManager();
            // The service factory's cached map is emptied so nothing kept from the last app is
            // handed out again.
            Field shares = UMServiceFactory.class.getDeclaredField("SERVICES");
            shares.setAccessible(true);
            ((Map<?, ?>) shares.get(null)).clear();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With defaultInstance null, EventBus.getDefault builds a new bus that has none of the
            // last test's subscribers.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found or set means the app cannot start clean, so the test
            // stops here.
            throw new IllegalStateException(e);
        }
        if (globeHandler != null) {
            // what the last test's app posted to it (a late toast, a NIM login from its timer) is not this test's
            globeHandler.removeCallbacksAndMessages(null);
        }
        // IM state is reset and signed out before the app's own setup, so it starts signed out as
        // on a real start.
        NimCloud.reset();
        NIMClient.getService(AuthService.class).logout();
        // This runs last, so RSApplication sets itself up against the emptied statics.
        super.onCreate();
    }

    /**
     * The last test's requests still under way are let finish (so they change the backend before this
     * test starts, not during it), their answers are taken off the main looper (this test's app would
     * take them as its own), and a new HttpManager starts with no token or network state of the last.
     */
    private static void dropHttpManager() throws ReflectiveOperationException {
        Field instance = HttpManager.class.getDeclaredField("defaultManager");
        instance.setAccessible(true);
        Object old = instance.get(null);
        // On the first test no manager exists yet and there is nothing to drop.
        if (old == null) {
            return;
        }
        Field executor = HttpManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ExecutorService workers = (ExecutorService) executor.get(old);
        // shutdown refuses new work but lets queued requests run. The wait is bounded at 60
        // seconds.
        workers.shutdown();
        try {
            workers.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the manager is still dropped below.
            Thread.currentThread().interrupt();
        }
        Field handler = HttpManager.class.getDeclaredField("mainHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(old)).removeCallbacksAndMessages(null);
        instance.set(null, null);
    }

    private static void cancelTimers(Object manager) throws IllegalAccessException {
        for (Field f : manager.getClass().getDeclaredFields()) {
            // Only instance timers are cancelled here; static ones are replaced in onCreate.
            if (f.getType() == Timer.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                ((Timer) f.get(manager)).cancel();
            }
        }
    }
}

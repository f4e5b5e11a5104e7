package com.dravalor.doctor;

import com.dravalor.doctor.component.client.NIMNotificationManager;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.auth.AuthService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Timer;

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
            for (Class<?> singleton : new Class<?>[]{RSAuthManager.class, RSFriendsManager.class, NIMNotificationManager.class}) {
                for (Field f : singleton.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object old = f.get(null);
                    if (f.getType() == singleton) {
                        if (old != null) {
                            cancelTimers(old);
                        }
                        f.set(null, null);
                    } else if (f.getType() == Timer.class) {
                        ((Timer) old).cancel();
                        f.set(null, new Timer());
                    }
                }
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        NimCloud.reset();
        NIMClient.getService(AuthService.class).logout();
        super.onCreate();
    }

    private static void cancelTimers(Object manager) throws IllegalAccessException {
        for (Field f : manager.getClass().getDeclaredFields()) {
            if (f.getType() == Timer.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                ((Timer) f.get(manager)).cancel();
            }
        }
    }
}

/*
 * Checks the message-setting switches across two separate builds of the activity: the first shows
 * the starting states and has two switches clicked, and the second must show the flipped states,
 * so the choice has to outlive the first instance.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.widget.CompoundButton;

import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.common.Utiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    /**
     * Throws ClassCastException if the view under id is not a CompoundButton.
     */
    private static boolean on(MessageSettingActivity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Notifications, sound and vibration start on, the fourth switch off; a change is kept for next time. */
    @Test
    public void switchesStartFromDefaultsAndKeepChanges() {
        MessageSettingActivity first = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // Joining the four states in a fixed order lets one assertion show all of them.
        assertEquals("true true true false", on(first, R.id.getcs) + " " + on(first, R.id.shencs) + " "
                + on(first, R.id.dongcs) + " " + on(first, R.id.bofangcs));
        Screens.click(first, R.id.shencs);
        Screens.click(first, R.id.bofangcs);
        assertEquals(false, Utiles.statusBarNotificationConfig.ring);

        // The expected string flips the second and fourth values: true true true false becomes
        // true false true true.
        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertEquals("true false true true", on(again, R.id.getcs) + " " + on(again, R.id.shencs) + " "
                + on(again, R.id.dongcs) + " " + on(again, R.id.bofangcs));
    }
}

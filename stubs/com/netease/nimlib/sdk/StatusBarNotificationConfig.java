// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: how the IM stand-in shows a message in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** plays the default sound */
    public boolean ring = true;
    /** vibrates */
    public boolean vibrate = true;
    /** the screen a tap on the notification opens */
    public Class<? extends Activity> notificationEntrance;
    /** the small icon; 0 means the app's icon */
    public int notificationSmallIconId;

    public StatusBarNotificationConfig() {
    }
}

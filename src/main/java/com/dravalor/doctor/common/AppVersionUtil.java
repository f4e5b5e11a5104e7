package com.dravalor.doctor.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class AppVersionUtil {
    /** The installed package's info, or null when it cannot be read. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic fields only. Callers must check for null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

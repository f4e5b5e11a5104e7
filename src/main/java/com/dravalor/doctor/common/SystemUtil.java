package com.dravalor.doctor.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关工具
 */
public class SystemUtil {
    /** The name of the process this code runs in, or null when it is not found. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Null when there is no ActivityManager or process list, or when the own pid is not in the
        // list. Callers must handle null.
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}

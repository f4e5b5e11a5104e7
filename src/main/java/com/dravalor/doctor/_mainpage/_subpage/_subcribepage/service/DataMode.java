package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 网络状态、时间和缓存目录的工具
 */
public class DataMode {
    /**
     * Fixed 24-hour step; the day-boundary methods below add or subtract whole multiples of it
     * from today's start.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static DataMode instance;

    /**
     * Synchronized so concurrent first calls create a single instance. The network checks are
     * static and need no instance.
     */
    public static synchronized DataMode getInstance() {
        if (instance == null) {
            instance = new DataMode();
        }
        return instance;
    }

    /** True when some network is connected. */
    public static boolean isNetworkConnected(Context context) {
        // A null context reports no network instead of throwing; isWifi does the same.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Formats a time stamp in milliseconds (a numeric string) with the pattern. */
    public String TimeStamp2Date(String timestampString, String formats) {
        // Blanks around the number are trimmed first, and a non-numeric string throws
        // NumberFormatException. The pattern uses the device's default locale and time zone.
        long timestamp = Long.parseLong(timestampString.trim());
        return new SimpleDateFormat(formats).format(new Date(timestamp));
    }

    /** Start of today (00:00:00.000), in milliseconds. */
    public long getTodayStartTime() {
        // The fields are cleared on a Calendar in the device's time zone, so the result is local
        // midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** End of today: the start of tomorrow. */
    public long getTodayEndTime() {
        return getTodayStartTime() + DAY;
    }

    /** End of the day before yesterday: the start of yesterday. */
    public long getbeforYesterdayEndTime() {
        return getTodayStartTime() - DAY;
    }

    /** End of the day three days ago: the start of the day before yesterday. */
    public long gettwobeforYesterdayEndTime() {
        return getTodayStartTime() - 2 * DAY;
    }

    /** Total size in bytes of the files under the folder. */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or an unreadable directory. A file passed in
        // counts its own length, anything else counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** A size in bytes as B, KB, MB, GB or TB with two decimals. */
    public String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Stops at TB, so larger sizes stay in TB. Example: 1536 gives 1.50KB and 1048576 gives
        // 1.00MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    /** Deletes the files under the path, and the folder itself when deleteThisPath is true. */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        File[] files = file.listFiles();
        // Children are always deleted together with their own folders, so only the top folder can
        // be kept.
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        // A plain file at the path is deleted even when deleteThisPath is false.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}

/*
 * Keeps app-wide settings in one private SharedPreferences file: a first-launch flag and the
 * system configuration stored as Gson JSON. The public methods go through private helpers that
 * open the same file by name on each read or write. Writes use apply(), so the in-memory value
 * changes at once while the disk write happens later. Every helper reads
 * RSApplication.globeContext, so it must be set before any method here runs.
 */
package com.dravalor.doctor.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor.component.client.RSAuthManager;

/**
 * 系统常量类, 系统运行所需的全局配置变量, 通过它来获取.
 *
 */
public class SysConst {

    private static final String SETTING_SHARE_LOCATION= "SETTING_SHARE_LOCATION";
    private static final String KEY_DOMAIN_LOCATION = "KEY_DOMAIN_LOCATION";
    private static final String KEY_APP_FIRST_INSTALL = "KEY_APP_FIRST_INSTALL";


    /**第一次进入app时需要做相应初始化*/
    public static boolean needGuiderPick() {
        // Reads true when the flag has never been written, because getBooleanValueByKey treats a
        // missing key as true.
        boolean firstInstall = getBooleanValueByKey(KEY_APP_FIRST_INSTALL);
        // The flag is cleared straight away, so only the first call after install, or after the
        // stored data is wiped, returns true. Later calls return false and clear nothing.
        writeKeyAndBooleanValue(KEY_APP_FIRST_INSTALL, false);
        if (firstInstall){
            //安装此应用后第一次进入
            GlobalCfg.cleanUserInfo();
            RSAuthManager.getDefault().cleanUserInfo();
        }
        return firstInstall;
    }

    public static void setConfig(SysConfig sysConfig) {
        // A null config is ignored, and the stored one is kept.
        if (sysConfig != null) {
            String json = new Gson().toJson(sysConfig);
            Utiles.setID(sysConfig.appDomain);
            writeKeyAndValue(KEY_DOMAIN_LOCATION, json);
        }
    }

    public static SysConfig getConfig() {
        String json = SysConst.getValueByKey(KEY_DOMAIN_LOCATION);
        // Returns null when nothing has been saved yet. Otherwise every call builds a new
        // SysConfig from the stored JSON.
        return json==null? null : new Gson().fromJson(json, SysConfig.class);
    }


    private static void writeKeyAndValue(String key, String value) {
        if (key != null){
            SharedPreferences share = RSApplication.globeContext.getSharedPreferences(SysConst.SETTING_SHARE_LOCATION, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    private static String getValueByKey(String key) {
        String value = null;
        if (key != null){
            SharedPreferences share = RSApplication.globeContext.getSharedPreferences(SysConst.SETTING_SHARE_LOCATION, Context.MODE_PRIVATE);
            value = share.getString(key, null);
        }
        return value;
    }

    private static void writeKeyAndBooleanValue(String key, boolean value) {
        if (key != null){
            SharedPreferences share = RSApplication.globeContext.getSharedPreferences(SysConst.SETTING_SHARE_LOCATION, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    private static boolean getBooleanValueByKey(String key) {
        boolean value = false;
        if (key != null){
            SharedPreferences share = RSApplication.globeContext.getSharedPreferences(SysConst.SETTING_SHARE_LOCATION, Context.MODE_PRIVATE);
            // A missing key reads as true here. Only a null key gives false.
            value = share.getBoolean(key, true);
        }
        return value;
    }

    private static void clearAll() {
        SharedPreferences share = RSApplication.globeContext.getSharedPreferences(SysConst.SETTING_SHARE_LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Removes every key in the file, including the first-launch flag, so needGuiderPick would
        // return true again afterwards.
        editor.clear();
        editor.apply();
    }

}

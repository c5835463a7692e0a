/*
 * Reads the device's ANDROID_ID, this app's version code and name, the manufacturer and whether a
 * permission is granted. A missing ID, name or code becomes an empty string or zero rather than
 * null.
 */
package com.lorberio.tastinventory.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * 应用和设备信息
 */
public class AppUtil {

    /** 设备标识（ANDROID_ID；取不到时为空串） */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with no extra flags. The name-not-found case becomes
            // null, so the callers return 0 or an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 是否华为设备 */
    public static boolean isHuaWei() {
        // Compares Build.MANUFACTURER against the fixed literal, ignoring case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean permissionGrantedCheck(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

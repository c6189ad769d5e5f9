/*
 * Reads package metadata through PackageManager: the running app's own version code and name,
 * whether another package is known to the system, and the version code of an installed package or
 * of an archive file on disk. Failed lookups return 0, "" or false instead of throwing, except in
 * getVersionCodeByPath.
 */
package com.telritra.protecteyes.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;

public class ApkUtil {
    private static String deviceID;
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when the lookup throws, so callers cannot tell a failure from a real code of 0.
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            // 获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isExist(String pkg) {
        // Only tests whether the package's data directory exists on disk. File.exists also gives
        // false when this process cannot see the path.
        return new File("/data/data/" + pkg).exists();
    }

    public static boolean checkPackage(Context context, String packageName) {
        // Null or empty names are rejected before the lookup. MATCH_UNINSTALLED_PACKAGES makes
        // packages that were uninstalled but kept their data count as present.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @SuppressLint("WrongConstant")
    public static long getVersionCodeByPackageName(Context context, String packageName) {
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            Log.d("dev_log", packageName + "当前versionCode为：" + packageInfo.versionCode);
            // Below Android P the int versionCode is used. From P on, getLongVersionCode is used,
            // which also carries versionCodeMajor in its high 32 bits.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                versionCode = packageInfo.versionCode;
            } else {
                versionCode = packageInfo.getLongVersionCode();
            }
        } catch (Exception e) {
            // Any exception, including an unknown package name, gives 0.
            versionCode = 0;
        }
        return versionCode;
    }

    @SuppressLint("WrongConstant")
    public static long getVersionCodeByPath(Context context, String path) {
        long versionCode = 0;
        // Parses the archive without installing it. A null result for an unreadable or invalid
        // file leaves 0, and exceptions are not caught here.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            Log.d("dev_log", path + " versionCode为：" + packageInfo.versionCode);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                versionCode = packageInfo.versionCode;
            } else {
                versionCode = packageInfo.getLongVersionCode();
            }
        }
        return versionCode;
    }
}

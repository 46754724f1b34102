/*
 * Process-wide static state: the application context that BraradexApp sets first in onCreate, the
 * device brand, time-zone values, a server timestamp and two etag strings that start at "0".
 * getPackageInfo and every PrefsHelper call read context, so they need that onCreate to have run.
 */
package com.braradex.braradex.webtv.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class Global {
    public static Context context;
    public static String devicebrand;
    public static boolean auto_timezone;
    public static String time_zone;
    public static long server_timestamp;
    public static String settingsEtagAtMenu = "0";
    public static String mainMenuEtag = "0";

    public static void initializeGlobalVariables() {
        devicebrand = Build.BRAND;
    }

    public static PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

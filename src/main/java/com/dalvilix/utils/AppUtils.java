/*
 * Static helpers that read the app's own manifest data through PackageManager and can end the
 * app's processes. The two read methods never return null. When the package lookup fails they log
 * the failure and return an empty string or an empty array instead. exitGameProcess does not
 * return normally, because its last step kills the calling process.
 */
package com.dalvilix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public class AppUtils {

    private static final String TAG = "WD_AppUtils";

    /**
     * The application's meta-data value as text, whatever type it was stored as; an empty string
     * when the key is absent.
     */
    public static String getApplicationMetaData(Context context, String key) {
        // NameNotFoundException can only arise if the app's own package name is unknown to
        // PackageManager, and it is then logged rather than thrown to the caller.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and get gives null
            // for a key that is absent, so both cases fall through to the empty string.
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                // String.valueOf turns a value of any stored type into text, so an integer 5 is
                // returned as "5" and a boolean as "true".
                return String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getApplicationMetaData:" + e);
        }
        return "";
    }

    /**
     * The permissions that the manifest requests.
     */
    public static String[] getPermissionArray(Context context) {
        try {
            // requestedPermissions is null when the manifest requests no permissions at all.
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                return permissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getPermissionArray:" + e);
        }
        // An empty array rather than null, so a caller can loop over the result without a null
        // check.
        return new String[0];
    }

    /**
     * Ends the app's running processes, its own last.
     */
    public static void exitGameProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, and the loop is skipped when it does.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The calling process is skipped inside the loop so that it is killed last, at
                // 130; killing it first would end the loop before the other processes were
                // reached.
                if (process.pid != Process.myPid()) {
                    Process.killProcess(process.pid);
                }
            }
        }
        Process.killProcess(Process.myPid());
    }
}

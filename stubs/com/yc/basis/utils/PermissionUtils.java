// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /** True when all are granted; otherwise tells why and asks for them with code. */
    public static boolean isPermission(Activity activity, String why, String[] permissions, int code) {
        if (verificationPermission(activity, permissions)) return true;
        Toaster.toast(why);
        activity.requestPermissions(permissions, code);
        return false;
    }

    public static boolean verificationPermission(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}

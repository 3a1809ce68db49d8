// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.content.res.Resources;

public class DeviceUtils {
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

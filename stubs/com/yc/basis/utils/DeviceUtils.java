package com.yc.basis.utils;

import com.yc.basis.http.BasisInfo;

public class DeviceUtils {
    public static int dip2px(int dp) {
        return (int) (dp * BasisInfo.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return BasisInfo.context.getResources().getDisplayMetrics().heightPixels;
    }
}

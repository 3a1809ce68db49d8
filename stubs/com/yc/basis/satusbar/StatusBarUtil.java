// Stand-in for com.yc.basis.
package com.yc.basis.satusbar;

import android.app.Activity;

public class StatusBarUtil {
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

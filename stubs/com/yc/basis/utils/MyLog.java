// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {
    public static void e(String msg) {
        Log.e("basis", msg);
    }

    public static void i(String msg) {
        Log.i("basis", msg);
    }
}

// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.basis.http.BasisInfo;

public class Toaster {
    public static void toast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BasisInfo.context, text, Toast.LENGTH_SHORT).show());
    }
}

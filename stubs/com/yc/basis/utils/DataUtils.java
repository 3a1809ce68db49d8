// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.yc.basis.http.BasisInfo;

public class DataUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) BasisInfo.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getYuan() {
        return "¥";
    }
}

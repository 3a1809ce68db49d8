// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.net.Uri;

import java.io.File;

public class FileUtilOld {
    public static Uri fileToUri(String path) {
        return fileToUri(new File(path));
    }

    public static Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }
}

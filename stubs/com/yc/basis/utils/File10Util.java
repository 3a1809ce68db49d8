// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.BasisInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Files of the app, under its external files folder. */
public class File10Util {
    public static String getBasePath(String dir) {
        File base = BasisInfo.context.getExternalFilesDir(dir);
        if (base == null) base = new File(BasisInfo.context.getFilesDir(), dir);
        base.mkdirs();
        return base.getAbsolutePath();
    }

    public static String getFilePath(String dir, String name) {
        return getBasePath(dir) + "/" + name;
    }

    public static String getName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Copies in into dir/name, then calls back with the new file's path. */
    public static void saveFile(String dir, String name, InputStream in, BaseDownloadCallBack<FileOutputStream> callBack) {
        String path = getFilePath(dir, name);
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            callBack.failed();
            return;
        }
        callBack.progress(100);
        callBack.success(path);
    }
}

package com.kx.meetingsummary.util;

import android.graphics.Bitmap;

import com.yc.basis.utils.File10Util;

import java.io.FileOutputStream;

public class SaveUtils {
    /** Saves bitmap as a JPEG under "image"; returns its path, or "" on failure. */
    public static String saveBitmap(Bitmap bitmap) {
        String path = File10Util.getFilePath("image", System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : "";
        } catch (Exception e) {
            return "";
        }
    }
}

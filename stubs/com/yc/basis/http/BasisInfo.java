// Stand-in for com.yc.basis.
package com.yc.basis.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/** The application context and the photo viewer. */
public class BasisInfo {
    public static Context context;

    /** Opens the picture at index of photos in the device's image viewer. */
    public static void startPhotoLook(ArrayList<String> photos, int index) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(photos.get(index))), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

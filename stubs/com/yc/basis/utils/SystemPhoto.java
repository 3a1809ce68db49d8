// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class SystemPhoto {
    /** Opens the camera to take a photo into a new file (request code 1003); returns its path. */
    public static String goPhotoAlbum(Activity activity) {
        String path = File10Util.getFilePath("photo", System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, 1003);
        return path;
    }
}

// Stand-in for com.yc.basis.
package com.yc.basis.share;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.yc.basis.http.BasisInfo;

import java.io.File;

/** Shares a file through the system share sheet. */
public class SystemShareUtils {
    public static void shareFile(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        Intent chooser = Intent.createChooser(intent, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BasisInfo.context.startActivity(chooser);
    }
}

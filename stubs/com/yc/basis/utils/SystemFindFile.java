// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yc.basis.entity.FileEntity;
import com.yc.basis.http.BasisInfo;

import java.util.ArrayList;
import java.util.List;

/** Media files of the device, from MediaStore. */
public class SystemFindFile {
    public static List<FileEntity> getAllVideo() {
        return find(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public static List<FileEntity> getAllImage() {
        return find(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static List<FileEntity> getAllAudio() {
        return find(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    private static List<FileEntity> find(Uri uri) {
        List<FileEntity> list = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        try (Cursor c = BasisInfo.context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) list.add(new FileEntity(c.getString(0), c.getString(1)));
        }
        return list;
    }
}

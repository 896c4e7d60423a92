/*
 * Turns a Uri into a file-system path. File and scheme-less Uris give their path directly, and
 * content Uris are looked up in one media column.
 */
package com.dorlara.duokala.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * file:// 或无 scheme 的 Uri 直接取路径；content:// 从媒体库的 DATA 列读取，读不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A scheme-less Uri is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no such column, and path
                    // then stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // Closed on both branches, whether or not a row was found.
                cursor.close();
            }
        }
        // Schemes other than file and content fall through to null.
        return path;
    }
}

/*
 * Resolves the app's external pictures directory, creating it when needed, and writes bitmaps into
 * it as JPEG files. saveBitmapToFile builds its target path by appending the given name to that
 * directory path.
 */
package com.dorlara.duokala.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具类
 */
public class BitmapUtils {

    private static String TAG = "BitmapUtils";

    /**
     * 应用外部存储的图片目录(不存在时创建)，路径末尾不带"/"
     */
    public static String getPicFileDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 以JPEG格式保存到 getPicFileDir + fileName，fileName 需以"/"开头
     *
     * @return 保存成功返回 true
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        // The name is joined as plain text, so "/a.jpg" gives ".../Pictures/a.jpg". Without the
        // slash, the name runs into the directory's own name.
        File file = new File(getPicFileDir(context) + fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. An existing file is overwritten, and
            // try-with-resources closes the stream on every path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            MyLog.e(TAG, "saveBitmapToFile: " + e);
            return false;
        }
    }
}

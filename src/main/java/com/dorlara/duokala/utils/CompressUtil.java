/*
 * Re-encodes an image file into a cache folder before upload and reports image sizes. compress
 * measures the source file and picks a sample size from its size in KB. It then decodes a
 * down-sampled bitmap and writes it as JPEG, under the source's base name, into "upload_cache"
 * inside the app's external cache. It returns that path, or null. getWH and getFileLength read
 * dimensions and size without decoding pixels, and deleteCacheDir empties the same folder that
 * compress fills.
 */
package com.dorlara.duokala.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompressUtil {
    //压缩文件的工具类

    /**
     * KB 与 byte的倍数
     */
    private static final int B2KB = 1000;
    /**
     * 默认压缩系数
     */
    public static final float MAX_LENGTH = 1500;
    private static String TAG = "CompressUtil";
    private static String cacheFolderName = "/upload_cache";

    /**
     * 图片压缩入口
     */
    public static synchronized String compress(Context context, String path) {

        // Creates the cache folder if needed, so the target file can be opened further down.
        String targetPath = getCompressCacheDir(context);

        //当前上传图片文件的大小
        long kbLength = new File(path).length();
        // Sizes are divided by 1000, not 1024, using long division, so a 1999-byte file counts as
        // 1 KB.
        MyLog.e(TAG, "压缩前 kb length >> " + kbLength / B2KB);

        //获取该图片的文件名
        String fileName = getFileName(path);
        // Only the base name is kept, so two sources with the same name in different folders map
        // to one target, and the later call overwrites the earlier file.
        File targetFile = new File(targetPath + File.separator + fileName);
        MyLog.e(TAG, "targetFile >> " + targetFile.toString());
        try {
            //质量压缩
            BitmapFactory.Options options = new BitmapFactory.Options();
            //首先获取原图的真实宽高
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds true, this call fills only the size fields of options and
            // returns no bitmap.
            BitmapFactory.decodeFile(path, options);
            // Switched back so the next decode returns pixels. inSampleSize then comes from
            // getMultiple: a 4,000,000-byte file is 4000 KB, 4000 / 1500 = 2.67 floors to 2, so
            // width and height are halved.
            options.inJustDecodeBounds = false;

            //然后在对它进行分比率的压缩处理
            options.inSampleSize = getMultiple(kbLength / B2KB);

            //首选使用 compress() 压缩图片

            //压缩图片,然后保存到本地
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // 不是可解码的图片时返回 null，不建目标文件
            if (bitmap == null) {
                return null;
            }
            MyLog.e(TAG, "目标图片 w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());

            int multiple = getMultiple(kbLength / B2KB);
            int w = bitmap.getWidth() / multiple;
            int h = bitmap.getHeight() / multiple;
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            int compressQuality = getCompressQuality(kbLength / B2KB);
            // Always JPEG at quality 100, whatever the source format, while keeping the original
            // file name. Opening the target creates or truncates it, and it is closed once
            // written. An IOException here makes compress return null.
            boolean compressed;
            try (FileOutputStream fio = new FileOutputStream(targetFile)) {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fio);
            }
            if (compressed) {
                File file = new File(targetPath + File.separator + fileName);
                long length = file.length();
                MyLog.e(TAG, "压缩后 kb length >> " + length / B2KB);
                bitmap.recycle();
                return file.toString();
            } else {
                bitmap.recycle();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取 /a/b/c.jpg | /a/b/c.png 类似的链接底层文件名
     */
    private static String getFileName(String path) {
        // Splits on "/" only: a path with no slash returns itself, and split drops trailing empty
        // parts, so "/a/b/" gives "b".
        String[] parts = path.split("/");
        return parts[parts.length - 1];
    }

    /**
     * 只做简单算法处理, 压缩系数最大为4(根据图片原尺寸, 计算压缩系数,
     * 减少代码复杂度, 且 4 基本都是有些模糊了)
     *
     * @param kbLength 文件大小
     * @return 压缩系数
     */
    private static int getMultiple(float kbLength) {
        // Each full 1500 KB (MAX_LENGTH) adds one, clamped to 1..4. 500 KB gives 0, raised to 1;
        // 7000 KB gives 4.67, floored to 4 and kept.
        int minimum = (int) Math.floor(kbLength / MAX_LENGTH);
        if (minimum > 4) {
            minimum = 4;
        }
        if (minimum < 1) {
            minimum = 1;
        }
        return minimum;
    }

    /**
     * 获取bitmap宽高
     */
    public static String getWH(String path) {

        Log.e(TAG, "修改后图片路径 sourcePath = " + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        //首先获取原图的真实宽高
        options.inJustDecodeBounds = true;
        // Only the header is read; for a file that cannot be decoded both out fields are -1,
        // giving "-1x-1".
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;
        //然后在对它进行分比率的压缩处理
        options.inSampleSize = 1;

        MyLog.e(TAG, "修改后的宽高 op.outWidth = " + options.outWidth + " ,, op.outHeight = " + options.outHeight);
        return options.outWidth + "x" + options.outHeight;
    }

    /**
     * 返回 file 的文件 KB 大小
     */
    public static long getFileLength(String path) {
        //当前上传图片文件的大小
        long kbLength = new File(path).length();
        // File.length is 0 for a missing file, so this returns 0 rather than throwing.
        MyLog.e(TAG, "压缩前 kb length >> " + kbLength / B2KB);
        return kbLength / B2KB;
    }

    /**
     * 获取本地压缩文件缓存文件夹
     */
    private static String getCompressCacheDir(Context context) {
        String targetPath = context.getExternalCacheDir().getAbsolutePath() + cacheFolderName;
        File file = new File(targetPath);
        // mkdir creates only the last folder and does nothing when it already exists; its result
        // is ignored.
        file.mkdir();
        return targetPath;
    }

    /**
     * 删除压缩缓存文件夹
     */
    public static void deleteCacheDir(Context context) {
        String cacheDir = getCompressCacheDir(context);
        File file = new File(cacheDir);
        File[] files = file.listFiles();
        List<File> fileList = new ArrayList<>();
        // Children are copied to a list and then deleted from its front one by one; File.delete
        // removes only files and empty folders, so a non-empty subfolder stays.
        for (File child : files) {
            fileList.add(child);
        }
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            File remove = fileList.remove(0);
            remove.delete();
        }
    }

    /**
     * 质量压缩系数计算
     *
     * @param kbLength 当前图片文件大小
     */
    private static int getCompressQuality(float kbLength) {
        return (int) (100 / (kbLength / MAX_LENGTH));
    }

    /**
     * Logger local to this class; while debug is true every message goes to Log.e.
     */
    static class MyLog {
        public static boolean debug = true;

        public static void e(String tag, String text) {
            if (debug) {
                Log.e(tag, text);
            }
        }
    }
}

/*
 * Drives camera capture, gallery picking and the system crop screen, with each step's result
 * coming back through the calling activity's onActivityResult. The usual order is cameraPhoto or
 * startPhotoAlbum first, then startZoomOnCameraResult or startZoomOnAlbumResult, and finally
 * zoomResult to read the cropped image. The instance carries state between these steps.
 * startCamera sets originalPicFileName, and startZoomOnCameraResult reads it back. cutFileName is
 * set in the constructor and renewed in zoomResult. For these reasons the same instance must be
 * kept across the whole flow, and the context must be an AppCompatActivity, because it is cast to
 * one to start activities.
 */
package com.dorlara.duokala.manager;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.dorlara.duokala.utils.BitmapUtils;
import com.dorlara.duokala.utils.FileUtils;
import com.dorlara.duokala.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * @function 选照片管理类
 */
public class PhotoChooseManager {
    private final String TAG = PhotoChooseManager.class.getSimpleName();

    private PhotoChooseManager() {
        createCutFileName();
    }

    /**
     * Each call builds a new instance with its own crop file name, so a caller that lets this
     * object go between steps loses the stored paths.
     */
    public static PhotoChooseManager getInstance() {
        PhotoChooseManager photoChooseManager = new PhotoChooseManager();
        return photoChooseManager;
    }

    /**
     * 拍照保存的照片文件路径,不能为空
     */
    private String originalPicFileName = "temp.jpg";

    /**
     * 裁剪后保存的照片文件名
     */
    private String cutFileName;
    /**
     * The name starts with "/" so zoomResult can append it directly to the directory path, for
     * example dir "/pics" plus "/123.jpg" gives "/pics/123.jpg"; new File(dir, child) accepts the
     * same value.
     */
    private void createCutFileName() {
        cutFileName = "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 启动相机
     * @param context 这个activity的上下文，用于启动这个activity
     * @param requestCode 请求码
     * @param originalPicFileName 拍照保存的照片文件路径,不能为空
     */
    public void startCamera(Context context, int requestCode, String originalPicFileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The check runs before the field is assigned, so an empty name throws and leaves the
        // previous originalPicFileName in place.
        if (TextUtils.isEmpty(originalPicFileName)) {
            throw new RuntimeException("拍照保存的文件名，不能为空");
        }
        this.originalPicFileName = originalPicFileName;

        Uri outPutUri =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? //判断版本
                        FileProvider.getUriForFile(context.getApplicationContext(), "com.dorlara.duokala.duokalaProvider",
                                new File(this.originalPicFileName)) :
                        Uri.fromFile(new File(this.originalPicFileName));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    public void startZoomOnCameraResult(Context context, int requestCode) {
        // Depends on startCamera having run earlier on this instance; otherwise it uses the
        // default "temp.jpg", which is a relative path.
        File file = new File(originalPicFileName);
        Uri inputUri =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? //判断版本
                        FileProvider.getUriForFile(context, "com.dorlara.duokala.duokalaProvider", file) :
                        Uri.fromFile(file);
        startPhotoZoom(context, inputUri, requestCode);
    }

    /**
     * 拍照功能, 动态检查了权限
     * @param context context
     * @param requestCode 请求码
     */
    public String cameraPhoto(Context context, String cn, int requestCode) {
        // Returns the intended photo path straight away, whether the camera started, the dialog is
        // showing, or permission is later refused, so the file may not exist yet.
        String dir = BitmapUtils.getPicFileDir(context);

        //用于保存调用相机拍照后所生成的文件
        String fileName = System.currentTimeMillis() + ".JPEG";
        File file = new File(dir, fileName);

        // The camera opens without a prompt only when both storage-write and camera permissions
        // are already granted.
        if (RxPermissions.getInstance(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                RxPermissions.getInstance(context).isGranted(Manifest.permission.CAMERA)) {
            startCamera(context, requestCode, file.getAbsolutePath());
        }
        else {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("拍摄" + cn + "需要相机和写存储卡权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            String[] permissions = new String[]{Manifest.permission.CAMERA};
                            RxPermissions.getInstance(context)
                                    .request(permissions).subscribe(granted -> {
                                if (granted) {
                                    startCamera(context, requestCode, file.getAbsolutePath());
                                }
                                else {
                                    ToastUtil.showShort(context, "权限不足，无法使用相机功能");
                                }
                            });
                        }
                    })
                    .show();
        }
        return file.getAbsolutePath();
    }

    /**
     * 启动相册功能
     * @param context context
     * @param requestCode 请求码
     */
    public void startPhotoAlbum(Context context, String cn, int requestCode) {
        if (RxPermissions.getInstance(context).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent;
            // Below KitKat, the picker is ACTION_GET_CONTENT filtered to images; from KitKat on,
            // it is ACTION_PICK on external-storage images.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            else {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
        }
        else {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * @param intent 由Activity 的 onActivityResult 带回的参数
     */
    public void startZoomOnAlbumResult(Context context, Intent intent, int requestCode) {
        // A null intent, as when the picker is cancelled, skips cropping and does nothing.
        if (intent != null) {
            startPhotoZoom(context, intent.getData(), requestCode);
        }
    }

    /**
     * 裁剪图片方法
     */
    private void startPhotoZoom(Context context, Uri originalUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        // On N and above, the input is a content URI, so the crop app needs a read grant to open
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", "true");
        // 裁剪框裁剪比例,只能是int
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        int outputSize = 560; //输出图片分辨率
        // Together with the 1:1 aspect ratio, this asks for a 560 by 560 pixel square output.
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        // With return-data false, the crop app writes to EXTRA_OUTPUT instead of putting a bitmap
        // into the result intent.
        intent.putExtra("return-data", false);
        String dir = BitmapUtils.getPicFileDir(context);
        Uri cutUri = Uri.fromFile(new File(dir, cutFileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Every activity that can handle the crop intent gets read and write access to cutUri,
        // since the one the user will pick is not known in advance.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, cutUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The crop screen starts only if some activity resolves the intent; otherwise nothing is
        // launched and no result comes back.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((AppCompatActivity) context).startActivityForResult(intent, requestCode);//启动意图中的Activity
        }
    }

    /**
     * Opens the crop output through a FileProvider URI for the same file that startPhotoZoom
     * targeted, then decodes it and saves it again under a new name. It returns that new full
     * path, or "" if saving fails or an IOException occurs. For example, it reads "/111.jpg" from
     * the directory, saves "/222.jpg", and returns dir + "/222.jpg".
     */
    public String zoomResult(Context context) {
        String picFileDir = BitmapUtils.getPicFileDir(context);
        Uri cutPicFileUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.dorlara.duokala.duokalaProvider",
                new File(picFileDir, cutFileName));
        //解析成bitmap
        Bitmap bitmap = null;
        try {
            // Try-with-resources closes the stream even when decoding throws.
            try (InputStream in = context.getContentResolver().openInputStream(cutPicFileUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }

            // The name is renewed before saving, so the saved copy gets a new name and the next
            // crop on this instance writes to a different file.
            createCutFileName();
            boolean isSave = BitmapUtils.saveBitmapToFile(context, bitmap, cutFileName);
            if (isSave) {
                return BitmapUtils.getPicFileDir(context) + cutFileName;
            }
            else {
                Log.e(TAG, "bitmap保存文件失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCameraOrAlbumResult(Context context, Intent data) {
        // data must not be null; its URI is turned into a filesystem path by
        // FileUtils.getRealFilePath.
        Uri uri = data.getData();
        String path = FileUtils.getRealFilePath(context, uri);
        return path;
    }
}

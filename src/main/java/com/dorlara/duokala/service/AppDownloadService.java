/*
 * Downloads an APK from the url extra of the start intent and starts the system installer for it.
 * onStartCommand passes the url to downloadApk. If a file already at the target path has this
 * app's package name and signatures, downloadApk installs it. Otherwise it deletes that file,
 * queues a DownloadManager request to the same path and registers a receiver. When a download
 * completes, the receiver rebuilds the path from the shared serverName field, repeats the
 * signature check and calls installApk, which builds its intent according to the SDK level.
 */
package com.dorlara.duokala.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppDownloadService extends Service {

    String TAG = "AppDownloadService";

    private String appName = "多卡拉";

    /**
     * Set in onCreate and used by downloadApk to enqueue, so downloadApk cannot run before the
     * service is created.
     */
    private DownloadManager mManager;
    //下载的文件名
    private String serverName = "";

    //文件夹名 (公共下载目录之下: DownloadManager 只肯写入标准目录)
    private String dirname = Environment.DIRECTORY_DOWNLOADS + "/Duokala/apk";

    //下载完成广播是否已注册
    private boolean receiverRegistered = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 获取系统的下载管理器
        mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The catch covers a null intent, missing extras and a null url, which makes substring in
     * downloadApk throw; in each case nothing is downloaded. START_NOT_STICKY keeps the system
     * from recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            String apkUrl = intent.getExtras().getString("url");
            downloadApk(apkUrl);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag guards the call.
        if (receiverRegistered) {
            unregisterReceiver(receive);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * 下载App
     */
    public void downloadApk(final String url) {
        // 取下载地址中的文件名
        serverName = url.substring(url.lastIndexOf("/") + 1);
        // Example: a url ending in /files/app-v2.apk gives serverName app-v2.apk, and this path is
        // <external storage>/Download/Duokala/apk/app-v2.apk. setDestinationInExternalPublicDir
        // below and the receiver use the same file, so the three paths must stay in step.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + dirname + File.separator + serverName);
        // 如果目录中存在当前的版本文件
        if (file.exists() && isSignedByThisApp(this, file)) {
            // 那么直接安装文件
            installApk(this, file);
        } else {
            // 否则下载文件
            Log.e(TAG, "不文件存在, 需要进行下载");
            // A file that is present but fails the check (unparseable, another package or other
            // signatures) is removed before the new request is queued.
            if (file.exists())
                file.delete();


            File f = new File(Environment.getExternalStorageDirectory() + "/" + dirname);
            Log.e(TAG, "apk下载目录 = " + f.getAbsolutePath());
            if (!f.exists())
                f.mkdirs();
            // 创建下载的请求
            DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
            // 允许使用 WiFi 和移动网络下载
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            // 可以是漫游
            req.setAllowedOverRoaming(true);
            // 设置文件类型，即后缀
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            // getMimeTypeFromExtension returns null for an extension it does not know, and that
            // null is passed on to the request.
            String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            req.setMimeType(mimeString);
            // 下载过程中进行通知栏通知
            req.setShowRunningNotification(true);
            // 可以被MediaScanner扫描到
            req.allowScanningByMediaScanner();
            // 不在系统下载列表中显示
            req.setVisibleInDownloadsUi(false);
            // 设置下载的位置，也就是SD卡下载目录下面的 Duokala/apk/serverName
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Duokala/apk/" + serverName);
            req.setTitle(appName + "更新");
            req.setDescription("正在为您更新" + appName + "，请稍等");
            // 开始下载
            mManager.enqueue(req);
            //注册广播, 安装应用程序
            registerReceiver(receive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Tells onDestroy that it must unregister the receiver.
            receiverRegistered = true;
        }
    }


    /**
     * Handles every completed download, not only the one queued here. It ignores the download id
     * and rebuilds the path from serverName as last set by downloadApk, so the most recent request
     * is the one checked.
     */
    BroadcastReceiver receive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                File file = new File(Environment.getExternalStorageDirectory() + "/" + dirname + "/" + serverName);
                if (file.exists() && isSignedByThisApp(context, file))
                    installApk(context, file);
            }
        }
    };

    /**
     * Returns true only when the archive parses with at least one signature, declares this app's
     * package name, and has a signature set equal to the installed app's. Because sets are
     * compared, order does not matter and repeated entries count once.
     */
    private boolean isSignedByThisApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null)
                return false;
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调用系统方法安装新应用<br >
     * Android>=7.0 使用 FileProvider<br >
     *
     * @param context 上下文
     * @param file    apk文件
     */
    private void installApk(Context context, File file) {
        // From API 24 a FileProvider content URI is used. The authority must match a provider
        // declared for the app, and the file must lie under one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 由于没有在Activity环境下使用，所以我们这里需要添加这个flag～否则会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.dorlara.duokala.duokalaProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android>=6.0 才使用该动作安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Android<6.0 使用该方式安装
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            // 由于没有在Activity环境下使用，所以我们这里需要添加这个flag～否则会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 启动目标应用的安装Activity
            intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
            context.startActivity(intent);
        }
    }


}

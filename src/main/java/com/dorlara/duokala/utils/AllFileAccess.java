/*
 * Asks for Android's all-files-access permission before a photo upload. From API 30 (R) on, if the
 * app is not yet the external storage manager, check shows a dialog. Its "去同意" button opens the
 * system settings screen for that permission, and its "不传了" button records a refusal. The refusal
 * is kept in the instance field, so later check calls on the same object show nothing, while a new
 * AllFileAccess asks again.
 */
package com.dorlara.duokala.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/**
 * 所有文件读写权限
 */
public class AllFileAccess {
    /**
     * Set only by the refuse button and never reset, so it lasts as long as this instance.
     */
    private boolean noAllowByUser = false;

    /**
     * 检测是否有所有文件读写权限
     */
    public void check(final Activity context) {
        // Same as check(context, false), so a refusal leaves the activity open.
        check(context, false);
    }

    /**
     * 检测是否有所有文件读写权限
     */
    public void check(final Activity context, final boolean finish) {
        // All three must hold to prompt; isExternalStorageManager is evaluated only after the
        // API-level test passes, since it exists from API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() && !noAllowByUser) {
                new AlertDialog.Builder(context)
                        .setMessage("上传照片,需要您同意允许访问所有文件权限,否则无法上传照片")
                        .setNegativeButton("去同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The settings result is not observed here; the new state is seen
                                // only by a later check call.
                                context.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                            }
                        })
                        .setPositiveButton("不传了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                noAllowByUser = true;
                                dialog.dismiss();
                                // With finish true, refusing also closes the calling activity.
                                if (finish) {
                                    context.finish();
                                }
                            }
                        }).show();
        }
    }
}

/*
 * Shows app-update dialogs built from an AppUpdate record and schedules a "finish_action"
 * broadcast. In both dialogs, "更新" starts AppDownloadService with the download URL. The forced
 * dialog cannot be dismissed with back or an outside touch, and its "取消" sends the broadcast after
 * 3 seconds, while updateLogic sends it after 10 seconds when the version name has no "v".
 */
package com.dorlara.duokala.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.dorlara.duokala.bean.AppUpdate;
import com.dorlara.duokala.service.AppDownloadService;
import com.dorlara.duokala.utils.ToastUtil;

import java.text.MessageFormat;

public class UpdateManager
{
    Context mContext;

    public UpdateManager(Context context)
    {
        mContext = context;
    }

    /**
     * 版本更新（强制）
     *
     * @param update
     */
    public void showForceUpdateDialog(AppUpdate update)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The name is used as-is when it contains "v"; otherwise one is prefixed, e.g. "1.2.0"
        // becomes "新版本v1.2.0".
        if (update.version_name.contains("v"))
        {
            builder.setTitle(MessageFormat.format("新版本{0}", update.version_name));
        } else
        {
            builder.setTitle(MessageFormat.format("新版本v{0}", update.version_name));
        }
        builder.setMessage(MessageFormat.format("您的当前版本过低，为保证您的正常使用，请更新到最新版本\n{0}", update.version_desc));
        builder.setNegativeButton("取消", (dialog, which) ->
        {
            ToastUtil.showShort(mContext, "3秒后程序自动退出");
            // Handler() binds to the current thread's looper; button callbacks run on the main
            // thread, so the broadcast is posted there.
            final Handler handler = new Handler();
            final Runnable runnable = () ->
            {
                Intent intent = new Intent();
                intent.setAction("finish_action");
                mContext.sendBroadcast(intent);
            };
            // The 3000 ms delay matches the 3-second notice in the toast.
            handler.postDelayed(runnable, 3000);
        });
        builder.setPositiveButton("更新", (dialog, which) ->
        {
            Intent intent = new Intent();
            intent.setClass(mContext, AppDownloadService.class);
            // The download service receives the URL under the "url" extra.
            intent.putExtra("url", update.download_url);
            mContext.startService(intent);
        });
        // 强制更新：返回键和点击外部都不能关掉对话框
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 版本更新
     *
     * @param update
     */
    public void showUpdateDialog(AppUpdate update)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (update.version_name.contains("v"))
        {
            builder.setTitle(MessageFormat.format("新版本{0}", update.version_name));
        } else
        {
            builder.setTitle(MessageFormat.format("新版本v{0}", update.version_name));
        }
        builder.setMessage(MessageFormat.format("{0}", update.version_desc));
        // A null listener makes "取消" just close the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("更新", (dialog, which) ->
        {
            Intent intent = new Intent();
            intent.setClass(mContext, AppDownloadService.class);
            intent.putExtra("url", update.download_url);
            mContext.startService(intent);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 更新逻辑
     *
     * @param update
     */
    public void updateLogic(final Context context, AppUpdate update)
    {
        // Whether version_name contains a "v" decides if an exit is scheduled; a name like "1.2.0"
        // triggers the broadcast after 10 s. new Handler() needs a thread with a looper.
        if (!update.version_name.contains("v"))
        {
            final Handler handler = new Handler();
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent();
                    intent.setAction("finish_action");
                    context.sendBroadcast(intent);
                }
            };
            handler.postDelayed(runnable, 10 * 1000);//10s后发送退出广播
        }
    }
}

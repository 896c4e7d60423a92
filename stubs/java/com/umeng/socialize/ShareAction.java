package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's ShareAction: share() records this action as the last one shared (read it
 * with {@link #getLastShareAction()}) and answers from the device on the main thread. The share goes
 * to WeChat (both targets the app uses): when the PackageManager has no WeChat package, it reports
 * onError saying so; when WeChat is installed, onStart then onResult.
 */
public class ShareAction {

    private static volatile ShareAction lastShareAction;
    // WEIXIN and WEIXIN_CIRCLE both open WeChat
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;

    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        lastShareAction = this;
        if (callback == null) {
            return;
        }
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean targetInstalled = installed;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (!targetInstalled) {
                    callback.onError(platform, new IllegalStateException("WeChat (" + WECHAT_PACKAGE + ") is not installed"));
                    return;
                }
                callback.onStart(platform);
                callback.onResult(platform);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }

    /**
     * The action shared last, or null before any share.
     */
    public static ShareAction getLastShareAction() {
        return lastShareAction;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    /**
     * The UMWeb or UMImage shared, or null.
     */
    public Object getMedia() {
        return media;
    }
}

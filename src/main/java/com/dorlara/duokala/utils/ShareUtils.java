/*
 * Shares links and images to WeChat chats or Moments through ShareAction. Each method builds the
 * media, either a UMWeb with title, description and thumbnail for a link or a UMImage with a
 * thumbnail for a picture. It then picks the platform and attaches a callback that shows a
 * Snackbar through ToastUtil for each outcome. The optional ShareListener hears only success from
 * the chat methods, but success, error and cancel from both Moments methods.
 */
package com.dorlara.duokala.utils;

import android.support.v7.app.AppCompatActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description:   分享类方法
 */
public class ShareUtils {

    /**
     * QQ分享 仅分享图片, 不带链接 (暂为空实现)
     *
     * @param activity
     * @param imgUrl
     */
    public static void qqOnlyImgNoUrl(final AppCompatActivity activity, String imgUrl) {
    }


    /**
     * 分享到微信
     *
     * @param mActivity
     * @param url
     * @param title
     * @param desc
     * @param imgUrl
     */
    public static void wechatShareWithUrl(final AppCompatActivity mActivity, String url, String title, String desc, String imgUrl, final ShareListener shareListener) {
        // The image string supplies only the link card's thumbnail; the shared content is the url
        // page.
        UMImage umShareBoardImage = new UMImage(mActivity, imgUrl);

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(umShareBoardImage);

        // WEIXIN targets a chat. In the callback, success shows a Snackbar and notifies the
        // listener, error logs the throwable's message, and cancel only shows a Snackbar; neither
        // error nor cancel calls the listener.
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享成功");
                        if (shareListener != null) {
                            shareListener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showShort(mActivity, "分享失败");
                        MyLog.e("ShareUtils", "getMessage:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享取消");
                    }
                }).share();
    }

    /**
     * 允许分享至微信好友
     *
     * @param mActivity
     * @param imgPath
     */
    public static void wechatShareWithPic(final AppCompatActivity mActivity, String imgPath, final ShareListener shareListener) {
        // Two UMImage objects are made from the same path: the first is the shared picture, scaled
        // when compressed, and the second is its thumbnail.
        UMImage umShareBoardImage = new UMImage(mActivity, imgPath);
        UMImage thumbImage = new UMImage(mActivity, imgPath);
        umShareBoardImage.compressStyle = UMImage.CompressStyle.SCALE;
        umShareBoardImage.setThumb(thumbImage);

        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withText("")
                .withMedia(umShareBoardImage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享成功");
                        // As with the link share, only success reaches shareListener here.
                        if (shareListener != null) {
                            shareListener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showShort(mActivity, "分享失败");
                        MyLog.e("ShareUtils", "getMessage:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享取消");
                    }
                }).share();
    }

    /**
     * 分享图片至朋友圈
     *
     * @param mActivity
     * @param imgPath
     */
    public static void weTimeLineShare(final AppCompatActivity mActivity, String imgPath, final ShareListener shareListener) {
        // Same picture setup as wechatShareWithPic, but sent to Moments through WEIXIN_CIRCLE.
        UMImage umShareBoardImage = new UMImage(mActivity, imgPath);
        UMImage thumbImage = new UMImage(mActivity, imgPath);
        umShareBoardImage.compressStyle = UMImage.CompressStyle.SCALE;
        umShareBoardImage.setThumb(thumbImage);

        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .withMedia(umShareBoardImage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享成功");
                        if (shareListener != null) {
                            shareListener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Unlike the chat methods, error and cancel are also passed on to
                        // shareListener.
                        ToastUtil.showShort(mActivity, "分享失败");
                        MyLog.e("ShareUtils", "getMessage:" + throwable.getMessage());
                        if (shareListener != null) {
                            shareListener.onShareError();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享取消");
                        if (shareListener != null) {
                            shareListener.onShareCancel();
                        }
                    }
                }).share();
    }

    /**
     * 分享链接至朋友圈
     *
     * @param mActivity
     */
    public static void weTimeLineShare(final AppCompatActivity mActivity, String url, String title, String desc, String path, final ShareListener shareListener) {


        // The path string supplies the link card's thumbnail; the shared content is url.
        UMImage umShareBoardImage = new UMImage(mActivity, path);

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(umShareBoardImage);

        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享成功");
                        if (shareListener != null) {
                            shareListener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showShort(mActivity, "分享失败");
                        MyLog.e("ShareUtils", "getMessage:" + throwable.getMessage());
                        if (shareListener != null) {
                            shareListener.onShareError();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showShort(mActivity, "分享取消");
                        if (shareListener != null) {
                            shareListener.onShareCancel();
                        }
                    }
                }).share();

    }

    /**
     * 分享结果回调
     */
    public interface ShareListener {
        /**
         * Called only by the two Moments methods, after the cancel Snackbar.
         */
        void onShareCancel();

        /**
         * Called by all four share methods after a successful share; each call site skips it when
         * the listener is null.
         */
        void onShareSuccess();

        /**
         * Called only by the two Moments methods, after the error Snackbar and log line.
         */
        void onShareError();
    }
}

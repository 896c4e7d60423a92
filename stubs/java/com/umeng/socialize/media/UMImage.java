package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's UMImage: an image to share, given as a url or file path, with its thumbnail
 * and compress style.
 */
public class UMImage {

    public enum CompressStyle {
        /** Default style. */
        QUALITY,
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.QUALITY;

    private final String image;
    private UMImage thumb;

    public UMImage(Context context, String image) {
        this.image = image;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    /**
     * The url or file path this image was made from.
     */
    public String toUrl() {
        return image;
    }
}

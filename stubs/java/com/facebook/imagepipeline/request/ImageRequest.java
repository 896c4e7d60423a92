package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Stand-in for Fresco's ImageRequest: the image's uri and optional resize options; built by
 * ImageRequestBuilder.
 */
public class ImageRequest {

    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /**
     * Null when the image is shown at its own size.
     */
    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}

package com.facebook.drawee.controller;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for Fresco's AbstractDraweeController: holds the ImageRequest that a SimpleDraweeView
 * shows once the controller is set on it.
 */
public class AbstractDraweeController {

    private final ImageRequest imageRequest;

    public AbstractDraweeController(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }
}

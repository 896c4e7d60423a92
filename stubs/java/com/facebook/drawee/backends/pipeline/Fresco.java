package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Stand-in for Fresco's entry point (Fresco 1.x cannot start under Robolectric): images are loaded
 * by Picasso inside SimpleDraweeView, which needs no set-up, so initialize only accepts the call.
 */
public class Fresco {

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}

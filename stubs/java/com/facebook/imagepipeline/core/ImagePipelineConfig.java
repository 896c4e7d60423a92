package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Fresco's ImagePipelineConfig: the pipeline options App sets. The stand-in pipeline
 * (Picasso, see SimpleDraweeView) decodes with its own defaults, so the options are only accepted.
 */
public class ImagePipelineConfig {

    private ImagePipelineConfig() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            return this;
        }

        public Builder setResizeAndRotateEnabledForNetwork(boolean resizeAndRotateEnabledForNetwork) {
            return this;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}

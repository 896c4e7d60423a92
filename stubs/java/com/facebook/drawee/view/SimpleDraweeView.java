package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView whose image, from setImageURI or from a
 * controller's ImageRequest, is loaded by Picasso (Picasso.with(ctx).load(uri).into(this)); resize
 * options make Picasso decode the image down to fit inside them, keeping its aspect.
 */
public class SimpleDraweeView extends ImageView {

    private AbstractDraweeController controller;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        load(uri, null);
    }

    public AbstractDraweeController getController() {
        return controller;
    }

    public void setController(AbstractDraweeController controller) {
        this.controller = controller;
        ImageRequest request = controller == null ? null : controller.getImageRequest();
        if (request == null) {
            load(null, null);
        } else {
            load(request.getSourceUri(), request.getResizeOptions());
        }
    }

    private void load(Uri uri, ResizeOptions resizeOptions) {
        RequestCreator creator = Picasso.with(getContext()).load(uri);
        if (resizeOptions != null) {
            creator.resize(resizeOptions.width, resizeOptions.height).centerInside().onlyScaleDown();
        }
        creator.into(this);
    }
}

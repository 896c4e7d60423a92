package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for Amap map's BitmapDescriptor: a marker or location icon, kept as what it was made
 * from (a laid-out view or a drawable resource id) since nothing is drawn.
 */
public final class BitmapDescriptor {
    private final View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    /** The view the icon was made from (fromView), or null. */
    public View getView() {
        return view;
    }

    /** The drawable the icon was made from (fromResource), or 0. */
    public int getResourceId() {
        return resourceId;
    }
}

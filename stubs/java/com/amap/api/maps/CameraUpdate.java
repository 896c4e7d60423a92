package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for Amap map's CameraUpdate: a camera move (target and zoom level) for AMap.moveCamera.
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

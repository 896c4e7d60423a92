package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for Amap map's CameraUpdateFactory: makes camera moves.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}

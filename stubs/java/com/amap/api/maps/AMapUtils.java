package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceData;

/**
 * Stand-in for Amap map's AMapUtils: the straight-line (great-circle) distance between two points.
 */
public final class AMapUtils {
    private AMapUtils() {
    }

    /** Distance in metres (haversine on a sphere of radius 6371000 m). */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return (float) PlaceData.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}

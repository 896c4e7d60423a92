package com.amap.api.maps.model;

/**
 * Stand-in for Amap map's Marker: one marker on an AMap, holding the options it was added with.
 * Markers are equal only to themselves.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}

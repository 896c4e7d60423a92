package com.amap.api.location;

/**
 * Stand-in for Amap location's AMapLocationListener: receives each fix (or failure) of an
 * AMapLocationClient, on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

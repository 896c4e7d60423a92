package com.dorlara.duokala.base;

import com.amap.api.maps.MapView;

/**
 * 地图页面基类
 * Subclasses assign mMapView and call its onCreate themselves; the other MapView lifecycle calls
 * are forwarded here. Saving its state is left to the subclass (onSaveInstanceState).
 */
public abstract class BaseMapActivity extends BaseActivity {

    protected MapView mMapView;

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null)
            mMapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }
}

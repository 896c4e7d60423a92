package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for Amap map's LocationSource: the app's supplier of positions for the my-location
 * layer. AMap activates it when the layer is enabled and deactivates it when the layer is turned
 * off or the map is destroyed.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

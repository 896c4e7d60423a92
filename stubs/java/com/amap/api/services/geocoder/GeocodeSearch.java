package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Amap search's GeocodeSearch (address text to coordinates), answering from the
 * place data (PlaceData) instead of Amap's server. The text is matched against the province,
 * city and district names it contains (full or short name, "北京市" or "北京"), then against POI
 * names and street addresses inside the deepest region found. A POI match gives the POI's
 * position; otherwise the region's centre, with the rest of the text kept in the formatted
 * address. The answer comes later on the main looper with code 1000 (Amap's success code) and an
 * empty list when nothing matches.
 */
public class GeocodeSearch {
    private static final int CODE_SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = search(query);
        handler.post(() -> {
            if (listener != null) listener.onGeocodeSearched(new GeocodeResult(found), CODE_SUCCESS);
        });
    }

    private static List<GeocodeAddress> search(GeocodeQuery query) {
        PlaceData data = PlaceData.get();
        PlaceData.Match match = data.resolve(query.locationName, query.city);
        List<GeocodeAddress> found = new ArrayList<>();
        if (!match.rest.isEmpty()) {
            for (PlaceData.Poi poi : data.pois) {
                if (!poi.district.within(query.city) || !match.covers(poi.district)) continue;
                if (poi.matchesName(match.rest)) {
                    found.add(new GeocodeAddress(poi.item.getLatLonPoint(), poi.district.address() + poi.item.getSnippet()));
                }
            }
        }
        if (found.isEmpty()) {
            for (PlaceData.Region r : match.regions) {
                found.add(new GeocodeAddress(new LatLonPoint(r.latitude, r.longitude), r.address() + match.rest));
            }
        }
        return found;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

// Stand-in for Amap's PoiSearch (a search server): real look-ups over the place data in stubs/resources/amap_places.json.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Amap search's PoiSearch (keyword / nearby POI search), answering from the place
 * data (PlaceData) instead of Amap's server. Province, city and district names in the keyword
 * narrow the area; the rest of the keyword must name the POI (title, address or category, one
 * containing the other; an empty rest takes every POI of the area). The query's category and
 * city and the bound (centre and radius in metres) narrow further; with sortByDistance the
 * nearest come first. Pages start at 1 (0 is taken as 1). The answer comes later on the main
 * looper with code 1000 (Amap's success code), or 1901 (invalid parameter) with no result when
 * the bound has no centre.
 */
public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = bound != null && bound.center == null ? null : search();
        final int code = result == null ? CODE_INVALID_PARAMETER : CODE_SUCCESS;
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }

    private PoiResult search() {
        PlaceData data = PlaceData.get();
        PlaceData.Match match = data.resolve(query.query, query.city);
        final List<PlaceData.Poi> found = new ArrayList<>();
        for (PlaceData.Poi poi : data.pois) {
            if (!poi.district.within(query.city) || !match.covers(poi.district)) continue;
            if (!match.rest.isEmpty() && !poi.matchesName(match.rest) && !poi.matchesType(match.rest)) continue;
            if (!query.ctgr.isEmpty() && !poi.matchesType(query.ctgr)) continue;
            if (bound != null && distanceTo(poi) > bound.radiusInMeters) continue;
            found.add(poi);
        }
        if (bound != null && bound.sortByDistance) {
            Collections.sort(found, new Comparator<PlaceData.Poi>() {
                @Override
                public int compare(PlaceData.Poi a, PlaceData.Poi b) {
                    return Double.compare(distanceTo(a), distanceTo(b));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i).item);
        }
        return new PoiResult(page);
    }

    private double distanceTo(PlaceData.Poi poi) {
        LatLonPoint p = poi.item.getLatLonPoint();
        return PlaceData.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.getLatitude(), p.getLongitude());
    }

    public static class Query {
        final String query;
        final String ctgr;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /** query: keyword; ctgr: category ("" for any); city: name, citycode or adcode ("" for the whole country). */
        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean sortByDistance;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean sortByDistance) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.sortByDistance = sortByDistance;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}

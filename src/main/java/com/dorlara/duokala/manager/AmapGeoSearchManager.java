/*
 * Turns an address plus a city into geocode results through the AMap GeocodeSearch service. The
 * results arrive asynchronously. Every SDK callback, forward or reverse, goes to the single
 * listener the caller registered. Because getInstance builds a new object on each call, the
 * listener must be set on the same instance that later calls searchGeo.
 */
package com.dorlara.duokala.manager;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * @function 获取经纬度管理类
 */
public class AmapGeoSearchManager {
    private String TAG = AmapGeoSearchManager.class.getSimpleName();

    private Context mContext;
    private AmapGeoSearchManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a fresh instance on every call rather than a shared one, so the listener and config
     * live only on the returned object.
     */
    public static AmapGeoSearchManager getInstance(Context context) {
        AmapGeoSearchManager amapGeoSearchManager = new AmapGeoSearchManager(context);
        return amapGeoSearchManager;
    }

    private String adcode = "";

    public void addConfig(String adcode, int querylimit) {
        this.adcode = adcode;
    }

    private OnSearchGeoResultListener listener;

    public interface OnSearchGeoResultListener {
        void onSearchNoResult(int rcode);
        void onSearchError(int rcode);
        void onSearchGeo(GeocodeResult geocodeResult, int rcode);
        void onSearchRecode(RegeocodeResult regeocodeResult, int rcode);
    }

    public void setOnSearchGeoResultListener(OnSearchGeoResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds its own GeocodeSearch and registers an anonymous SDK listener on it, so the
     * result of one call never reaches another call's callback. Both SDK callbacks invoke the
     * field listener directly, which is why it has to be set beforehand.
     */
    public void searchGeo(String address, String city) throws AMapException {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                listener.onSearchRecode(result,rCode);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // The SDK result code is passed through unchanged, so the caller decides which
                // codes count as success.
                listener.onSearchGeo(result,rCode);
            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(address, city);
        // Returns at once; the result comes back later through onGeocodeSearched above.
        geocodeSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求
    }
}

/*
 * Runs a paged keyword POI search and reports the outcome through three callbacks: a list of
 * items, no data, or an error. The caller sets the listener, optionally calls addConfig for the
 * page size and index, and then calls search. The SDK answers asynchronously on the registered
 * PoiSearch listener. On success, each returned POI's title, region names, snippet and coordinates
 * are also written to the log. A new instance is made on every getInstance call, so configuration
 * and the listener belong to that object only.
 */
package com.dorlara.duokala.manager;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorlara.duokala.utils.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * @function 获取POI管理类
 */
public class AmapPoiSearchManager {
    private String TAG = AmapPoiSearchManager.class.getSimpleName();

    private Context mContext;
    private AmapPoiSearchManager(Context context) {
        this.mContext = context;
    }

    public static AmapPoiSearchManager getInstance(Context context) {
        AmapPoiSearchManager amapPoiSearchManager = new AmapPoiSearchManager(context);
        return amapPoiSearchManager;
    }

    /**
     * Defaults are 20 items per page, starting at page 0; addConfig overwrites both for every
     * later search on this instance.
     */
    private int pageSize = 20;
    private int pageIndex = 0;

    public void addConfig(int pageSize, int pageIndex) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    private OnSearchPoiResultListener onSearchPoiResultListener;

    public void setOnSearchPoiResultListener(OnSearchPoiResultListener onSearchPoiResultListener) {
        this.onSearchPoiResultListener = onSearchPoiResultListener;
    }


    /**
     * Keyword, city and city code go into PoiSearch.Query in that order, together with the page
     * settings held on this instance.
     */
    public void search(String keyWord, String city, String cityCode) {
        if (onSearchPoiResultListener == null) {
            // Checked before any query is built, so a missing listener fails at the call site
            // instead of later inside the async callback.
            throw new RuntimeException("请添加搜索回调");
        }

        PoiSearch.Query query = new PoiSearch.Query(keyWord, city, cityCode);//"", "汉堡包", "合肥"
        query.setPageSize(this.pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(this.pageIndex);// 设置查询页码

        PoiSearch search = null;
        try {
            //构造 PoiSearch 对象，并设置监听
            search = new PoiSearch(this.mContext, query);
        } catch (Exception e) {
            e.printStackTrace();
            // 构造失败时通过回调报告错误
            onSearchPoiResultListener.onSearchResultError();
            // Returning here keeps setOnPoiSearchListener and searchPOIAsyn from being called on a
            // null search object.
            return;
        }
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only a result code of 1000 is treated as success; any other code reports an
                // error and skips reading poiResult.
                if (rCode != 1000) {
                    Log.e(TAG, "搜索失败， code = " + rCode);
                    onSearchPoiResultListener.onSearchResultError();
                    return;
                }

                ArrayList<PoiItem> pois = poiResult.getPois();
                // A null list and an empty list both end up in the no-data callback.
                if (pois == null || pois.size() == 0) {
                    onSearchPoiResultListener.onSearchResultNoData();
                }
                else {
                    // The listener receives the list before the logging loop runs, so logging does
                    // not hold back the result.
                    onSearchPoiResultListener.onSearchResultSuccess(pois);

                    for (int i = 0; i < pois.size(); i++) {
                        PoiItem poiItem = pois.get(i);
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        double latitude = latLonPoint.getLatitude();
                        double longitude = latLonPoint.getLongitude();
                        Logger.e(TAG, "title:" + poiItem.getTitle());
                        // The coordinates are joined into one string first, so MessageFormat
                        // prints them as given and applies none of its own number grouping. For
                        // example, latitude 31.8 and longitude 117.2 produce a last field of
                        // "31.8,117.2".
                        Logger.e(TAG, MessageFormat.format("{0},{1},{2},{3},{4}",
                                poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet(),
                                latitude + "," + longitude));
                        Logger.e(TAG, "---------------------");
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        }); // 设置数据返回的监听器
        // Starts the request and returns immediately; the outcome arrives in onPoiSearched.
        search.searchPOIAsyn(); //开始搜索
    }

    public interface OnSearchPoiResultListener {
        void onSearchResultSuccess(ArrayList<PoiItem> list);
        void onSearchResultError();
        void onSearchResultNoData();
    }
}

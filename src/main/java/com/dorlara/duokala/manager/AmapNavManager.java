/*
 * Estimates a straight-line distance and travel time between two points and delivers them to a
 * per-instance listener on the main thread. It also opens the Gaode, Baidu or Tencent map app with
 * a driving route. Each opener builds that app's URI with the destination coordinates and an
 * encoded name, then starts it only if some installed app can handle the URI, otherwise showing a
 * toast.
 */
package com.dorlara.duokala.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.dorlara.duokala.utils.ToastUtil;

/**
 * @function 距离计算与第三方地图导航管理类
 */
public class AmapNavManager {
    private String TAG = AmapNavManager.class.getSimpleName();

    /**
     * 估算行驶时间所用的平均车速(米/秒)，即 60 km/h
     */
    private static final float AVERAGE_SPEED = 60 * 1000 / 3600f;

    private Context mContext;
    private AmapNavManager(Context context) {
        this.mContext = context;
    }

    /**
     * Each call returns a new manager, so its listener belongs to that instance only.
     */
    public static AmapNavManager getInstance(Context context) {
        AmapNavManager amapNavManager = new AmapNavManager(context);
        return amapNavManager;
    }

    /**
     * Read when the posted callback runs, not when caleDistance is called, so a listener set or
     * cleared in between takes effect.
     */
    private OnCaleDistanceListener listener;

    public interface OnCaleDistanceListener {
        /**
         * @param distance 距离(米)
         * @param duration 时间(秒)
         */
        void onCaleDriveRouteSuccess(float distance, long duration);
        void onCaleDriveRouteError();
    }

    public void setOnCaleDistanceListener(OnCaleDistanceListener listener) {
        this.listener = listener;
    }

    /**
     * Straight-line distance between the two points in metres, with the time it takes at the
     * average speed. The result reaches the listener later, on the main thread.
     */
    public void caleDistance(LatLonPoint from, LatLonPoint to) throws AMapException {
        final float distance = AMapUtils.calculateLineDistance(
                new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        // AVERAGE_SPEED is 60000 / 3600f, about 16.67 m/s, so 10000 m gives roughly 600 s; the
        // cast drops any fraction.
        final long duration = (long) (distance / AVERAGE_SPEED);
        // The result is already known, but posting delivers it on the main thread in a later
        // message and never inside the caleDistance call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCaleDriveRouteSuccess(distance, duration);
            }
        });
    }

    /**
     * 高德地图驾车路线到目的地(坐标为国测局坐标)
     */
    public void openGaoDeMap(Context context, double lat, double lng, String name) {
        // Only the name is URI-encoded, so spaces or '&' in it cannot split the query; the package
        // name tells the map app which app sent the request.
        String uri = "androidamap://route?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
        openMap(context, uri, "未安装高德地图");
    }

    /**
     * 百度地图驾车路线到目的地，coord_type=gcj02 表示传入的是国测局坐标
     */
    public void openBaiduMap(Context context, double lat, double lng, String name) {
        // The '|' and ',' separators inside destination stay literal; encoding only the name keeps
        // a '|' or ',' in it from being read as a separator.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        openMap(context, uri, "未安装百度地图");
    }

    /**
     * 腾讯地图驾车路线到目的地
     */
    public void openTencent(Context context, double lat, double lng, String name) {
        // The route starts at the device's current position; the origin label is encoded the same
        // way as the destination name.
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode("我的位置") + "&fromcoord=CurrentLocation"
                + "&to=" + Uri.encode(name) + "&tocoord=" + lat + "," + lng + "&referer=" + context.getPackageName();
        openMap(context, uri, "未安装腾讯地图");
    }

    /**
     * context 需为 AppCompatActivity(ToastUtil 的要求)
     */
    private void openMap(Context context, String uri, String notInstalledTips) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity returns null when no installed app handles the scheme; that is how a
        // missing map app is detected, and without the check startActivity would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showShort(context, notInstalledTips);
            return;
        }
        context.startActivity(intent);
    }
}

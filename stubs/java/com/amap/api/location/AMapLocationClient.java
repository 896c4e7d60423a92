package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

/**
 * Stand-in for Amap location's AMapLocationClient. Instead of Amap's positioning it reports the
 * platform's own last known location (the newest of the GPS, network, fused and passive
 * providers' LocationManager.getLastKnownLocation) as an AMapLocation whose province, city,
 * district and codes are those of the nearest district centre in the place data. Without the
 * location permission it reports error 12, without any known position error 12 as well, and a
 * mock position when the option forbids mocks error 15. startLocation delivers on the main looper;
 * unless the option asks for one fix, it repeats every interval until stopLocation or onDestroy.
 * The privacy calls only record the user's answers.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) started = false;
            AMapLocation location = currentLocation();
            if (listener != null) listener.onLocationChanged(location);
            // the listener may have stopped the client
            if (started) handler.postDelayed(this, Math.max(1000, option.getInterval()));
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    /** Records whether the app's privacy policy mentions Amap (isContains) and was shown (isShow). */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyShown() {
        return privacyShown;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(12, "缺少定位权限，请在设备的设置中开启app的定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        if (newest == null) {
            return failure(12, "定位失败，设备没有可用的位置（GPS和网络都没有定位结果）");
        }
        if (!option.isMockEnable() && newest.isFromMockProvider()) {
            return failure(15, "定位失败，当前位置来自模拟定位");
        }
        AMapLocation location = new AMapLocation(newest);
        String provider = newest.getProvider();
        location.locationType = LocationManager.GPS_PROVIDER.equals(provider) ? 1
                : LocationManager.NETWORK_PROVIDER.equals(provider) ? 5 : 9;
        if (option.isNeedAddress()) {
            PlaceData.Region district = PlaceData.get().nearestDistrict(newest.getLatitude(), newest.getLongitude());
            location.country = "中国";
            location.province = district.province().name;
            location.city = district.city().name;
            location.district = district.name;
            location.cityCode = district.cityCode;
            location.adCode = district.adCode;
            location.address = district.address();
        }
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}

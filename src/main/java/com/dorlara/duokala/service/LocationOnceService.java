/*
 * Reports the device location from a service that is placed in the foreground on Android 8.0 and
 * later. Each start command posts an ongoing notification. init then replaces any earlier AMap
 * client with a new one that takes high-accuracy fixes continuously, every ten minutes. The
 * listener handles each successful fix: it stores the coordinates in the default
 * SharedPreferences, hands the place fields to SpManager and sends them to the server through
 * uploadLocation. init, getLocation and onDestroy share the client and option fields, so
 * getLocation works only after init has built them.
 */
package com.dorlara.duokala.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorlara.duokala.R;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.ApiService;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LocationOnceService extends Service {

    private String TAG = "LocationOnceService";

    /**
     * Null until init first succeeds, then replaced on every start command.
     */
    public AMapLocationClient gdLocationClient;
    public AMapLocationClientOption gdLocationOption;

    /**
     * Reuses the option built by init, so a call before init throws NullPointerException. Setting
     * interval 0 changes that shared option, which replaces the ten-minute value.
     */
    public void getLocation() {
        gdLocationOption.setInterval(0);
        gdLocationClient.setLocationOption(gdLocationOption);

        //启动定位
        gdLocationClient.startLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "LocationOnceService 定位服务 onCreate......");
    }

    /**
     * A repeated start runs both steps again: the notification is posted again and a fresh client
     * replaces the old one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "LocationOnceService 定位服务 onStartCommand......");
        setForeground();
        init();
        return START_NOT_STICKY;
    }

    private void init() {
        // 再次启动时先停掉并释放上一个定位客户端，免得它继续定位上报
        if (gdLocationClient != null) {
            gdLocationClient.stopLocation();
            gdLocationClient.onDestroy();
        }
        // If construction throws, the method returns with no listener or option set and no
        // location started.
        try {
            gdLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        gdLocationClient.setLocationListener(listener);
        gdLocationOption = new AMapLocationClientOption();
        gdLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        gdLocationOption.setNeedAddress(true);
        // false keeps the client producing fixes instead of stopping after the first result.
        gdLocationOption.setOnceLocation(false);
        //主动刷新WiFi扫描
        gdLocationOption.setWifiActiveScan(true);
        gdLocationOption.setMockEnable(false);
        //十分钟回调一次
        gdLocationOption.setInterval(10 * 60 * 1000);
        gdLocationClient.setLocationOption(gdLocationOption);
        gdLocationClient.startLocation();
    }


    //---设置服务运行在前台，可避免杀进程------
    private void setForeground() {
        Log.i(TAG, "setForeground: ");
        // Below Android 8.0 nothing happens here, and the service is not put in the foreground. A
        // null manager also skips startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0
            //创建指定id的NotificationChannel
            String CHANNEL_ONE_ID = "Foreground_Service";
            String CHANNEL_ONE_NAME = "Foreground_Service";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager == null)
                return;
            notificationManager.createNotificationChannel(notificationChannel);
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>25，必须要传入NotificationChannelId
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOngoing(true) //ongoing :true 表示是否正在进行中
                    .setContentText("持续为货主提供您的位置，请不要关闭")
                    .setContentTitle("定位中..")
                    .setSmallIcon(R.drawable.ic_app_launcher)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
            // 101 is the notification id; a later call with the same id updates the same
            // notification.
            startForeground(101, notification);
        }
    }

    private void uploadLocation(double lat, double lng, String province, String city, String area) {
        Map<String, String> map = new HashMap<>();
        map.put("longitude", lng + "");
        map.put("latitude", lat + "");
        map.put("province", province);
        map.put("city", city);
        map.put("district", area);

        // The signature is computed over the five fields before "sign" is added, so it never
        // covers itself. Any key put in above this line becomes part of the signature.
        map.put("sign", Signer.joinParams(map));
        // A new Retrofit service is built for each upload. The request runs on the IO scheduler
        // and its result is handled on the main thread. Result 1 counts as success; failures are
        // only logged and not retried.
        ApiService reqService = new ApiFactory().getRetrofitInstance().create(ApiService.class);
        reqService.reportDriverLocation(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.result == 1) {
                        Log.e(TAG, "LocationOnceService 上报地理位置成功");
                    } else {
                        Log.e(TAG, "LocationOnceService 上报地理位置失败: " + resp.message);
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * A null location is ignored, and a non-zero error code is only logged. Only code 0 leads to
     * storage and upload.
     */
    private AMapLocationListener listener = amapLocation -> {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位才可能获取到该信息
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getRoad();//街道信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码

                // Latitude and longitude are saved as strings under "lat" and "lng". apply writes
                // them asynchronously.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("lat", amapLocation.getLatitude() + "");
                editor.putString("lng", amapLocation.getLongitude() + "");
                editor.apply();

                Log.e(TAG, "经纬度 : " + amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                Log.e(TAG, "地址 : " + amapLocation.getAddress());
                Log.e(TAG, "省 : " + amapLocation.getProvince());
                Log.e(TAG, "市 : " + amapLocation.getCity());
                Log.e(TAG, "区 : " + amapLocation.getDistrict());
                Log.e(TAG, "市 code : " + amapLocation.getCityCode());

                SpManager.saveLocation(sp, amapLocation.getProvince(), amapLocation.getCity(),
                        amapLocation.getDistrict(), amapLocation.getCityCode(), amapLocation.getLatitude(),
                        amapLocation.getLongitude(), amapLocation.getAddress());
                // Runs once per successful fix, so about once per ten-minute interval.
                uploadLocation(amapLocation.getLatitude(), amapLocation.getLongitude(),
                        amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict());
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。

                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    };


    @Override
    public void onDestroy() {
        Log.e(TAG, "LocationOnceService onDestroy.....");
        // Stops updates first, then releases the client. The client is null when it could not
        // be created.
        if (gdLocationClient != null) {
            gdLocationClient.stopLocation();
            gdLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows one truck position, passed in by the launching Intent as string latitude and longitude
 * extras, as a car marker on an AMap map. initHeadView sets up the header, creates the MapView
 * with the saved state and parses the extras. initView then configures the map and places the
 * marker, so it relies on initHeadView having run first. The class also serves as the map's
 * LocationSource and AMapLocationListener. When the map activates it, a high-accuracy location
 * client starts, hands its first successful fix to the map and then stops, and deactivate releases
 * that client.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseMapActivity;
import com.dorlara.duokala.manager.AmapGeoSearchManager;
import com.dorlara.duokala.utils.Logger;

/**
 * 功能：在地图上展示已知经纬度的点
 */

public class MapShowPointActivity extends BaseMapActivity implements
        LocationSource,
        AMapLocationListener{

    /**
     * The header and bottom-panel views are assigned by MapShowPointActivity_ViewBinding. They
     * stay null until that binding runs and are set back to null by its unbind.
     */
    ImageView imgBack;

    TextView txtHeadTitle;//头部的标题

    TextView txtRightText;//头部的右侧标题

    TextView txtAddressTitle;

    TextView txtAddressDetail;

    LinearLayout llBottom;


    /**
     * Fetched once in initMap; the null check there makes later initMap calls no-ops.
     */
    private AMap aMap;
    /**
     * These hold the last successful fix, both as a map LatLng and as a search-service
     * LatLonPoint. Both stay null until onLocationChanged receives error code 0.
     */
    private LatLng locationLatLng;
    private LatLonPoint myLocationLatLonPoint;
    private AmapGeoSearchManager geoSearchManager;

    /**
     * Parsed from the Intent extras in initHeadView and read by showIntentDataAndSetListener.
     */
    private double intentLat,intentLng;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_map_show_point;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);

        txtHeadTitle.setText("货车位置");

        // The MapView must get onCreate with the saved state before initMap calls getMap on it.
        mMapView = findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extras arrive as strings; for example, "116.40" parses to 116.4. parseDouble throws
        // NullPointerException if an extra is missing and NumberFormatException if it is not
        // numeric, which aborts startup.
        String lngText = intent.getStringExtra("string_lng");
        String latText = intent.getStringExtra("string_lat");
        intentLng = Double.parseDouble(lngText);
        intentLat = Double.parseDouble(latText);
    }

    @Override
    protected void initView() {
        // Must run before showIntentDataAndSetListener, because showPoint draws on aMap.
        initMap();

        showIntentDataAndSetListener();

    }

    @Override
    protected void bodyMethod() {

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();

            // The built-in zoom and my-location buttons are hidden here, so the map shows only the
            // marker.
            UiSettings settings = aMap.getUiSettings();
            //设置是否显示缩放按钮
            settings.setZoomControlsEnabled(false);
            //设置缩放按钮的位置
            settings.setZoomPosition(1);
            //是否显示定位按钮
            settings.setMyLocationButtonEnabled(false);
        }
    }
    /**
     * Styles the my-location dot and registers this activity as the map's location source.
     * Enabling the location layer then leads the map to call activate. The marker-click handler
     * returns true, so the click counts as handled and the map skips its default marker-click
     * behaviour.
     */
    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标

        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        // An alpha of 100 out of 255 gives a blue fill of roughly 39% opacity around the dot.
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

        aMap.setOnMarkerClickListener(marker -> {
        Log.e(TAG,"marker点击");
        return true;
    });
        aMap.setOnMarkerDragListener(
        new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.e(TAG,"onMarkerDragStart");
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.e(TAG,"onMarkerDragEnd");
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                Log.e(TAG,"onMarkerDrag");
            }

        });

        aMap.setOnInfoWindowClickListener(marker ->
                Log.e(TAG,"infoWindow点击事件"));
    }

    private void showIntentDataAndSetListener() {
        // LatLng takes latitude first, so the stored pair is passed in (lat, lng) order.
        showPoint(new LatLng(intentLat,intentLng));

    }

    /**
     * The marker icon is built by inflating a layout, swapping in the car image and rasterising
     * the whole view with fromView. The marker is not draggable. moveCamera jumps without
     * animation to the point at zoom level 15.
     */
    private void showPoint(LatLng latlng) {
        View view = View.inflate(mContext, R.layout.item_nearby_marker, null);
        ImageView imageView = view.findViewById(R.id.img_inm_type);
        imageView.setImageResource(R.drawable.poi_marker_car);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.icon(bitmapDescriptor);
        markerOption.draggable(false);

        aMap.addMarker(markerOption);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 15);
        aMap.moveCamera(cameraUpdate);
    }


    //当需要退出定位的时候调用deactivate()方法。
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;

    @Override
    public void onLocationChanged(AMapLocation location) {
        Logger.e(TAG,"onLocationChanged......");
        if (mListener != null && location != null) {
            if (location.getErrorCode() == 0) {
                mListener.onLocationChanged(location);// 显示系统小蓝点
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                locationLatLng = new LatLng(latitude,longitude);
                myLocationLatLonPoint = new LatLonPoint(latitude,longitude);
                Log.e(TAG, "定位成功，进行后续逻辑");
                Log.e(TAG, "latitude = " + latitude);
                Log.e(TAG, "longitude = " + longitude);
                mLocationClient.stopLocation();

            } else {
                String errText = "定位失败!"+ location.getErrorCode() + ": " + location.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        Logger.e(TAG,"activate...........");
        mListener = listener;
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // 定位客户端没建成，同定位失败一样只记日志，不定位
                return;
            }

            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }



    @Override
    public void deactivate() {
        Logger.e(TAG,"deactivate...........");
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

}

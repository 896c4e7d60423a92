/*
 * Shows a map centred on the device's position and searches within 10000 m of it for one of three
 * place categories, drawing a marker per result. initHeadView reads the starting category index,
 * initView prepares the map and registers this activity as its location source, and the map then
 * calls activate, which starts a one-shot location request. A successful fix in onLocationChanged
 * stores the position and city code, moves the camera, stops locating and clicks the matching
 * category button, whose handler runs searchKey. Results replace all markers and are kept in two
 * lists with matching indexes, which the marker click handler uses to fill the detail panel.
 */
package com.dorlara.duokala.activity;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseMapActivity;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.Logger;
import com.dorlara.duokala.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class NearbyActivity extends BaseMapActivity implements LocationSource,AMapLocationListener {
    ImageView imgBack;
    TextView txtHeadTitle;
    LinearLayout llJiayou;
    LinearLayout llQixiu;
    LinearLayout llWuliu;
    LinearLayout llBottom;
    TextView txtPoiTitle;
    TextView txtPoiAddress;
    View llPoiView;

    /**
     * Obtained once in initMap; every later map call in this class goes through this reference.
     */
    private AMap aMap;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;

    /**
     * Index i of dataListPois is the POI behind marker i of dataListMarker; both lists are cleared
     * and refilled together in the search callback so the indexes stay aligned.
     */
    ArrayList<PoiItem> dataListPois=new ArrayList<>();
    ArrayList<Marker> dataListMarker=new ArrayList<>();

    /**
     * Holds 0, 1 or 2 and selects the title, the marker icon in poiResource and which category
     * button is clicked after a location fix.
     */
    private int intentIndex; ///传递过来
    /**
     * These three location fields stay null until the first successful fix, which fills all of
     * them at once.
     */
    private LatLng locationLatLng;
    private LatLonPoint locationLatLonPoint;
    private int[] poiResource;
    private String cityCode;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("周边");
        mMapView = findViewById(R.id.mapView);// 获取地图控件引用
        mMapView.onCreate(savedInstanceState);// 创建地图
        // Defaults to 0, the fuel station category, when the starting intent carries no index.
        intentIndex=getIntent().getIntExtra("int_index", 0);
        if(intentIndex==0)txtHeadTitle.setText("加油站");
        else if(intentIndex==1)txtHeadTitle.setText("汽配汽修");
        else if(intentIndex==2)txtHeadTitle.setText("物流园");
        // Ordered to match intentIndex: 0 fuel, 1 parts and repair, 2 logistics park.
        poiResource=new int[]{ R.drawable.poi_marker_jiayou , R.drawable.poi_marker_xiuli , R.drawable.poi_marker_wuliu };
        // The POI detail panel stays hidden until a marker is tapped.
        llPoiView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        initMap();
        setUpMap();
    }

    @Override
    protected void bodyMethod() {
        // All three buttons follow the same steps; intentIndex is set before searchKey because the
        // asynchronous result callback reads it to pick the marker icon.
        llJiayou.setOnClickListener(view -> {
            CustomDialog.showProgressDialog(mContext,"正在搜索...");
            intentIndex=0;
            llPoiView.setVisibility(View.GONE);
            searchKey("加油站");
            txtHeadTitle.setText("加油站");
        });
        llQixiu.setOnClickListener(view -> {
            CustomDialog.showProgressDialog(mContext,"正在搜索...");
            intentIndex=1;
            llPoiView.setVisibility(View.GONE);
            searchKey("汽配汽修");
            txtHeadTitle.setText("汽配汽修");
        });
        llWuliu.setOnClickListener(view -> {
            CustomDialog.showProgressDialog(mContext,"正在搜索...");
            intentIndex=2;
            llPoiView.setVisibility(View.GONE);
            searchKey("物流园");
            txtHeadTitle.setText("物流园");
        });
    }

    /*开始搜索*/
    private void searchKey(String search_key){
        // The empty type argument leaves the search to the keyword alone, limited to the city code
        // from the last fix; only the first page of up to 20 results is requested.
        PoiSearch.Query query = new PoiSearch.Query(search_key, "", cityCode);
        //设置每页最多返回多少条poiitem
        query.setPageSize(20);
        //设置查第一页
        query.setPageNum(0);
        PoiSearch poiSearch= null;
        try {
            // If the search object cannot be built, the progress dialog opened by the button is
            // closed and nothing is searched.
            poiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            e.printStackTrace();
            // 搜索对象没建成，不搜索，关闭点击时打开的对话框
            CustomDialog.closeProgressDialog();
            return;
        }
        // 设置附近搜索的中心点以及区域
        poiSearch.setBound(new PoiSearch.SearchBound(locationLatLonPoint, 10000, true));// 设置搜索区域为以定位点为圆心，10000米
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // Only result code 1000 is treated as success; any other code is just logged and
                // the old markers stay on the map.
                if(resultCode==1000){
                    // Old markers are removed and both lists emptied before new ones are added, so
                    // a marker's index always matches its POI's index.
                    aMap.clear(true);
                    dataListPois.clear();
                    dataListMarker.clear();
                    ArrayList<PoiItem> datalist = poiResult.getPois();
                    dataListPois.addAll(datalist);
                    for (int i=0;i<datalist.size();i++){
                        PoiItem item=datalist.get(i);
                        LatLonPoint point = item.getLatLonPoint();
                        double latitude = point.getLatitude();
                        double longitude = point.getLongitude();

                        // Each marker inflates its own view and renders it to a bitmap, with the
                        // icon chosen by intentIndex as it stands when the result arrives.
                        View markerView = View.inflate(mContext, R.layout.item_nearby_marker, null);
                        ImageView img_inm_type = markerView.findViewById(R.id.img_inm_type);
                        img_inm_type.setImageResource(poiResource[intentIndex]);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                        Marker marker = createMarker(new LatLng(latitude,longitude), bitmapDescriptor);
                        dataListMarker.add(marker);
                    }
                } else Log.e(TAG,"搜索失败， code = "+resultCode);
                // Reached on both success and failure, so the dialog opened by the button click is
                // always closed.
                CustomDialog.closeProgressDialog();
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }


    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check makes repeated calls reuse the first map instance and settings.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);//设置是否显示缩放按钮
            uiSettings.setZoomPosition(1);//设置缩放按钮的位置
            uiSettings.setMyLocationButtonEnabled(false);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source makes the map call activate and
        // deactivate, which start and stop the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false


        //****给amap添加监听*
        aMap.setOnMapClickListener(latLng -> llPoiView.setVisibility(View.GONE));
        // Finds the tapped marker's position in dataListMarker and reads the POI at the same
        // index, so the third marker shows dataListPois.get(2); returning true reports every
        // marker click as handled.
        aMap.setOnMarkerClickListener(marker -> {
            Log.e(TAG,"marker点击");
            for (int i=0;i<dataListMarker.size();i++){
                boolean equals = marker.equals(dataListMarker.get(i));
                if (equals){
                    PoiItem poiItem = dataListPois.get(i);
                    // The four parts are joined with no separators into one address line.
                    String address = MessageFormat.format("{0}{1}{2}{3}", poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet());
                    txtPoiTitle.setText(poiItem.getTitle());
                    txtPoiAddress.setText(address);
                    llPoiView.setVisibility(View.VISIBLE);
                    break;
                }
            }
            return true;
        });
        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {// 设置marker可拖拽事件监听器
            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.e(TAG, "onMarkerDragStart");
            }
            @Override
            public void onMarkerDrag(Marker marker) {
                Log.e(TAG, "onMarkerDrag");
            }
            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.e(TAG, "onMarkerDragEnd");
            }
        });
        aMap.setOnInfoWindowClickListener(marker -> Log.e(TAG,"infoWindow点击事件"));
    }


    private void createTestData(){
        View markerView = View.inflate(mContext, R.layout.item_nearby_marker, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);

        createMarker(new LatLng(32.108773, 112.126013), bitmapDescriptor);
    }

    /**
     * 在地图上添加marker
     */
    private Marker createMarker(LatLng latlng,BitmapDescriptor bitmapDescriptor) {
        MarkerOptions markerOptions=new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.draggable(false);
        return aMap.addMarker(markerOptions);
    }



    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.e(TAG,"onLocationChanged......");
        // Drops callbacks that come after deactivate or carry no location.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Forwards the fix to the map's listener so it draws the location dot.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                locationLatLng=new LatLng(latitude, longitude);
                locationLatLonPoint=new LatLonPoint(latitude, longitude);
                cityCode=amapLocation.getCityCode();
                Log.e(TAG,"定位成功，进行后续逻辑");
                Log.e(TAG,"latitude = "+latitude);
                Log.e(TAG,"longitude = "+longitude);

                // Centres the map on the fix at zoom level 14.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14);
                aMap.moveCamera(cameraUpdate);
                // Stopping here makes this a single fix, so the automatic search below runs once
                // per started request.
                mLocationClient.stopLocation();

                // performClick reuses the button handlers, so the first search takes the same path
                // as a manual one; any index other than 0 or 1 goes to the logistics button.
                if(intentIndex==0){
                    llJiayou.performClick();
                }else if(intentIndex==1){
                   llQixiu.performClick();
                }else {
                   llWuliu.performClick();
                }

            } else {
                // A failed fix also stops locating; only a toast is shown and no search starts.
                mLocationClient.stopLocation();
                String errText = "定位失败!" + amapLocation.getErrorCode() + " ::: "+ amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                ToastUtil.showLong(mContext,amapLocation.getErrorInfo());
            }
        }
    }

    // 显示地图上的我的位置
    public void showMyLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // The 2000 ms interval applies to continuous locating and replaces the style set in
        // setUpMap.
        myLocationStyle.interval(2000); // 设置连续定位模式下的定位间隔，单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /*****************定位代码****************start*/
    @Override
    public void activate(OnLocationChangedListener listener) {
        Logger.e(TAG,"activate...........");
        mListener = listener;
        if (mLocationClient == null) {

            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // 定位客户端没建成，同定位失败一样只提示，不搜索
                ToastUtil.showLong(mContext, "定位失败");
                return;
            }

            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 开始定位，定位成功或失败后在onLocationChanged中调用stopLocation()
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        Logger.e(TAG,"deactivate...........");
        try {
            mListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        } catch (Exception e) {
        }
    }
    /*****************定位代码******************end*/

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view must save its own state along with the activity's.
        mMapView.onSaveInstanceState(outState);// 保存地图当前的状态
    }


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_nearby;
    }
}

/*
 * Lets the user choose province, city and district from a popup and type a street address. The
 * combined text is geocoded through AMap, and the first match is posted on EventBus under the
 * caller's "string_event_bus_key" tag before the screen closes. When launched with "int_type", the
 * fields are prefilled from the location stored by SpManager. check() must pass first; it also
 * stores the trimmed street text in inputLocation, which the geocode callback posts.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.bean.EventBusAmapPair;
import com.dorlara.duokala.manager.AmapGeoSearchManager;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.popupwindow.LocationPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.Logger;
import com.dorlara.duokala.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

public class InputLocationActivity extends BaseActivity {

    ImageView imgBack;

    TextView txtHeadTitle;

    TextView txtInputCity;

    EditText editLocation;

    Button btnOk;

    TextView txtRightText;
    /**
     * Holds three entries, province, city and district. It is null until the popup returns a
     * choice or a prefill runs, and check() rejects a null array.
     */
    private City[] chooseCityArr;
    private AmapGeoSearchManager amapSearchManager;
    /**
     * The EventBus tag the result is posted under. It is null if the extra is absent.
     */
    private String intentEventBusKey;
    private String inputLocation;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);

        txtHeadTitle.setText("地址信息");

        Intent intent = getIntent();
        intentEventBusKey = intent.getStringExtra("string_event_bus_key");
        //上次打开了该activity则数据回显
        if (intent.hasExtra("int_type")) {
            // Entries 0 to 2 are the region names and entry 6 is the full stored address.
            String[] loc = SpManager.getLocation(mSetting);
            if (loc.length > 2) {
                String location_city = MessageFormat.format("{0} {1} {2}", loc[0], loc[1], loc[2]);
                txtInputCity.setText(location_city);

                String location_detail = loc[6];
                // Every occurrence of each region name is removed. Example: with names "P", "C"
                // and "D", a stored "PCDRoad 5" becomes "Road 5".
                location_detail = location_detail.replace(loc[0], "").replace(loc[1], "").replace(loc[2], "");
                editLocation.setText(location_detail);

                // These cities carry only names, built from the stored strings.
                chooseCityArr = new City[]{new City(loc[0]), new City(loc[1]), new City(loc[2])};
            }
        }
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_input_location;
    }

    @Override
    protected void initView() {
        amapSearchManager = AmapGeoSearchManager.getInstance(mContext);
    }

    @Override
    protected void bodyMethod() {
        final LocationPopupWindow popupLocation = new LocationPopupWindow(mContext);
        popupLocation.setOnChooseOverListener(chooseCityArr -> {
            // Each popup choice replaces both the stored array and the displayed "province city
            // district" text.
            InputLocationActivity.this.chooseCityArr = chooseCityArr;//[省,市,区县]
            txtInputCity.setText(MessageFormat.format("{0} {1} {2}", chooseCityArr[0].name, chooseCityArr[1].name, chooseCityArr[2].name));
        });
        //弹窗选择省市区县
        txtInputCity.setOnClickListener(view -> popupLocation.show(imgBack));
        //地址上传
        btnOk.setOnClickListener(view -> {
            // The region text already contains spaces from the format, and the typed text is
            // appended directly. For example, "P C D" and "Road 5" give "P C DRoad 5". The typed
            // text is sent untrimmed, while inputLocation is trimmed.
            if (check()) {
                CustomDialog.showProgressDialog(mContext, "正在获取经纬度...");
                String region = txtInputCity.getText().toString();
                String loc_edit = editLocation.getText().toString();
                // The listener is set before searchGeo so the callback is registered when results
                // arrive. Every path except the reverse-geocode callback closes the progress
                // dialog.
                amapSearchManager.setOnSearchGeoResultListener(new AmapGeoSearchManager.OnSearchGeoResultListener() {
                    @Override
                    public void onSearchGeo(GeocodeResult geocodeResult, int rCode) {
                        // 1000 is AMap's success code. Any other code is reported as an invalid
                        // place.
                        if (rCode == 1000) {
                            List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                            if (geocodeAddressList == null || geocodeAddressList.size() == 0) {
                                CustomDialog.closeProgressDialog();
                                ToastUtil.showShort(mContext, "未搜索到指定地点");
                            } else {
                                // Only the first geocode candidate is used.
                                GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                                //Amap地址搜索封装类
                                EventBusAmapPair amapGeoSearchBean = new EventBusAmapPair();
                                amapGeoSearchBean.cityArr = chooseCityArr;
                                amapGeoSearchBean.inputAddress = inputLocation;
                                amapGeoSearchBean.amapSearchDetailAddress = geocodeAddress.getFormatAddress();
                                amapGeoSearchBean.longitude = latLonPoint.getLongitude();
                                amapGeoSearchBean.latitude = latLonPoint.getLatitude();
                                // Only subscribers registered with the caller's tag receive the
                                // result, then the screen closes.
                                EventBus.getDefault().post(amapGeoSearchBean, intentEventBusKey);
                                Logger.e(TAG, MessageFormat.format("详细地址：{0}", geocodeAddress.getFormatAddress()));
                                CustomDialog.closeProgressDialog();
                                finishDelayed(0);
                            }
                        } else {
                            CustomDialog.closeProgressDialog();
                            ToastUtil.showShort(mContext, "地点无效");
                        }
                    }

                    @Override
                    public void onSearchError(int errorCode) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "地点无效");
                    }

                    @Override
                    public void onSearchRecode(RegeocodeResult regeocodeResult, int i) {
                    }

                    @Override
                    public void onSearchNoResult(int i) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "未搜索到指定地点");
                    }
                });
                try {
                    amapSearchManager.searchGeo(region + loc_edit, "");
                } catch (AMapException e) {
                    e.printStackTrace();
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "地点无效");
                }
            }
        });
    }

    private boolean check() {
        // The keyboard is hidden first. The region choice is checked before the street text, so
        // only the first problem is reported.
        ADKSystemUtils.hideKeyboard(InputLocationActivity.this);
        //地址校验
        if (chooseCityArr == null) {
            ToastUtil.showShort(mContext, "请选择省市区");
            return false;
        }
        // inputLocation is set only when a region is chosen. The geocode callback posts it.
        inputLocation = editLocation.getText().toString().trim();
        if (TextUtils.isEmpty(inputLocation)) {
            ToastUtil.showShort(mContext, "请填写具体地址");
            return false;
        }
        return true;
    }
}

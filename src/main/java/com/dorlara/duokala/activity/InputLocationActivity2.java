/*
 * Lets the user pick a province, city and district, type a street address, and look up matching
 * points of interest through the AMap POI search, then hands the chosen point back to the caller.
 * The search button runs check(), shows a progress dialog and calls the search manager set up in
 * bodyMethod. Each of that manager's three callbacks closes the dialog. On success the results
 * become clickable rows, and a click posts an EventBusAmapPair tagged with the key from the
 * launching intent, then finishes.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.bean.EventBusAmapPair;
import com.dorlara.duokala.manager.AmapPoiSearchManager;
import com.dorlara.duokala.popupwindow.LocationPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

import butterknife.BindView;

import org.simple.eventbus.EventBus;

public class InputLocationActivity2 extends BaseActivity {

    /**
     * Tag read from the intent extra "string_event_bus_key"; the result is posted with it, so only
     * subscribers registered under that tag receive it.
     */
    private String intentEventBusKey;
    /**
     * 选择的省市区
     */
    private City[] chooseCityArr;
    /**
     * Assigned in bodyMethod; the search button handler dereferences it, so bodyMethod must have
     * run before the button is tapped.
     */
    private AmapPoiSearchManager amapSearchManager;
    /**
     * Trimmed address saved by check(); rows read this field when clicked, so they send the value
     * from the most recent check.
     */
    private String inputLocation;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_input_location2;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("地址信息");
        txtRightText.setText("搜索");
        txtRightText.setVisibility(View.VISIBLE);
        txtRightText.setTextColor(ContextCompat.getColor(mContext, R.color.gradient_blue_dark));
        // The query is the city label text plus the untrimmed address text with nothing between
        // them, e.g. "A B C" and "road 1" give "A B Croad 1".
        txtRightText.setOnClickListener(v -> {
            if (check()) {
                CustomDialog.showProgressDialog(mContext,"正在获取经纬度...");
                String city = txtInputCity.getText().toString();
                String address = editLocation.getText().toString();
                amapSearchManager.search(city+address,"","");
            }
        });
        intentEventBusKey = getIntent().getStringExtra("string_event_bus_key");
    }

    @Override
    protected void initView() {
        LocationPopupWindow locationPopupWindow = new LocationPopupWindow(mContext);
        // The listener reads indices 0 to 2, so the popup must return at least three entries; the
        // label joins their names with single spaces.
        locationPopupWindow.setOnChooseOverListener(cityArr -> {
            chooseCityArr = cityArr;
            txtInputCity.setText(MessageFormat.format("{0} {1} {2}", cityArr[0].name, cityArr[1].name, cityArr[2].name));
        });
        txtInputCity.setOnClickListener(v -> locationPopupWindow.show(imgBack));
    }

    @Override
    protected void bodyMethod() {
        amapSearchManager = AmapPoiSearchManager.getInstance(mContext);
        // Every callback closes the progress dialog opened by the search button; success
        // additionally rebuilds the result list.
        amapSearchManager.setOnSearchPoiResultListener(new AmapPoiSearchManager.OnSearchPoiResultListener() {
            @Override
            public void onSearchResultSuccess(ArrayList<PoiItem> poiItemList) {
                CustomDialog.closeProgressDialog();
                showSearchResult(poiItemList);
            }

            @Override
            public void onSearchResultNoData() {
                ToastUtil.showShort(mContext,"未获取到有效地址，请确认地址是否有误");
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onSearchResultError() {
                ToastUtil.showShort(mContext,"编码错误，请联系管理员");
                CustomDialog.closeProgressDialog();
            }
        });
    }

    /**
     * Hides the keyboard first, then fails with a toast if no region was chosen or the trimmed
     * address is empty; only a passing check updates inputLocation.
     */
    private boolean check() {
        ADKSystemUtils.hideKeyboard(this);
        if (chooseCityArr == null) {
            ToastUtil.showShort(mContext, "请选择省市区");
            return false;
        }
        inputLocation = editLocation.getText().toString().trim();
        if (TextUtils.isEmpty(inputLocation)) {
            ToastUtil.showShort(mContext, "请填写具体地址");
            return false;
        }
        return true;
    }

    /**
     * Filled in by InputLocationActivity2_ViewBinding's constructor and set back to null by its
     * unbind().
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_inputCity)
    TextView txtInputCity;
    @BindView(R.id.edit_location)
    EditText editLocation;
    @BindView(R.id.ll_addressContainer)
    LinearLayout llAddressContainer;

    /**
     * Builds one inflated row per POI in list order; an empty list leaves the container empty.
     */
    private void showSearchResult(ArrayList<PoiItem> poiItemList) {
        // Clears rows from an earlier search so repeated searches do not stack results.
        llAddressContainer.removeAllViews();
        for (int i = 0; i < poiItemList.size(); i++) {
            PoiItem poiItem = poiItemList.get(i);
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            final double latitude = latLonPoint.getLatitude();
            final double longitude = latLonPoint.getLongitude();
            View view = View.inflate(mContext,R.layout.item_amap_address_list,null);
            TextView txtAddressTitle = view.findViewById(R.id.txt_addressTitle);
            TextView txtAddressDetail = view.findViewById(R.id.txt_addressDetail);

            // Joins province, city, district and snippet with no separators; this string is both
            // displayed and sent as the detail address.
            final String addressDetail = MessageFormat.format("{0}{1}{2}{3}", poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet());
            txtAddressTitle.setText(poiItem.getTitle());
            txtAddressDetail.setText(addressDetail);
            // Latitude, longitude and detail are captured per row, so each row posts its own POI's
            // values before closing the screen.
            view.setOnClickListener(v -> {
                EventBusAmapPair bean = new EventBusAmapPair();
                bean.cityArr = chooseCityArr;
                bean.inputAddress = inputLocation;
                bean.amapSearchDetailAddress = addressDetail;
                bean.longitude = longitude;
                bean.latitude = latitude;
                EventBus.getDefault().post(bean, intentEventBusKey);
                finish();
            });
            llAddressContainer.addView(view);
        }
    }
}

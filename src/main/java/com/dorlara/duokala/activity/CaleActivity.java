/*
 * Estimates a freight cost from two picked places and three typed numbers. Tapping either address
 * text opens a picker whose callback stores the chosen three-level city array and shows the three
 * names. Tapping the button runs check, which validates the input in screen order, then shows a
 * progress dialog and starts a chain of callbacks: searchFrom geocodes the origin text, its
 * success handler calls searchTo for the destination, and that handler calls cale. Coordinates and
 * the captured input strings sit in fields shared along this chain, and each branch that ends the
 * chain closes the dialog.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.manager.AmapGeoSearchManager;
import com.dorlara.duokala.popupwindow.LocationPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;

/**
 * <pre>
 *     desc   : 运费计算器
 * </pre>
 */
public class CaleActivity extends BaseActivity {

    /**
     * These view fields are assigned by CaleActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only between those two calls.
     */
    ImageView imgBack;
    TextView txtHeadTitle;
    TextView txtMyMoney;
    TextView txtAddressFrom;
    TextView txtAddressTo;
    EditText editGaosuMoney;
    EditText editYoujia;
    EditText editYouhao;
    Button btnCale;


    // access params
    private City[] chooseCityArrFrom;
    /**
     * Like the origin array above, this stays null until a picker callback stores a choice, and
     * check refuses to go on while either array is null.
     */
    private City[] chooseCityArrTo;
    /**
     * These hold the raw text captured by check, which cale parses again. check has already proved
     * that each one parses as a float, so those later parses do not throw.
     */
    private String paramGaosu;
    private String paramYoujia;
    private String paramYouhao;
    /**
     * Filled by the geocode callbacks from the first match. cale reads both points, so both must
     * be set before it runs, and the searchFrom-then-searchTo order ensures this.
     */
    private LatLonPoint latLonPointFrom;
    private LatLonPoint latLonPointTo;
    /**
     * Obtained in bodyMethod and shared by both searches.
     */
    private AmapGeoSearchManager amapSearchManager;


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("运费计算器");
    }

    @Override
    protected void initView() {
        // view action
        // 选择发货地点
        txtAddressFrom.setOnClickListener(v -> {
            ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
            LocationPopupWindow popupWindow = new LocationPopupWindow(mContext);
            // The picker hands back an array whose entries 0, 1 and 2 are read, so it must hold at
            // least three cities.
            popupWindow.setOnChooseOverListener(chooseCityArr -> {
                chooseCityArrFrom = chooseCityArr;
                txtAddressFrom.setText(MessageFormat.format(
                        "{0} {1} {2}", chooseCityArr[0].name, chooseCityArr[1].name, chooseCityArr[2].name));
            });
            popupWindow.show(imgBack);
        });

        // 选择卸货地点
        txtAddressTo.setOnClickListener(v -> {
            ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
            LocationPopupWindow popupWindow = new LocationPopupWindow(mContext);
            popupWindow.setOnChooseOverListener(chooseCityArr -> {
                chooseCityArrTo = chooseCityArr;
                txtAddressTo.setText(MessageFormat.format(
                        "{0} {1} {2}", chooseCityArr[0].name, chooseCityArr[1].name, chooseCityArr[2].name));
            });
            popupWindow.show(imgBack);
        });
    }

    @Override
    protected void bodyMethod() {
        // instance field
        amapSearchManager = AmapGeoSearchManager.getInstance(mContext);
        // view action
        btnCale.setOnClickListener(v -> {
            if (check()) {
                // The dialog is closed by cale(), by a failure branch of the search callbacks, or
                // when the search cannot start.
                CustomDialog.showProgressDialog(mContext, "正在计算");
                try {
                    // The text in the address view, which is the three names joined by spaces, is
                    // what gets geocoded. An AMapException thrown while starting this first search
                    // is caught here.
                    searchFrom(txtAddressFrom.getText().toString());
                } catch (AMapException e) {
                    e.printStackTrace();
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "地点无效");
                }
            }
        });
    }

    // 搜索发货地点
    private void searchFrom(String address) throws AMapException {
        // Registers a listener for this search before starting it. On success the listener stores
        // the first match's point and moves on to the destination search. No result, an error, an
        // rCode other than 1000 or a null or empty list each close the dialog with a toast and end
        // the chain.
        amapSearchManager.setOnSearchGeoResultListener(new AmapGeoSearchManager.OnSearchGeoResultListener() {
            @Override
            public void onSearchGeo(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {
                    // 解析result获取地址描述信息
                    List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                    if (geocodeAddressList == null || geocodeAddressList.size() == 0) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "未搜索到指定地点");
                        return;
                    }
                    // Only the first geocoded match is used, and any other candidates are ignored.
                    GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                    latLonPointFrom = geocodeAddress.getLatLonPoint();
                    Log.e(TAG, MessageFormat.format(
                            "始发地，lat={0}, lng={1}",
                            latLonPointFrom.getLatitude(), latLonPointFrom.getLongitude()));
                    // searchTo starts from inside this callback, so the destination search begins
                    // only after the origin point is stored.
                    searchTo(txtAddressTo.getText().toString());
                } else {
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "地点无效");
                }
            }

            @Override
            public void onSearchNoResult(int i) {
                CustomDialog.closeProgressDialog();
                ToastUtil.showShort(mContext, "未搜索到指定地点");
            }

            @Override
            public void onSearchError(int i) {
                CustomDialog.closeProgressDialog();
                ToastUtil.showShort(mContext, "地点无效");
            }

            @Override
            public void onSearchRecode(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // The second argument is an empty string. The exception this call can throw propagates to
        // the button handler.
        amapSearchManager.searchGeo(address, "");
    }

    // 搜索卸货地点
    private void searchTo(String address) {
        // Registers a listener whose success path calls cale instead of starting another search.
        amapSearchManager.setOnSearchGeoResultListener(new AmapGeoSearchManager.OnSearchGeoResultListener() {
            @Override
            public void onSearchGeo(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {
                    // 解析result获取地址描述信息
                    List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                    if (geocodeAddressList == null || geocodeAddressList.size() == 0) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "未搜索到指定地点");
                        return;
                    }
                    GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                    latLonPointTo = geocodeAddress.getLatLonPoint();
                    Log.e(TAG, MessageFormat.format(
                            "目的地，lat={0}, lng={1}",
                            latLonPointTo.getLatitude(), latLonPointTo.getLongitude()));
                    cale();
                } else {
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "地点无效");
                }
            }

            @Override
            public void onSearchNoResult(int i) {
                CustomDialog.closeProgressDialog();
                ToastUtil.showShort(mContext, "未搜索到指定地点");
            }

            @Override
            public void onSearchError(int i) {
                CustomDialog.closeProgressDialog();
                ToastUtil.showShort(mContext, "地点无效");
            }

            @Override
            public void onSearchRecode(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // searchTo catches the start failure itself because it is called from a search callback,
        // where no handler above it catches the exception.
        try {
            amapSearchManager.searchGeo(address, "");
        } catch (AMapException e) {
            e.printStackTrace();
            CustomDialog.closeProgressDialog();
            ToastUtil.showShort(mContext, "地点无效");
        }
    }

    // 计算运费
    private void cale() {
        // This is the straight-line distance between the two points, converted from metres to
        // kilometres by the division. For example, 250000 m gives 250 km.
        float appDistance = AMapUtils.calculateLineDistance(
                new LatLng(latLonPointFrom.getLatitude(), latLonPointFrom.getLongitude()),
                new LatLng(latLonPointTo.getLatitude(), latLonPointTo.getLongitude())
        ) / 1000F;

        // 高速过路费
        float gaosuMoney = Float.parseFloat(paramGaosu);
        // 油价
        float youjia = Float.parseFloat(paramYoujia);
        // 油耗
        float youhao = Float.parseFloat(paramYouhao);

        // Consumption is taken per 100 km, so fuel cost is km / 100 × consumption × price. For
        // example, 250 km at 30 per 100 km and a price of 7 gives 250 / 100 × 30 × 7 = 525.
        float moneyYoufie = appDistance / 100F * youhao * youjia;
        // Adding a toll of 200 to that example gives 725.
        float moneyAll = gaosuMoney + moneyYoufie;

        // 输出结果
        DecimalFormat df = new DecimalFormat("##0.0");
        // The pattern keeps exactly one decimal and at least one integer digit, so 725 shows as
        // "725.0" and 3.14159 as "3.1".
        String moneyAllDecimal = df.format(moneyAll);
        txtMyMoney.setText(moneyAllDecimal + "元");
        CustomDialog.closeProgressDialog();
    }

    // 检查用户输入
    private boolean check() {
        // Checked in on-screen order; an empty or unparsable number (such as a lone ".") stops the
        // check with its own message.
        ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
        // The place checks run before the number checks, so a missing place is reported even when
        // the number fields are also empty.
        if (chooseCityArrFrom == null) {
            ToastUtil.showShort(mContext, "请选择始发地");
            return false;
        }
        if (chooseCityArrTo == null) {
            ToastUtil.showShort(mContext, "请选择目的地");
            return false;
        }
        // The text is not trimmed. Float.parseFloat ignores leading and trailing whitespace, so "
        // 12 " still passes here and parses the same way in cale.
        paramGaosu = editGaosuMoney.getText().toString();
        if (!isNumber(paramGaosu)) {
            ToastUtil.showShort(mContext, "请填写高速过路费");
            return false;
        }
        paramYoujia = editYoujia.getText().toString();
        if (!isNumber(paramYoujia)) {
            ToastUtil.showShort(mContext, "请填写油价");
            return false;
        }
        paramYouhao = editYouhao.getText().toString();
        if (!isNumber(paramYouhao)) {
            ToastUtil.showShort(mContext, "请填写油耗");
            return false;
        }
        return true;
    }

    // 能否解析为数字，空字符串和只有小数点时不能
    private static boolean isNumber(String text) {
        try {
            // Anything Float.parseFloat accepts counts as a number, including forms such as "-5",
            // "1e2" or "NaN". The parsed value is discarded.
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // Every id that CaleActivity_ViewBinding looks up must exist in this layout, because each
        // lookup there is required.
        return R.layout.ac_cale;
    }
}

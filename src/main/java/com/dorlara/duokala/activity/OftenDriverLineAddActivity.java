/*
 * Screen for adding a frequently driven route between two places. Each of the two text fields
 * opens its own location popup, whose callback stores the chosen three-level region and shows it
 * in the field. The OK button first runs check, which needs both regions chosen, then shows a
 * progress dialog and sends the six region names with a signature; the server reply decides
 * between a success toast and the shared error handler.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.BaseResponse;
import com.dorlara.duokala.popupwindow.LocationPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 常跑路线添加
 */

public class OftenDriverLineAddActivity extends BaseActivity {
    ImageView imgBack;
    TextView txtHeadTitle;
    TextView txtInputCityFrom;
    TextView txtInputCityTo;
    Button btnOk;

    /**
     * Each array is filled by a popup callback; indexes 0, 1 and 2 are sent as province, city and
     * district, and stays null until a choice is made.
     */
    private City[] chooseCityArrFrom; //选择的城市
    private City[] chooseCityArrTo; //选择到达城市

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("添加路线");
    }

    @Override
    protected void initView() {
        // Separate popups for origin and destination let each callback write only its own array
        // and text field.
        LocationPopupWindow locationPopupWindowFrom = new LocationPopupWindow(mContext);
        locationPopupWindowFrom.setOnChooseOverListener(chooseCityArr -> {
            chooseCityArrFrom = chooseCityArr;
            txtInputCityFrom.setText(MessageFormat.format("{0} {1} {2}", chooseCityArr[0].name, chooseCityArr[1].name, chooseCityArr[2].name));
        });
        txtInputCityFrom.setOnClickListener(view -> locationPopupWindowFrom.show(imgBack));

        LocationPopupWindow locationPopupWindowTo = new LocationPopupWindow(mContext);
        locationPopupWindowTo.setOnChooseOverListener(chooseCityArr -> {
            chooseCityArrTo = chooseCityArr;
            txtInputCityTo.setText(MessageFormat.format("{0} {1} {2}", chooseCityArr[0].name, chooseCityArr[1].name, chooseCityArr[2].name));
        });
        txtInputCityTo.setOnClickListener(view -> locationPopupWindowTo.show(imgBack));
    }

    @Override
    protected void bodyMethod() {
        // The progress dialog is shown only after validation passes, so a failed check leaves no
        // dialog to close.
        btnOk.setOnClickListener(view -> {
            if(check()){
                CustomDialog.showProgressDialog(mContext);
                addDriverLine();
            }
        });
    }

    public void addDriverLine() {
        Map map = new HashMap<>();
        map.put("from_province", chooseCityArrFrom[0].name);
        map.put("from_city", chooseCityArrFrom[1].name);
        map.put("from_district", chooseCityArrFrom[2].name);
        map.put("to_province", chooseCityArrTo[0].name);
        map.put("to_city", chooseCityArrTo[1].name);
        map.put("to_district",chooseCityArrTo[2].name);
        // The signature is built from the six region entries before "sign" itself is added, so it
        // does not cover its own value.
        String sign = Signer.joinParams(map);

        map.put("sign", sign);
        Observable<BaseResponse> observable = getApiService().addOftenDriverLine(map);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the views and toasts are touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        baseResponse -> {
                            // Only result 1 counts as success and leads to finishDelayed(500); any
                            // other result goes to the shared error handler with the server's
                            // message.
                            if (baseResponse.result == 1) {
                                ToastUtil.showShort(mContext,"添加常跑路线成功");
                                finishDelayed(500);
                            } else mErrorManager.serverResponseErrorHandler(baseResponse.result, baseResponse.message);
                            CustomDialog.closeProgressDialog();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        });
    }

    /**
     * Hides the keyboard, then rejects the form with a toast if either origin or destination has
     * not been chosen, checking the origin first.
     */
    private boolean check(){
        ADKSystemUtils.hideKeyboard(OftenDriverLineAddActivity.this);
        if(chooseCityArrFrom==null){
            ToastUtil.showShort(mContext,"请选择始发地");
            return false;
        }
        if(chooseCityArrTo==null){
            ToastUtil.showShort(mContext,"请选择目的地");
            return false;
        }

        return true;
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_often_driver_line_add;
    }

}

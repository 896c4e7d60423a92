/*
 * Shows the invite-and-share screen. initView hides the VIP button when the caller passes is_vip
 * true and copies the saved login token into ApiFactory. bodyMethod opens a loading dialog, starts
 * invite() and wires the VIP and share buttons. invite() fetches share data, keeps it in shareData
 * and fills the QR image and info text. The share button reads shareData, so it opens the share
 * popup only once a response has supplied it.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Talk;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.popupwindow.SharePopupWindow;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ShareUtils;
import com.dorlara.duokala.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShearActivity  extends BaseActivity {

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("分享赚钱");
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        // A missing extra counts as not VIP, so the button stays visible.
        boolean is_vip = getIntent().getBooleanExtra("is_vip", false);
        if (is_vip){
            btn_vip.setVisibility(View.GONE);
        }
        String loginToken = SpManager.getLoginToken(mSetting);
        // Written to the static ApiFactory.apiToken field, so any code that reads it afterwards
        // sees this token.
        ApiFactory.apiToken = loginToken;
    }

    /**
     * Null until invite() succeeds, and stays null if the response carries no share_data.
     */
    private Talk.Share_dataEntity shareData;

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext, "加载中");
        invite();
        btn_vip.setOnClickListener((view) -> {
            startActivity(new Intent(mContext, BuyvipActivity.class));
        });
        btn_shear.setOnClickListener(v -> {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext);
            // The popup is created before this check but is shown only when share data has
            // arrived. Otherwise the tap does nothing.
            if (shareData==null){
                return;
            }
            sharePopupWindow.init(this, shareData.title, shareData.img,
                    shareData.url, new ShareUtils.ShareListener() {
                        @Override
                        public void onShareSuccess() {
                          ToastUtil.showShort(mContext,"分享成功");
                        }

                        @Override
                        public void onShareCancel() {

                        }

                        @Override
                        public void onShareError() {

                        }
                    });
            // The popup is anchored to the back button view.
            sharePopupWindow.show(imgBack);
        });
    }
    ImageView imgBack;
    TextView txtHeadTitle;
    Button btn_shear;
    TextView shear_info;
    ImageView qrcode;
    Button btn_vip;
    public void invite() {
        Map<String, String> params = new HashMap<>();
        // The request carries only a sign, computed over the map while it is still empty.
        params.put("sign", Signer.joinParams(params));
        getApiService().getinvite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {//请求成功回调
                    if (response.result == 1) {
                        Talk data = response.data;
                        // shareData is taken from the response as is. The QR image and the info
                        // text are set only when share data is present.
                        shareData=data.share_data;
                        if (data.share_data!=null){
                            Picasso.with(mContext).load(data.share_data.qrcode).into(qrcode);
                            // The info text joins a fixed lead-in, the commission value from the
                            // response and the shear_info string resource.
                            shear_info.setText("1.邀请新用户注册为货主或司机均可得积分，兑现金  \n2.货主每次发货您即可获得定金的"+data.share_data.commission+getResources().getString(R.string.shear_info));
                        }
                    } else {//服务器返回错误
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The dialog from bodyMethod closes on success and server error here, and on
                    // failure in the callback below.
                    CustomDialog.closeProgressDialog();
                }, throwable -> { //请求失败回调
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.activity_shear;
    }
}

/*
 * Shows the launch screen, applies the saved push preference on every launch except the first, and
 * after a delay opens the login screen or the driver or consigner home screen based on the stored
 * login state and identity type. bodyMethod always schedules this jump after 2000 ms.
 * getDataFromServer can instead fetch a welcome image and choose the delay from the reply.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Welcome;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.manager.SpManager;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 开机欢迎界面
 */
public class SplashActivity extends BaseActivity {

    ImageView imgWelcome;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        //判断是否是第一次开机
        if (!SpManager.isFirst(mSetting)) {
            // The push switch is stored per identity type, so the type is read first. When the
            // switch is off, push delivery is stopped.
            int loginIdentityType = SpManager.getLoginIdentityType(mSetting);
            boolean pushOn = SpManager.pushSwitch(mSetting, loginIdentityType);
            if (!pushOn) {
                JPushInterface.stopPush(this);
            }


        }

    }

    @Override
    protected void bodyMethod() {

        loginJump(2000);

    }


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_spalsh;
    }

    /**
     * 请求欢迎图片
     */
    private void getDataFromServer() {

        Map<String, String> paramsMap = new HashMap<>();
        // With no parameters, the signature is computed over an empty map and becomes the map's
        // only entry.
        String sign = Signer.joinParams(paramsMap);
        paramsMap.put("sign", sign);

        getApiService(3000).getWelcomePic(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResponse<Welcome>>() {
            @Override
            public void accept(HttpResponse<Welcome> welcomeHttpResponse) {
                // Only result 1 counts as success. A non-empty image URL keeps the image on screen
                // for 4000 ms, while an empty URL, any other result or a network error jumps after
                // 2000 ms.
                if (welcomeHttpResponse.result == 1) {
                    String url = welcomeHttpResponse.data.img_url;

                    if (TextUtils.isEmpty(url)) {
                        loginJump(2000);
                        return;
                    }

                    Picasso.with(mContext).load(welcomeHttpResponse.data.img_url).into(imgWelcome);
                    loginJump(4000);

                } else {
                    loginJump(2000);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                loginJump(2000);
            }
        });

    }

    /**
     * The login check runs right away, but the identity type is read only when the delayed task
     * fires: 0 opens the driver home and any other value opens the consigner home. Both branches
     * finish this screen so that Back does not return to it.
     */
    private void loginJump(int delayedMs) {
        //判断当前是否是登陆状态
        if (!SpManager.isLogin(mSetting)) {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }, delayedMs);
        }
        //判断用户的身份
        else {
            new Handler().postDelayed(() -> {
                if (SpManager.getLoginIdentityType(mSetting) == 0) {
                    startActivity(new Intent(mContext, HomeDriverActivity.class));
                } else {
                    startActivity(new Intent(mContext, HomeConsignerActivity.class));
                }
                finish();
            }, delayedMs);
        }
    }
}

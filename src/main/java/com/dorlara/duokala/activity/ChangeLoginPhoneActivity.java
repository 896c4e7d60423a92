/*
 * Changes the phone number used to log in, through two server calls. The code button validates the
 * number and requests a verification code only while the button still shows its idle label. On
 * success it greys the button and starts a 60-second countdown that writes the remaining seconds
 * into the button text, then restores the label and blue background at zero. Because the
 * idle-label test gates requests, the countdown text also blocks repeat sends. The OK button
 * validates the number and code, submits both and, on success, opens LoginActivity on a fresh task
 * after 500 ms.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.BaseResponse;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 更改登录手机号
 * </pre>
 */

public class ChangeLoginPhoneActivity extends BaseActivity {

    /**
     * These fields are assigned by the view binding and nulled by its unbind, which is why the
     * countdown checks btnGetCheckCode for null before touching it.
     */
    ImageView imgBack;
    TextView txtHeadTitle;
    EditText editNewPhone;
    Button btnGetCheckCode;
    EditText editCheckCode;
    Button btnOk;

    // access params
    private String paramPhone;
    /**
     * check refreshes both values from the fields, so changeLoginPhone sends whatever the number
     * field holds when OK is tapped, not necessarily the number the code was requested for.
     */
    private String paramCheckCode;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("更换登录手机号");
    }

    @Override
    protected void initView() {
        // view action
        // 获取验证码
        btnGetCheckCode.setOnClickListener(v -> {
            ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
            paramPhone = editNewPhone.getText().toString().trim();
            if (TextUtils.isEmpty(paramPhone)) {
                ToastUtil.showShort(mContext, "请输入手机号");
                return;
            }
            if (!(ADKSystemUtils.isPhoneNumber(paramPhone))) {
                ToastUtil.showShort(mContext, "请输入正确的手机号");
                return;
            }
            // The label is compared as text. During the countdown it holds a number, so taps then
            // do nothing and no dialog is shown.
            if ("获取验证码".equals(btnGetCheckCode.getText().toString())) {
                CustomDialog.showProgressDialog(mContext, "正在获取验证码");
                getCheckCodeFromServer(paramPhone);
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // view action
        // 提交更换手机号
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    changeLoginPhone();
                }
            }
        });
    }

    // 更换登录手机号
    private void changeLoginPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", paramPhone);
        params.put("yz_code", paramCheckCode);
        // The sign value is computed while the map still holds only mobile and yz_code, and is
        // then added under its own key.
        params.put("sign", Signer.joinParams(params));

        getApiService().changeLoginPhone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // A result of 1 counts as success. Any other value goes to the shared
                        // error handler together with the server message.
                        if (response.result == 1) {
                            ToastUtil.showShort(mContext, "注册成功");
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // Combining NEW_TASK with CLEAR_TASK clears the existing back
                                // stack, so pressing back on the login screen does not return
                                // here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }, 500);
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        // This runs after either branch, so the dialog closes whatever the result.
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    // 获取验证码
    private void getCheckCodeFromServer(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // As in changeLoginPhone, the sign value is computed from the map before the sign key is
        // added.
        params.put("sign", Signer.joinParams(params));

        getApiService().getCheckCodeLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if (response.result == 1) {
                            // The button is greyed before the countdown starts. The blue
                            // background comes back only when the count reaches 0.
                            btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_gray);
                            showCountDown();
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    // 验证码倒计时
    private void showCountDown() {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Emits 61 values, 60 down to 0, one second apart on an io thread. The sleep after
                // 0 delays onComplete by one more second.
                for (int i = 60; i >= 0; --i) {
                    e.onNext(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // 界面关闭时倒计时被取消(dispose会中断睡眠)，直接结束
                        return;
                    }
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // 60秒倒计时
                    if (btnGetCheckCode != null) {
                        // MessageFormat turns the integer into plain digits, so 60 becomes "60".
                        btnGetCheckCode.setText(MessageFormat.format("{0}", integer));
                    }
                    // 倒计时结束，提示重发
                    if (integer == 0 && btnGetCheckCode != null) {
                        // Restoring this exact label re-enables requests, because the click
                        // handler compares the button text against it.
                        btnGetCheckCode.setText("获取验证码");
                        btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_blue);
                    }
                }));
    }

    // 检查用户输入
    private boolean check() {
        // The phone number is read again here, so an edit made after requesting the code is what
        // gets submitted.
        paramPhone = editNewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(paramPhone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        }
        if (!(ADKSystemUtils.isPhoneNumber(paramPhone))) {
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;
        }
        paramCheckCode = editCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(paramCheckCode)) {
            ToastUtil.showShort(mContext, "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // Every id that ChangeLoginPhoneActivity_ViewBinding looks up must exist in this layout.
        return R.layout.ac_change_login_phone;
    }
}

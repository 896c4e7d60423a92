/*
 * Runs the forgot-password screen: it checks the phone number, asks the server to send a
 * verification code, then sends the phone, code and new password to reset the password. The phone,
 * password and code fields are filled by the "get code" click listener and by check(), and
 * findPassword() reads them, so check() must succeed before any submit. Every request map is
 * signed by Signer.joinParams, and every reply is handled on the main thread. After a code is
 * sent, a 60-second countdown runs on the code button and blocks repeat requests until it ends.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity {

    TextView txtHeadTitle;
    ImageView imgBack;
    EditText editPhone;
    EditText editPassword;
    EditText editPassword2;
    EditText editCheckCode;
    Button btnGetCheckCode;
    Button btnOk;


    /**
     * These hold the last trimmed inputs. check() overwrites all four on each submit, and the
     * get-code listener also overwrites paramPhone.
     */
    private String paramPhone;
    private String paramPsw;
    private String paramPsw2;
    private String paramCheckCode;
    

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // This layout must contain the views assigned to the fields above, because the listeners
        // use them without null checks.
        return R.layout.ac_forget;
    }

    /**
     * 初始化头部导航
     *
     * @param savedInstanceState
     */
    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("忘记密码");

    }

    /**
     * 正文方法
     */
    @Override
    protected void bodyMethod() {
        // The request is sent only when every check passes. check() also fills the fields that
        // findPassword() puts into the request.
        btnOk.setOnClickListener(view -> {
            if (check()){
                findPassword();
            }
        });
    }

    @Override
    protected void initView() {

        //获取验证码
        btnGetCheckCode.setOnClickListener(view -> {
            //隐藏软键盘
            ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
            //提取用户输入手机号参数
            paramPhone = editPhone.getText().toString().trim();
            //判断参数
            if (TextUtils.isEmpty(paramPhone)) {
                // An empty phone number stops the click before the format check, so the user sees
                // a message that matches the problem.
                ToastUtil.showShort(mContext, "请输入手机号");
                return;
            }
            if (!ADKSystemUtils.isPhoneNumber(paramPhone)) {
                ToastUtil.showShort(mContext, "请输入正确的手机号");
                return;
            }
            //获取验证码
            if ("获取验证码".equals(btnGetCheckCode.getText().toString())) {
                // Both callbacks of getCheckCodeFromServer close this dialog, whether the request
                // succeeds, fails or hits a network error.
                CustomDialog.showProgressDialog(mContext, "正在获取验证码");
                getCheckCodeFromServer(paramPhone);
            }

        });
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        //封装参数
        Map<String, String> params = new HashMap<>();
        // paramPsw2 is not sent, because check() has already confirmed it equals paramPsw.
        params.put("mobile", paramPhone);
        params.put("yz_code", paramCheckCode);
        params.put("pwd", paramPsw);
        //添加签名
        params.put("sign", Signer.joinParams(params));
        //请求网络数据
        getApiService().findPassword(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // A result of 1 means success. Any other code goes to mErrorManager together with the
            // server's message.
            if (response.result == 1) {              
                ToastUtil.showShort(mContext, "修改密码成功");
                // The 500 ms delay gives the toast time to appear before the screen changes.
                // NEW_TASK together with CLEAR_TASK removes this screen and the rest of the back
                // stack, so Back cannot return here.
                new Handler().postDelayed(() -> {
                    Intent intent=new Intent(mContext,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                },500);

            } else {
                //其他错误码处理
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
            }
            //关闭Loading窗口
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            //其他错误处理，如网络异常
            throwable.printStackTrace();
            // A thrown error, such as a network failure, only shows a generic toast, and the user
            // can submit again.
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * 从服务端获取验证码
     *
     * @param phone 手机号
     */
    private void getCheckCodeFromServer(String phone) {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over a map that holds only "mobile", because "sign" is added
        // after joinParams runs.
        params.put("mobile", phone);
        params.put("sign", Signer.joinParams(params));
        getApiService().getCheckCodeLogin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // The button turns gray and the countdown starts only after the server confirms the
            // code was sent. On any other result the label stays, so the user can retry at once.
            if (response.result == 1) {
                //改变按钮样式
                btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_gray);
                //倒计时显示
                showCountDown();
            } else {
                // Errors returned by the server go to the shared handler. The button and its label
                // stay as they were.
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
            }
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * 显示倒计时
     */
    private void showCountDown() {
        // Adding the subscription to mCompositeDisposable lets it be disposed when the screen
        // closes. Disposing stops the loop on the io thread, so no more updates reach the button.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                //倒计时60秒
                for (int i = 60; i >= 0; i--) {
                    // The loop emits 61 values, from 60 down to 0, one second apart. The first
                    // value appears at once, so the label becomes "60" right away.
                    e.onNext(i);
                    try {
                        // The wait happens on an io thread, not the main thread. If the thread is
                        // interrupted, the method returns without calling onComplete, and the
                        // button is not reset.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // 界面关闭时倒计时被取消(dispose会中断睡眠)，直接结束
                        return;
                    }
                }
                //完成
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // The null check guards against a countdown value arriving when the button reference
            // is null.
            if (null != btnGetCheckCode) {
                btnGetCheckCode.setText(MessageFormat.format("{0}", integer));
            }
            // At 0 the digit is replaced straight away with the original label and the blue
            // background. This restores the text that the click listener checks, so a new code can
            // be requested.
            if (integer == 0) {
                if (null != btnGetCheckCode) {
                    btnGetCheckCode.setText("获取验证码");
                    btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_blue);
                }

            }
        }));
    }

    /**
     * 提交信息前验证
     *
     */
    private boolean check() {
        //手机号
        paramPhone = editPhone.getText().toString().trim();
        // These are the same phone checks as in the get-code listener, because the number may have
        // been edited since a code was requested.
        if (TextUtils.isEmpty(paramPhone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        }
        if (!ADKSystemUtils.isPhoneNumber(paramPhone)) {
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;
        }

        //密码
        paramPsw = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw)) {
            ToastUtil.showShort(mContext, "请输入登录密码");
            return false;
        }

        //第二次密码
        paramPsw2 = editPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw2)) {
            ToastUtil.showShort(mContext, "请再次输入登录密码");
            return false;
        }
        // If the two passwords differ, both fields and both stored values are cleared, so the user
        // must type the new password twice again.
        if (!paramPsw.equals(paramPsw2)) {
            ToastUtil.showShort(mContext, "两次输入的密码不一致，请重新输入");
            editPassword.setText("");
            editPassword2.setText("");
            paramPsw = "";
            paramPsw2 = "";
            return false;
        }

        //验证码
        paramCheckCode = editCheckCode.getText().toString().trim();
        // The code is checked only for being empty. The server decides whether it is correct.
        if (TextUtils.isEmpty(paramCheckCode)) {
            ToastUtil.showShort(mContext, "请输入验证码");
            return false;
        }

        // The method reaches true only when every field has passed, so all four param fields are
        // then filled for findPassword().
        return true;
    }

}

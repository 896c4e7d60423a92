/*
 * Runs the sign-up screen: the user enters a phone number, a password twice and an SMS code, picks
 * a driver or consigner role, and must tick the agreement box before a code request or a submit
 * goes out. The code button calls getCheckCodeFromServer, which on success starts a 60-second
 * countdown on that button. The submit button runs check(), which copies the form into the param
 * fields, then asks for confirmation and calls register(), which reads those fields. After sign-up
 * a driver is sent to the login screen, while a consigner is logged in at once through loginPsw,
 * which saves the token and routes by the role the server returns.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Token;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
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

public class RegisterActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;

    EditText editPhone;
    EditText editPassword;
    EditText editPassword2;
    Button btnGetCheckCode;
    EditText editCheckCode;

    ImageView imgCheckboxDriver;
    LinearLayout checkboxDriver;                    // 司机端
    ImageView imgCheckboxConsigner;
    LinearLayout checkboxConsigner;                 // 货主端

    Button btnOk;

    TextView txtXieyi1;                 // 用户注册以及服务协议
    TextView txtXieyi2;                 // 隐私协议

    CheckBox checkbox;
    /**
     * Mirrors the agreement checkbox through its change listener; it starts false, so nothing is
     * sent until the box is ticked.
     */
    private boolean check;                                                              // checkbox是否选中

    /**
     * Filled by check() (paramPhone also by the code button) and read by register() and
     * loginPsw(); they keep whatever was last read, so register() must only follow a check() that
     * returned true.
     */
    private String paramPhone;
    private String paramPsw;
    private String paramPsw2;
    private String paramCheckCode;

    /**
     * Role sent as user_role: -1 until a role row is tapped, 0 for driver, 1 for consigner;
     * check() rejects -1.
     */
    private int identityType = -1;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_register;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("注册");
    }

    @Override
    protected void initView() {

        // Both agreement links open WebViewActivity and pass the document to show as int_index, 0
        // here and 1 below.
        txtXieyi1.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 0);
            startActivity(intent);
        });

        txtXieyi2.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 1);
            startActivity(intent);
        });

        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> check = isChecked);

        btnGetCheckCode.setOnClickListener(view -> {

            if (!check) {
                ToastUtil.showShort(mContext, "请先同意用户隐私协议");
                return;
            }

            ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);

            paramPhone = editPhone.getText().toString().trim();
            if (TextUtils.isEmpty(paramPhone)) {
                ToastUtil.showShort(mContext, "请输入手机号");
                return;
            }
            if (!ADKSystemUtils.isPhoneNumber(paramPhone)) {
                ToastUtil.showShort(mContext, "请输入正确的手机号");
                return;
            }

            // A request is sent only while the button shows its idle label; during the countdown
            // it shows a number, so taps are ignored until showCountDown restores the label at
            // zero.
            if ("获取验证码".equals(btnGetCheckCode.getText().toString())) {                    // 倒计时期间禁止再次发起请求
                CustomDialog.showProgressDialog(mContext, "正在获取验证码");
                getCheckCodeFromServer(paramPhone);
            }
        });


        // The two role rows act as a radio pair: each tap sets identityType and swaps both icons
        // so only the tapped one looks selected.
        checkboxConsigner.setOnClickListener(v -> {                     // 货主端
            identityType = 1;
            imgCheckboxConsigner.setImageResource(R.drawable.circle_checkbox_blue);
            imgCheckboxDriver.setImageResource(R.drawable.circle_checkbox_blue_nopress);
        });

        checkboxDriver.setOnClickListener(v -> {                        // 司机端
            identityType = 0;
            imgCheckboxDriver.setImageResource(R.drawable.circle_checkbox_blue);
            imgCheckboxConsigner.setImageResource(R.drawable.circle_checkbox_blue_nopress);
        });

        btnOk.setOnClickListener(v -> {
            if (check()) {
                // check() has already ruled out -1, so any value other than 0 here means
                // consigner.
                String msg = identityType == 0 ? "是否将您的当前身份注册为“司机”？" : "是否将您的当前身份注册为“货主”？";

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(msg);

                builder.setNegativeButton("取消", null);

                // The request starts only from the positive button; cancelling leaves the form as
                // it is.
                builder.setPositiveButton("注册", (dialog, which) -> {
                    ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
                    CustomDialog.showProgressDialog(mContext, "注册中");
                    register();
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }

    // 表单验证
    private boolean check() {
        // Checks run in a fixed order and stop at the first failure with a toast: agreement, phone
        // present, phone format, password, repeat, match, code, role; true is returned only when
        // every check passes, with all four param fields filled.
        paramPhone = editPhone.getText().toString().trim();
        if (!check) {
            ToastUtil.showShort(mContext, "请先同意用户隐私协议");
            return false;
        } else if (TextUtils.isEmpty(paramPhone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        } else if (!ADKSystemUtils.isPhoneNumber(paramPhone)) {
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;
        }

        paramPsw = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw)) {
            ToastUtil.showShort(mContext, "请输入登录密码");
            return false;
        }

        paramPsw2 = editPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(paramPsw2)) {
            ToastUtil.showShort(mContext, "请再次输入登录密码");
            return false;
        } else if (!paramPsw.equals(paramPsw2)) {

            // On a mismatch both boxes and both stored values are cleared, so the user types both
            // passwords again.
            ToastUtil.showShort(mContext, "两次输入的密码不一致，请重新输入");
            editPassword.setText("");
            editPassword2.setText("");
            paramPsw = "";
            paramPsw2 = "";

            return false;
        }

        paramCheckCode = editCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(paramCheckCode)) {
            ToastUtil.showShort(mContext, "请输入验证码");
            return false;
        }

        if (identityType == -1) {           // 没有选择注册类型
            ToastUtil.showShort(mContext, "请选择注册的身份");
            return false;
        }

        return true;
    }

    private void register() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", paramPhone);
        map.put("yz_code", paramCheckCode);
        map.put("pwd", paramPsw);
        // identityType + "" turns 0 or 1 into the string "0" or "1".
        map.put("user_role", identityType + "");
        // The sign is computed from the map as it stands before the sign key exists, so a field
        // added after this line would not feed into it.
        map.put("sign", Signer.joinParams(map));

        getApiService()
                .register(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A result code of 1 counts as success; any other code and its message go to
                    // the shared error handler.
                    if (result.result == 1) {
                        ToastUtil.showShort(mContext, "注册成功");
                        // Navigation waits 500 ms so the toast can be seen; the progress dialog
                        // below is closed at once, before this delayed step runs.
                        new Handler().postDelayed(() -> {
                            if (identityType == 0) {             // 司机，注册完成后跳转到登录
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the existing activities from
                                // the task, so Back from the login screen cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {                            // 货主，注册完直接登录
                                // loginPsw reuses paramPhone and paramPsw from the form just
                                // submitted.
                                loginPsw();
                            }
                        }, 500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(result.result, result.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    public void loginPsw() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", paramPhone);
        map.put("pwd", paramPsw);
        map.put("sign", Signer.joinParams(map));

        getApiService()
                .loginPsw(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    if (result.result == 1) {
                        ToastUtil.showShort(mContext, "登录成功");
                        Token token =  result.data;
                        // The token goes into ApiFactory.apiToken for the current session and is
                        // also saved through SpManager along with the push token and the role.
                        ApiFactory.apiToken = result.data.token;
                        SpManager.saveLoginToken(mSetting, token.token);
                        SpManager.saveLoginPushToken(mSetting, token.push_token);
                        SpManager.saveLoginIdentityType(mSetting, result.data.user_role);

                        new Handler().postDelayed(() -> {
                            // Routing uses the role string from the server, not identityType: "0"
                            // opens the driver home, "1" the consigner authentication screen, any
                            // other value the consigner home; each branch finishes this screen.
                            if (result.data.user_role.equals("0")) {             // 司机
                                Intent intent = new Intent(mContext, HomeDriverActivity.class);
                                startActivity(intent);
                                finish();

                            } else if (result.data.user_role.equals("1")){       // 货主
                                Intent intent = new Intent(mContext, AuthConsignerActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                Intent intent = new Intent(mContext, HomeConsignerActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);

                    } else {
                        mErrorManager.serverResponseErrorHandler(result.result, result.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    // 注册获取验证码
    private void getCheckCodeFromServer(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // As in register(), the sign is computed only from the mobile entry put before it.
        map.put("sign", Signer.joinParams(map));

        getApiService()
                .getCheckCodeRegister(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.result == 1) {
                        // On success the button turns grey and the countdown begins; on failure it
                        // keeps its idle label, so the user can ask again.
                        btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_gray);
                        showCountDown();
                    } else {
                        mErrorManager.serverResponseErrorHandler(result.result, result.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /*
     * 开始验证码倒计时，按钮上显示剩余秒数
     */
    private void showCountDown() {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Emits 60 down to 0 inclusive, 61 values one second apart on an io thread; the
                // sleep after the final 0 only delays onComplete.
                for (int i = 60; i >= 0; i--) {
                    emitter.onNext(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // 界面关闭时倒计时被取消(dispose会中断睡眠)，直接结束
                        return;
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // A value already on its way may arrive after unbind() has nulled this field, so it
            // is checked before each use.
            if (btnGetCheckCode != null) {
                btnGetCheckCode.setText(MessageFormat.format("{0}", integer));
            }

            // At 0 the button gets back the idle label that the code button's click check compares
            // against, plus its blue background, which allows a new request.
            if (integer == 0) {
                if (btnGetCheckCode != null) {
                    btnGetCheckCode.setText("获取验证码");
                    btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_blue);
                }
            }
        }));
    }

    @Override
    protected void bodyMethod() {

    }

}

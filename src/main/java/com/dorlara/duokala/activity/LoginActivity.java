/*
 * Drives the login screen, which has a password mode and an SMS-code mode that share one phone
 * field. Clicks validate input into the param fields, then either request a code, which starts a
 * 60-second countdown on the button, or post a signed login request. A successful login stores the
 * token and role, then opens a home page chosen by role. Until the user accepts the agreement
 * dialog, the isFirst flag blocks getting a code and logging in, and the dialog is shown again
 * instead.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.dorlara.duokala.R;
import com.dorlara.duokala.app.App;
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

/**
 * The activity supplies its layout through setShowContentView and does all of its wiring in
 * initView, while the header and body hooks stay empty. The base class supplies the context,
 * settings, disposables, API service and error handler used below.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.txt_pswLogin)
    TextView txtPswLogin;
    @BindView(R.id.line_pswLogin)
    View linePswLogin;
    @BindView(R.id.ll_pswLogin)
    LinearLayout llPswLogin;
    @BindView(R.id.txt_checkCodeLogin)
    TextView txtCheckCodeLogin;
    @BindView(R.id.line_checkCodeLogin)
    View lineCheckCodeLogin;
    @BindView(R.id.ll_checkCodeLogin)
    LinearLayout llCheckCodeLogin;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.rl_passwordLayout)
    LinearLayout rlPasswordLayout;
    @BindView(R.id.btn_getCheckCode)
    Button btnGetCheckCode;
    @BindView(R.id.edit_checkCode)
    EditText editCheckCode;
    @BindView(R.id.rl_checkCodeLayout)
    RelativeLayout rlCheckCodeLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_forgetPassword)
    TextView txtForgetPassword;

    @BindView(R.id.txt_register)
    View txtRegister;
    @BindView(R.id.txt_unLoginSafe)
    TextView txtUnLoginSafe;

    /**
     * Set only by the two tab listeners. It decides which input checkLogin validates and which
     * login request runs.
     */
    private int loginType = 0;//0 密码登录 1验证码登录
    /**
     * Filled from the inputs by checkPhone or checkLogin just before a request is sent, so the
     * request methods read these fields rather than the views.
     */
    private String paramPhone;
    private String paramPsw;
    private String paramCheckCode;

    /**
     * Default shared preferences, used here only to save the first-run flag once the agreement is
     * accepted.
     */
    private SharedPreferences sp;



    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_login;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected void initView() {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // On first run the agreement dialog opens as soon as the screen is built. Declining it
        // only dismisses it, so later actions keep re-showing it.
        if(isFirst){
            showUserAgreementDialog();
        }
            llPswLogin.performClick();
            // Selecting password mode highlights this tab, shows its underline and password row,
            // greys and hides the SMS-code ones, and sets loginType to 0. The next listener
            // mirrors this with loginType 1.
            llPswLogin.setOnClickListener((v) -> {
                txtPswLogin.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                linePswLogin.setVisibility(View.VISIBLE);
                rlPasswordLayout.setVisibility(View.VISIBLE);
                txtCheckCodeLogin.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                lineCheckCodeLogin.setVisibility(View.GONE);
                rlCheckCodeLayout.setVisibility(View.GONE);
                loginType = 0;
            });
            llCheckCodeLogin.setOnClickListener((v) -> {
                txtCheckCodeLogin.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                lineCheckCodeLogin.setVisibility(View.VISIBLE);
                rlCheckCodeLayout.setVisibility(View.VISIBLE);
                txtPswLogin.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                linePswLogin.setVisibility(View.GONE);
                rlPasswordLayout.setVisibility(View.GONE);
                loginType = 1;
            });
            txtForgetPassword.setOnClickListener((v) -> {
                startActivity(new Intent(mContext, ForgetActivity.class));
            });
            txtRegister.setOnClickListener((v) -> {
                startActivity(new Intent(mContext, RegisterActivity.class));
            });
            btnGetCheckCode.setOnClickListener((v) -> {
                ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
                // Before the agreement is accepted, this button shows the dialog instead of
                // requesting a code.
                if(isFirst){
                    showUserAgreementDialog();
                }else{
                    // While the countdown runs, the button shows a number instead of this label,
                    // so taps are ignored until showCountDown puts the label back at zero.
                    if("获取验证码".equals(btnGetCheckCode.getText().toString())){
                        if(checkPhone()){
                            CustomDialog.showProgressDialog(mContext, "正在获取验证码");
                            getCheckCodeFromServer(paramPhone);
                        }
                    }
                }
            });
            btnLogin.setOnClickListener((v) -> {
                ADKSystemUtils.hideKeyboard((AppCompatActivity) mContext);
                // checkLogin also handles the not-yet-accepted case, so the progress dialog and
                // request start only when all input is valid.
                if(checkLogin()){
                    if(loginType == 0){
                        CustomDialog.showProgressDialog(mContext, "登录中");
                        loginPsw();
                    }else{
                        CustomDialog.showProgressDialog(mContext, "登录中");
                        loginCheckCode();
                    }
                }
            });
        txtUnLoginSafe.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, SafeListActivity.class);
            // Passes true under this extra key to SafeListActivity, which is opened without a
            // login.
            intent.putExtra("boolean_false_data", true);
            startActivity(intent);
        });
    }

    /*
     *@explain 校验手机号
     */
    private boolean checkPhone(){
        // Stores the trimmed number in paramPhone as a side effect, and getCheckCodeFromServer
        // reads it after a true result. An empty entry and an invalid number each get their own
        // toast.
        paramPhone = editPhone.getText().toString().trim();
        if(TextUtils.isEmpty(paramPhone)){
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        }
        if(!ADKSystemUtils.isPhoneNumber(paramPhone)){
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /*
     *@explain 校验登录密码
     */
    private boolean checkLogin(){
        // Showing the dialog and returning false stops the login click from opening a progress
        // dialog.
        if(isFirst){
            showUserAgreementDialog();
            return false;
        }
        paramPhone = editPhone.getText().toString().trim();
        if(TextUtils.isEmpty(paramPhone)){
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        }
        if(!ADKSystemUtils.isPhoneNumber(paramPhone)){
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;
        }
        // Only the field for the current mode is checked, so a stale value in the hidden field
        // never blocks login.
        if(loginType == 0){
            paramPsw = editPassword.getText().toString().trim();
            if(TextUtils.isEmpty(paramPsw)){
                ToastUtil.showShort(mContext, "请输入登录密码");
                return false;
            }
        }else{
            paramCheckCode = editCheckCode.getText().toString().trim();
            if(TextUtils.isEmpty(paramCheckCode)){
                ToastUtil.showShort(mContext, "请输入验证码");
                return false;
            }
        }
        return true;
    }

    /*
     *@explain 获取验证码倒计时
     */
    private void showCountDown(){
        // Emits 60 down to 0, one value per second on an IO thread, which is 61 values over about
        // a minute. The disposable is added to the shared composite so the sleeping loop can be
        // cancelled with the screen.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) throws Exception {
                for(int i=60; i>=0; i--){
                    observableEmitter.onNext(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // 界面关闭时倒计时被取消(dispose会中断睡眠)，直接结束
                        return;
                    }
                }
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((integer) -> {
                    // The binding sets the view fields to null on unbind, and main-thread
                    // emissions can still arrive after that, so each access is guarded.
                    if(btnGetCheckCode != null){
                        btnGetCheckCode.setText(MessageFormat.format("{0}", integer));
                    }
                    // At zero the button returns to the exact label the click handler compares
                    // against, which re-enables it, along with the blue background.
                    if(integer == 0){
                        if(btnGetCheckCode != null){
                            btnGetCheckCode.setText("获取验证码");
                            btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_blue);
                        }
                    }
                }));
    }

    /*
     *@explain 获取验证码
     */
    private void getCheckCodeFromServer(String phone){
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The signature is computed from the request parameters before "sign" is added, so it
        // never covers itself. The two login methods follow the same order.
        String sign = Signer.joinParams(map);
        map.put("sign", sign);
        getApiService().getCheckCodeLogin(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // Result 1 is treated as success. Only then does the button turn grey and the
                    // countdown start, and any other code goes to the shared error handler.
                    if(response.result == 1){
                        btnGetCheckCode.setBackgroundResource(R.drawable.bg_login_check_code_gray);
                        showCountDown();//倒计时
                    }else{
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Closed on every path, in both the success and error callbacks, so the dialog
                    // opened by the click never stays up.
                    CustomDialog.closeProgressDialog();
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /*
     *@explain 密码登录
     */
    private void loginPsw(){
        Map<String, String> map = new HashMap<>();
        map.put("mobile", paramPhone);
        map.put("pwd", paramPsw);
        String sign = Signer.joinParams(map);
        map.put("sign", sign);
        getApiService().loginPsw(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if(response.result == 1){
                        ToastUtil.showShort(mContext, "登录成功");
                        Token token = response.data;
                        // The token is set in ApiFactory for later calls in this process and saved
                        // with the phone, push token and role so they survive restarts.
                        ApiFactory.apiToken = response.data.token;
                        SpManager.savePhone(mSetting, paramPhone);
                        SpManager.saveLoginToken(mSetting, response.data.token);
                        SpManager.saveLoginPushToken(mSetting, token.push_token);
                        //0-司机，1-货主
                        SpManager.saveLoginIdentityType(mSetting, response.data.user_role);
                        // The home page opens 500 ms after the response is handled, and this
                        // activity finishes so the back button does not return to login. Role "0"
                        // goes to the driver home page.
                        new Handler().postDelayed(() -> {
                            if(response.data.user_role.equals("0")){
                                startActivity(new Intent(mContext, HomeDriverActivity.class));
                                finish();
                            }else if(response.data.user_role.equals("1")){
                                startActivity(new Intent(mContext, HomeConsignerActivity.class));
                                finish();
                            }else{
                                // Any role other than "0" or "1" also lands on the consigner home
                                // page.
                                startActivity(new Intent(mContext, HomeConsignerActivity.class));
                                finish();
                            }
                        }, 500);
                    }else{
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /*
     *@explain 短信登录
     */
    private void loginCheckCode(){
        Map<String, String> map = new HashMap<>();
        map.put("mobile", paramPhone);
        map.put("yz_code", paramCheckCode);
        String sign = Signer.joinParams(map);
        map.put("sign", sign);
        getApiService().loginCheckCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if(response.result == 1){
                        ToastUtil.showShort(mContext, "登录成功");
                        Token token = response.data;
                        // Same success handling as password login, but the phone number is not
                        // saved on this path.
                        ApiFactory.apiToken = response.data.token;
                        SpManager.saveLoginToken(mSetting, response.data.token);
                        SpManager.saveLoginPushToken(mSetting, token.push_token);
                        //0-司机，1-货主
                        SpManager.saveLoginIdentityType(mSetting, response.data.user_role);
                        new Handler().postDelayed(() -> {
                            if(response.data.user_role.equals("0")){
                                startActivity(new Intent(mContext, HomeDriverActivity.class));
                                finish();
                            }else if(response.data.user_role.equals("1")){
                                startActivity(new Intent(mContext, HomeConsignerActivity.class));
                                finish();
                            }else{
                                startActivity(new Intent(mContext, HomeConsignerActivity.class));
                                finish();
                            }
                        }, 500);
                    }else{
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /*
     *@explain 显示用户协议对话框
     */
    public void showUserAgreementDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);
        TextView txtTitle = viewDialog.findViewById(R.id.title);
        TextView txtContent = viewDialog.findViewById(R.id.text_msg);
        final Button btnCancel = viewDialog.findViewById(R.id.neg_btn);
        final Button btnSure = viewDialog.findViewById(R.id.pos_btn);
        txtTitle.setText("服务协议和隐私协议");
        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
        // The link offsets are character indexes into this exact text: 75 to 81 covers the final
        // 《服务协议》, six characters ending at the string's length of 81. Changing the wording means
        // recounting them.
        SpannableString spanService = new SpannableString("欢迎使用多卡拉，为了给您提供更优质的服务，我们将会使用您的个人信息和IMEI,位置信息,软件安装列表和设备MAC地址信息等设备信息，请在使用前认真阅读《服务协议》");
        ClickableSpan clickSpanService = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("int_index", 0);
                startActivity(intent);
            }
        };
        // The click span opens WebViewActivity at index 0, and the colour span marks the same
        // range.
        spanService.setSpan(clickSpanService, 75, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanService.setSpan(colorSpan, 75, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementBuilder.append(spanService);
        SpannableString spanPolicy = new SpannableString("和《隐私协议》.\n" +
                "如您同意以上协议内容请点击同意，若选择'不同意',将无法使用我们的产品与服务。\n" +
                "我们将自行或者通过第三方SDK\n" +
                "收集您在使用本服务时的个人信息和IMEI，位置信息，软件安装列表和设备MAC地址信息等设备信息进行必要的\n" +
                "业务与客户支持。您可在《服务协议》和《隐私协议》中全面了解设备和个人信息收集,使用和共享等情况。\n" +
                "为了提供优质的功能体验，请在使用过程中需要您开启以下权限\n" +
                "读写设备权限:用于图片,文件，崩溃日志的上传，下载，保存等功能\n" +
                "位置读取权限:用于给货主提供当前送货车辆所在的位置，方便货主查询当前车辆所在位置以及出现意外事故提供位置依据\n" +
                "拍摄权限：用于货主和司机提供资质以及各种有效证件图片上传功能");
        ClickableSpan clickSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("int_index", 1);
                startActivity(intent);
            }
        };
        // Indexes 1 to 7 cover 《隐私协议》 right after the leading "和", and it opens WebViewActivity at
        // index 1.
        spanPolicy.setSpan(clickSpanPolicy, 1, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPolicy.setSpan(new ForegroundColorSpan(Color.BLUE), 1, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementBuilder.append(spanPolicy);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setText(agreementBuilder);
        // Back and outside taps cannot close the dialog, so only the two buttons wired below
        // dismiss it.
        builder.setCancelable(false);
        builder.setView(viewDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Declining leaves isFirst true, so the next code or login attempt shows the dialog again.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records with the AMap location SDK that the privacy notice was shown and agreed
                // to.
                AMapLocationClient.updatePrivacyShow(mContext,true,true);
                AMapLocationClient.updatePrivacyAgree(mContext,true);
                dialog.dismiss();
                // Clears the in-memory flag so the gates open at once, and persists it so the
                // dialog is not shown at startup again. The app is then re-initialized with the
                // application context.
                isFirst = false;
                SpManager.saveFirst(sp, false);
                //重新初始化sdk
                App.init(getApplicationContext());
            }
        });
    }

}

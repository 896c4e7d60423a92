/*
 * Abstract base for the app's screens that fixes the window setup, wires shared services and
 * drives subclass setup in a fixed order. onCreate forces portrait with no title, reads
 * preferences, registers with EventBus and refreshes the static request values in ApiFactory. It
 * then inflates the layout returned by setShowContentView, binds ButterKnife views and calls
 * initHeadView, initView and bodyMethod. A global "finish_action" broadcast finishes every live
 * instance. onDestroy reverses the EventBus, receiver and view bindings made in onCreate and
 * disposes mCompositeDisposable, so subscriptions added there end with the screen.
 */
package com.dorlara.duokala.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.dorlara.duokala.R;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.ApiService;
import com.dorlara.duokala.http.ErrorManager;
import com.dorlara.duokala.http.RxJavaHelper;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.SystemBarTintManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.MaterialDesignUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;

import retrofit2.Retrofit;

public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = this.getClass().getName();
    protected LocalBroadcastManager mBroadcastManager;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * 布局的引用资源文件
     */
    private int layoutResource;
    /**
     * ButterKnife的注入绑定值
     */
    private Unbinder bind;

    /**
     * 同步共享对象
     */
    protected SharedPreferences mSetting;
    /**
     * 是否第一次打开App
     */
    protected boolean isFirst;
    /**
     * http请求错误处理助手
     */
    protected ErrorManager mErrorManager;
    /**
     * Retrofit请求的主要工厂类方法
     */
    protected ApiFactory apiFactory;
    private ApiService apiService;
    private Retrofit retrofit;

    protected RxJavaHelper rxJavaHelper;
    /**
     * 上下文
     */
    protected Context appContext;
    protected Context mContext;

    protected SystemBarTintManager tintManager;

    /**
     * Registered with the Context in onCreate rather than with mBroadcastManager, so it reacts to
     * sendBroadcast calls carrying this action; any such broadcast closes every BaseActivity still
     * alive.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_action"))
                finish();
        }
    };

    /**
     * Closes the screen directly, bypassing onBackPressed.
     */
    protected View.OnClickListener headBackListener = (v) -> finish();

    /**
     * Asks for confirmation before leaving a screen with unsaved edits; the cancel button has no
     * listener and only dismisses the dialog.
     */
    protected View.OnClickListener headBackDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("返回后，本次编辑的资料将会丢失，是否继续退出？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("退出", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.create().show();
        }
    };

    /**
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //去除应用标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The window feature request above must happen before any content is set, otherwise
        // Android throws; it therefore precedes setContentView.
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        mContext = this;

        mSetting = PreferenceManager.getDefaultSharedPreferences(this);
        isFirst = SpManager.isFirst(mSetting);
        EventBus.getDefault().register(this);
        apiFactory = new ApiFactory();
        // These are static, so each new activity or fragment overwrites the token and version
        // values every ApiFactory uses; a token saved after login takes effect from the next
        // BaseActivity or BaseFragment created.
        ApiFactory.apiToken = SpManager.getLoginToken(mSetting);
        ApiFactory.versionName = ADKSystemUtils.getVersionName(mContext);
        ApiFactory.versionCode = ADKSystemUtils.getVersionCode(mContext) + "";

        //生命周期容器
        mCompositeDisposable = new CompositeDisposable();
        //异常管理器
        mErrorManager = new ErrorManager(mContext);

        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        //初始化窗口
        initWindow();

        //初始化布局资源
        layoutResource = setShowContentView(savedInstanceState);
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout; initHeadView, initView and bodyMethod run after it so subclasses can use bound
        // fields.
        setContentView(layoutResource);
        //设置绑定注射器的资源
        bind = ButterKnife.bind(BaseActivity.this);
        //设置状态字体文件颜色
        MaterialDesignUtil.changeStatusTextColor(getWindow(), true);

        //初始化头结构视图
        initHeadView(savedInstanceState);

        //初始化其它UI视图(可覆盖)
        initView();
        //通用KV获取与接口请求获取(可复写)
        bodyMethod();
        //广播监听本activity，UI下所有的activity
        registerReceiver(finishReceiver, new IntentFilter("finish_action"));

        //别名设置
        boolean aliasStatus = SpManager.getAliasStatus(mSetting);
        // Retried on every activity creation while the alias status preference is false; an empty
        // push token skips the call. The 1 is the sequence number JPush hands back in its alias
        // callback.
        if (!aliasStatus) {
            String loginPushToken = SpManager.getLoginPushToken(mSetting);
            Log.e(TAG, "极光设置的别名为,Alias = " + loginPushToken);
            if (!TextUtils.isEmpty(loginPushToken)) {
                JPushInterface.setAlias(mContext, 1, loginPushToken);
            }
        }
    }


    /**
     * 设置头布局视图
     *
     * @param savedInstanceState
     */
    protected abstract void initHeadView(Bundle savedInstanceState);

    /**
     * 设置布局视图
     *
     * @param savedInstanceState
     * @return
     */
    protected abstract int setShowContentView(Bundle savedInstanceState);

    /**
     * 初始化当前View,比如findViewById()等其他动作
     */
    protected abstract void initView();

    protected abstract void bodyMethod();

    protected void initToolBar(Toolbar toolbar, String titleText) {
        toolbar.setTitle(titleText);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
    }

    /**
     * Navigation goes through onBackPressed, so subclass overrides of back handling apply, unlike
     * headBackListener.
     */
    protected void initToolBarBack(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.comm_ic_toolbar_head_back);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // Below API 19 the status bar is left as is; from 19 on it becomes translucent with a
        // transparent tint, letting content draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
        }
    }


    /**
     * 设置透明状态栏(API 19)
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit changes and other window flags keep their values, e.g.
        // flags 0x0 becomes 0x04000000 when on and goes back to 0x0 when off.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Retrofit  util
     *
     * @return
     */
    protected ApiService getApiService() {
        // Creates a new service proxy on each call; the retrofit and apiService fields keep only
        // the latest one.
        retrofit = apiFactory.getRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * Same as getApiService, but asks the factory for a Retrofit configured with the given
     * cacheTime.
     */
    protected ApiService getApiService(long cacheTime) {
        retrofit = apiFactory.getRetrofitInstance(cacheTime);
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }


    /**
     * Activity的每次重新唤起都会重复掉用的方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // isFirst is read once in onCreate, matching App skipping SDK init on a first launch, so
        // Umeng session tracking stays off for this instance until it is recreated.
        if (!isFirst)
            MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFirst)
            MobclickAgent.onPause(this);
    }

    /**
     * 解除绑定并注销广播监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings so bound fields no longer point at this
        // activity's views.
        if (bind != null)
            bind.unbind();

        //解绑超级注册监听者绑定与解绑
        EventBus.getDefault().unregister(this);
        //接触注册消除注册广播监听
        unregisterReceiver(finishReceiver);
        //释放生命周期容器中的请求
        mCompositeDisposable.dispose();
    }

    /**
     * 点击事件统一接口处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only closes any open progress dialog; returning super keeps the normal back handling, so
        // the key still leaves the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //框架点击后退事件
                CustomDialog.closeProgressDialog();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 带Fragment索引的请求结果由 super 交给发起请求的Fragment(子Fragment亦可)
     *
     * @see android.app.Activity#onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A support Fragment's startActivityForResult puts FragmentActivity's own request index,
        // plus one, in the upper 16 bits; it is not a position in getFragments(). super keeps that
        // index with the requesting fragment (a child fragment too) and passes it the lower 16 bits.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Handler binds to the calling thread's Looper, so call this from the main thread; the
     * activity stays referenced until delayTime milliseconds pass, e.g. 1500 finishes it 1.5 s
     * later.
     */
    protected void finishDelayed(long delayTime) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            finish();
        }, delayTime);
    }
}

/*
 * Abstract base for the app's fragments that sets up shared services once and keeps one root view
 * for the fragment's whole life. onCreate prepares preferences, EventBus, the static ApiFactory
 * values and the layout id; onCreateView inflates that layout only the first time and calls
 * initView and otherMethod, later reusing the cached view. EventBus registration follows the view:
 * it is dropped in onDestroyView and taken again when the view returns, while onDestroy cancels
 * the fragment's Rx subscriptions.
 */
package com.dorlara.duokala.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlara.duokala.R;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.ApiService;
import com.dorlara.duokala.http.ErrorManager;
import com.dorlara.duokala.http.RxJavaHelper;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.utils.ADKSystemUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;

import retrofit2.Retrofit;

public abstract class BaseFragment extends Fragment {

    /**
     * 类日志TAG
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * 布局的引用资源文件
     */
    private int layoutResource;
    /**
     * 显示的视图
     */
    protected View mRootView;
    /**
     * 上下文
     */
    protected Context mContext;

    protected SharedPreferences mSetting;
    protected CompositeDisposable mCompositeDisposable;
    protected LocalBroadcastManager mBroadcastManager;
    protected ErrorManager mErrorManager;
    protected Context appContext;
    protected RxJavaHelper rxJavaHelper;

    private Unbinder bind;
    protected ApiFactory apiFactory;
    private ApiService apiService;
    private Retrofit retrofit;

    /**
     * 绑定EventBus，初始化请求工厂与通用组件
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate; getActivity and getContext are already set because onCreate
        // follows attachment.
        mSetting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        EventBus.getDefault().register(this);
        mContext = getContext();
        apiFactory = new ApiFactory();
        ApiFactory.apiToken = SpManager.getLoginToken(mSetting);
        ApiFactory.versionName = ADKSystemUtils.getVersionName(mContext);
        ApiFactory.versionCode = ADKSystemUtils.getVersionCode(mContext) + "";

        //生命周期容器
        mCompositeDisposable = new CompositeDisposable();
        //异常管理器
        mErrorManager = new ErrorManager(mContext);

        Log.e(TAG, "BaseFragment onCreate");
        // Read here so onCreateView has the layout id before inflating.
        layoutResource = setLayoutResource();
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        super.onCreate(savedInstanceState);
    }

    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned; otherwise adding it again would throw.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            // onDestroyView unbound the view fields and left the event bus, so the recreated view
            // binds and registers again.
            bind = ButterKnife.bind(BaseFragment.this, mRootView);
            EventBus.getDefault().register(this);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself;
            // initView and otherMethod therefore run once per fragment instance, not on each view
            // recreation.
            mRootView = inflater.inflate(layoutResource, container, false);
            //初始化布局控件
            bind = ButterKnife.bind(BaseFragment.this, mRootView);

            initView();
            otherMethod();
        }
        return mRootView;
    }


    /**
     * 获取布局引用资源文件
     *
     * @return
     */
    protected abstract int setLayoutResource();

    /**
     * initView
     */
    protected abstract void initView();

    /**
     * other Method
     */
    protected abstract void otherMethod();

    /**
     * Needs a host that extends AppCompatActivity, otherwise the cast throws; setHasOptionsMenu
     * lets this fragment take part in the options menu.
     */
    protected void initToolBar(Toolbar toolbar, String titleText) {
        toolbar.setTitle(titleText);
        toolbar.setTitleTextColor(Color.BLACK);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
    }

    protected void initToolBarBack(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.comm_ic_toolbar_head_back);
        // Closes the whole host activity, not just this fragment.
        toolbar.setNavigationOnClickListener((v) -> getActivity().finish());
    }

    @Override
    public void onDestroyView() {
        if (bind != null)
            bind.unbind();
        // Balances the register in onCreate or in onCreateView's cached branch, so each view
        // lifetime holds exactly one registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //释放生命周期容器中的请求
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Creates a new service proxy on each call; unlike BaseActivity there is no cacheTime variant.
     */
    protected ApiService getApiService() {
        retrofit = apiFactory.getRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * Changes the host window's alpha, from 0 transparent to 1 opaque, e.g. 0.5f dims the whole
     * window to half and 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}

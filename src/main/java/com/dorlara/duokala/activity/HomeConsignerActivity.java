/*
 * Hosts the shipper's main screen: a three-tab bar that switches fragments inside one container by
 * hiding and showing them, so each tab keeps its state. At startup it checks for a newer app
 * version and fetches a system notice and system config from the server. Each time the activity
 * starts, it refreshes the shipper's authorization status and caches it in App. The second tab
 * reads that cached status to decide whether to open the tab or send the user to an authorization
 * screen. Pressing Back twice within two seconds sends a "finish_action" broadcast.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.fragment.CreateOrderFragment;
import com.dorlara.duokala.activity.fragment.HomeShipperFragment;
import com.dorlara.duokala.activity.fragment.MineShipperFragment;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.AppUpdate;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.bean.SysConfig;
import com.dorlara.duokala.bean.SysNotice;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.UpdateManager;
import com.dorlara.duokala.service.LocationOnceService;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

/**
 * 主页-货主版主界面
 */
public class HomeConsignerActivity extends BaseActivity {

    /**
     * Index 0, 1 and 2 match tab 1, 2 and 3 in fragmentList, textViews, imageViews and both icon
     * arrays, so these arrays must stay the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * tabHostPreIndex is the tab shown before the latest click. replaceFragment hides it and
     * resets its style to normal.
     */
    private int tabHostPreIndex = 0;
    private int tabHostCurrIndex = 0;
    private TextView[] textViews;
    private ImageView[] imageViews;
    private int[] resourceNormal = {R.drawable.ic_duokala_home_01_n, R.drawable.ic_duokala_home_02_n,
            R.drawable.ic_duokala_home_03_n};
    private int[] resourceSelect = {R.drawable.ic_duokala_home_01_p, R.drawable.ic_duokala_home_02_p,
            R.drawable.ic_duokala_home_03_p};


    /**
     * 实现Activity的正文显示
     *
     * @param savedInstanceState
     */
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_home_consigner;
    }

    /**
     * super is not called, so no view or fragment state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保留activity的活动状态
    }

    /**
     * 初始化头部导航
     */
    @Override
    protected void initHeadView(Bundle savedInstanceState) {
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        requestPermission();
    }

    /**
     * 正文方法
     */
    @Override
    protected void bodyMethod() {

        // This must run before initFragment, which reads textViews and imageViews to highlight the
        // default tab.
        initTabPicAndTextResource();

        // Only the first fragment is added now. The other two are added the first time their tab
        // is shown.
        initFragment();

        checkVersion();

        sysnotice();


        sysconfig();

        //处理判定跳转界面
        Intent intent = getIntent();
        // An int_index of 1 clicks the second tab, so a launch from elsewhere goes through the
        // same authorization check as a user tap.
        if (intent.hasExtra("int_index") && intent.getIntExtra("int_index", 0) == 1) {
            findViewById(R.id.ll_home_tabhost2).performClick();
        }

        //单次定位
        startService(new Intent(mContext, LocationOnceService.class));
    }

    @Override
    protected void onStart() {
        // Refreshing on every start means the cached status is up to date after the user returns
        // from the authorization screens.
        super.onStart();
        //更新认证状态
        checkAuth();
    }

    /**
     * 初始化Tabhost图片和文字资源
     */
    private void initTabPicAndTextResource() {
        // The order of the three views must match the tab indexes used in tabHostClick.
        textViews = new TextView[]{
                findViewById(R.id.txt_tb_des1), findViewById(R.id.txt_tb_des2), findViewById(R.id.txt_tb_des3)};
        imageViews = new ImageView[]{
                findViewById(R.id.img_tb_pic1), findViewById(R.id.img_tb_pic2), findViewById(R.id.img_tb_pic3)};
    }

    /**
     * This event-bus handler for tag "home_page_jump" reacts only to index 1. It clicks the second
     * tab so the authorization check still applies.
     */
    @Subscriber(tag = "home_page_jump")
    private void tabJump(int index){
        if (index == 1){
            findViewById(R.id.ll_home_tabhost2).performClick();
        }
    }

    /**
     * Fragment相关处理
     */
    private void initFragment() {
        //创建需要显示的Fragment
        HomeShipperFragment homeShipperFragment = new HomeShipperFragment();
        CreateOrderFragment createOrderFragment = new CreateOrderFragment();
        MineShipperFragment mineShipperFragment = new MineShipperFragment();
        //存入集合
        fragmentList.add(homeShipperFragment);
        fragmentList.add(createOrderFragment);
        fragmentList.add(mineShipperFragment);
        //显示默认Fragment
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shipperFragment = fragmentList.get(0);
        // On first creation the fragment is new and not yet added, so the add branch runs.
        if (shipperFragment.isAdded()) {
            transaction.show(shipperFragment);
        } else {
            transaction.add(R.id.home_container, shipperFragment);
        }
        transaction.commit();
        //设置tabhost默认选中
        imageViews[tabHostCurrIndex].setImageResource(resourceSelect[tabHostCurrIndex]);
        textViews[tabHostCurrIndex].setTextColor(getResources().getColor(R.color.tab_p));
    }


    /**
     * The flag is static and volatile because the timer thread clears it while the main thread
     * reads it.
     */
    private static volatile Boolean isExit = false;

    /**
     * The first Back press sets the flag and starts a 2000 ms timer that clears it. A second press
     * before then takes the else branch. For example, presses at 0 s and 1.5 s exit, while presses
     * at 0 s and 2.5 s only show the toast twice.
     */
    private void exitApp() {
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // 结束这个Timer的线程
                    timer.cancel();
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            // The app exits through a broadcast rather than finish(), so any receiver registered
            // for "finish_action" can close itself.
            Intent intentAction = new Intent();
            intentAction.setAction("finish_action");
            sendBroadcast(intentAction);
        }
    }

    /**
     * Tab主页点击
     */
    public void tabHostClick(View v) {
        //记录上一个点击位置
        tabHostPreIndex = tabHostCurrIndex;
        switch (v.getId()) {
            case R.id.ll_home_tabhost1:
                tabHostCurrIndex = 0;
                // Clicking the tab that is already selected does nothing, which avoids hiding and
                // showing the same fragment.
                if (tabHostPreIndex == tabHostCurrIndex) {
                    return;
                }
                replaceFragment(tabHostPreIndex, fragmentList.get(0));
                break;
            case R.id.ll_home_tabhost2:
                // The status is the one cached by checkAuth. If it has not loaded yet (null), the
                // tab opens without any check.
                AuthStatus authStatus = (AuthStatus) App.getInstance().getParam("Domain_AuthStatus");
                // A status of -1 opens the authorization form. A status of 0 or 2 opens the status
                // screen. In both cases the method returns before changing tabHostCurrIndex, so
                // the selected tab stays the same.
                if (authStatus!=null&&authStatus.sh_status==-1){
                    startActivity(new Intent(mContext,AuthConsignerActivity.class));
                    return;
                }
                if (authStatus!=null&&(authStatus.sh_status==0||authStatus.sh_status==2)){
                    startActivity(new Intent(mContext,AuthStatusActivity.class));
                    return;
                }

                tabHostCurrIndex = 1;
                if (1 == tabHostPreIndex) {
                    return;
                }
                // preIndex was saved before the switch, so this hides the fragment that was on
                // screen before.
                replaceFragment(tabHostPreIndex, fragmentList.get(1));
                break;
            case R.id.ll_home_tabhost3:
                tabHostCurrIndex = 2;
                if (2 == tabHostPreIndex) {
                    return;
                }
                replaceFragment(tabHostPreIndex, fragmentList.get(2));
                break;
        }
    }

    /**
     * 隐藏上一个Fragment并显示当前点击的Fragment
     *
     * @param preIndex 上个Fragment
     * @param curFrag  当前点击Fragment
     */
    private void replaceFragment(int preIndex, Fragment curFrag) {
        //获取Fragment管理器
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏上一个Fragment
        transaction.hide(fragmentList.get(preIndex));
        //判断是否添加过
        if (curFrag.isAdded()) {
            // A fragment that was added earlier is shown again rather than added again. This keeps
            // a single instance and its state.
            transaction.show(curFrag);
        } else {
            //如果该Fragment，没有添加过，则添加到事务中
            transaction.add(R.id.home_container, curFrag);
        }
        //commit提交
        transaction.commitAllowingStateLoss();
        //Tab操作
        imageViews[preIndex].setImageResource(resourceNormal[preIndex]);
        // The previous tab gets the normal style and the current tab gets the selected style. This
        // relies on tabHostCurrIndex being set before the call.
        textViews[preIndex].setTextColor(ContextCompat.getColor(mContext, R.color.tab_n));
        imageViews[tabHostCurrIndex].setImageResource(resourceSelect[tabHostCurrIndex]);
        textViews[tabHostCurrIndex].setTextColor(ContextCompat.getColor(mContext, R.color.tab_p));
    }

    /**
     * 系统公告
     */
    private void sysnotice() {
        //封装参数
        Map<String, String> map = new HashMap<>();
        //添加签名
        map.put("sign", Signer.joinParams(map));
        // The request map contains only its signature, computed while the map was still empty.
        getApiService().sysNotice(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.result == 1) {
                SysNotice data = response.data;
                // A successful reply with no data shows nothing.
                if (data != null)
                    shownotice(data);
            } else {
                //其他错误码处理
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
            }
            //关闭Loading窗口
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            //其他错误处理，如网络异常
            throwable.printStackTrace();
        });
    }

    private void sysconfig() {
        Map<String, String> map = new HashMap<>();
        //添加签名
        map.put("sign", Signer.joinParams(map));
        getApiService().sysConfig(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.result == 1) {
                SysConfig data = response.data;
            } else {
                //其他错误码处理
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
            }
            //关闭Loading窗口
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            //其他错误处理，如网络异常
            throwable.printStackTrace();
        });
    }

    /**
     * The dialog shows the notice title and content. The OK button does nothing beyond closing it.
     */
    private void shownotice(SysNotice sysNotice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(sysNotice.title);
        builder.setMessage(sysNotice.content);
        builder.setPositiveButton("确定", (dialog, which) -> {
        });
        builder.create().show();
    }

    /**
     * 请求版本
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        // This sends platform "0" with the request.
        map.put("platform", "0");
        //添加签名
        map.put("sign", Signer.joinParams(map));
        getApiService().getCheckVersion(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.result == 1) {
                AppUpdate data = response.data;
                // This compares the installed version with the server's versions. For example,
                // with an installed version of 5, version_code 7 and min_version_code 6, a forced
                // update is shown. With version 6, an optional update is shown. With version 7,
                // nothing is shown.
                int versionCode = ADKSystemUtils.getVersionCode(mContext);
                UpdateManager manager = new UpdateManager(mContext);
                // Results other than 1 fall through silently. No update dialog appears and no
                // error handler is called.
                if (versionCode < data.version_code) {
                    if (versionCode < data.min_version_code) {
                        //强制更新
                        manager.showForceUpdateDialog(data);
                    } else {
                        //非强制更新
                        manager.showUpdateDialog(data);
                    }
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }


    /**
     * 请求认证状态
     */
    private void checkAuth() {
        Map<String, String> map = new HashMap<>();
        //添加签名
        map.put("sign", Signer.joinParams(map));
        // Errors are only logged, so the last cached status stays in use.
        getApiService().getShipperAuthStatus(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.result == 1) {
                AuthStatus data = response.data;
                // This stores the status under the key that tabHostClick reads for the second tab.
                App.getInstance().putParam("Domain_AuthStatus",data);
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }



    /**
     * The method returns false for every key, including Back, and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击回退键进入退出逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return false;
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void requestPermission() {
    }
}

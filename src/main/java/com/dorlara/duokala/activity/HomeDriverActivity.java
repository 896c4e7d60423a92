/*
 * Runs the driver's three-tab home screen. Its home, order-finding and personal fragments share
 * one container: the tab being left is hidden, and the next one is shown or added. bodyMethod
 * builds the tab view arrays and fragments, sends the version-check and system-notice requests,
 * may simulate a tab click from the "int_index" extra, and starts the location services. checkAuth
 * refreshes the auth status cached in App under "Domain_AuthStatus" on every onStart, and the
 * second tab reads that cache to decide whether order finding may open. A back press shows a hint,
 * and a second press within two seconds broadcasts an exit request.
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
import com.dorlara.duokala.activity.fragment.FindOrderFragment;
import com.dorlara.duokala.activity.fragment.HomeDriverFragment;
import com.dorlara.duokala.activity.fragment.MineDriverFragment;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.AppUpdate;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.bean.SysNotice;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.UpdateManager;
import com.dorlara.duokala.service.LocationOnceService;
import com.dorlara.duokala.service.LocationService;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

public class HomeDriverActivity extends BaseActivity {

    /**
     * Parallel to imageViews and to both drawable arrays: index 0, 1 and 2 match the three tab
     * containers in order.
     */
    private TextView[] textViews;
    private ImageView[] imageViews;
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * tabHostCurrIndex is the highlighted tab. tabHostPreIndex is the tab being left during a
     * click, and replaceFragment uses it to hide and un-highlight the old tab.
     */
    private int tabHostPreIndex = 0, tabHostCurrIndex = 0;
    /**
     * Indexed by tab position 0 to 2, so the order must match the view arrays and fragmentList.
     */
    private int[] resourceNormal = new int[]{R.drawable.ic_duokala_home_01_n, R.drawable.ic_duokala_home_04_n, R.drawable.ic_duokala_home_03_n};
    private int[] resourceSelect = new int[]{R.drawable.ic_duokala_home_01_p, R.drawable.ic_duokala_home_04_p, R.drawable.ic_duokala_home_03_p};

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_home_driver;
    }

    @Override
    protected void initView() {
        requestPermission();
    }

    @Override
    protected void bodyMethod() {
        //初始化底部菜单图片和文字资源
        initTabPicAndTextResource();

        // Must run after initTabPicAndTextResource, because it highlights tab 0 through the
        // imageViews and textViews arrays.
        initFragment();

        //检查版本更新
        checkVersion();

        //系统通知
        sysnotice();

        //根据主界面传递过来的int_index去模拟点击相应order(只含找货和我的)
        Intent intent = getIntent();
        // An "int_index" of 1 opens the find-order tab and 2 opens the personal tab. Any other
        // value stays on home. Clicking goes through tabHostClick, so the auth gate on tab 2 still
        // applies.
        if (intent.hasExtra("int_index")) {
            int intIndex = intent.getIntExtra("int_index", 0);
            if (intIndex == 1) {
                findViewById(R.id.ll_home_tabhost2).performClick();
            } else if (intIndex == 2) {
                findViewById(R.id.ll_home_tabhost3).performClick();
            }
        }

        //如果已认证就开始上传个人位置信息
        AuthStatus authStatus = (AuthStatus) App.getInstance().getParam("Domain_AuthStatus");
        // A null status does neither. Status 1 starts continuous location upload, and -1 only
        // shows a hint. checkAuth may start the same service again on success, which delivers
        // another start command rather than a second service instance.
        if (authStatus != null && authStatus.sh_status == 1) {
            Intent serviceIntent = new Intent(mContext, LocationService.class);
            startService(serviceIntent);
        }
        if (authStatus != null && authStatus.sh_status == -1) {
            ToastUtil.showShort(this, "您还未实名认证，点击找货提交资料即可购买订单！");
        }

        // The one-shot location service starts whatever the auth status is.
        Intent locationService = new Intent(mContext, LocationOnceService.class);
        startService(locationService);
    }

    //显示系统通知
    private void sysnotice() {
        Map<String, String> map = new HashMap<>();
        // The sign is computed from the map before the "sign" key is added, so here it covers no
        // other parameters.
        map.put("sign", Signer.joinParams(map));
        getApiService().sysNotice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means success, and only a non-null notice opens the dialog.
                    // Other results go to the shared error handler, and a network error is only
                    // printed.
                    if (response.result == 1) {
                        SysNotice sysNotice = response.data;
                        if (sysNotice != null) {
                            shownotice(sysNotice);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the cached status is current again after the user comes back
        // from an auth screen.
        checkAuth();
    }

    private void initTabPicAndTextResource() {
        textViews = new TextView[]{findViewById(R.id.txt_tb_des1), findViewById(R.id.txt_tb_des2), findViewById(R.id.txt_tb_des3)};
        imageViews = new ImageView[]{findViewById(R.id.img_tb_pic1), findViewById(R.id.img_tb_pic2), findViewById(R.id.img_tb_pic3)};
    }

    private void shownotice(SysNotice sysNotice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(sysNotice.title);
        builder.setMessage(sysNotice.content);
        // The button needs no action of its own, because AlertDialog dismisses itself when a
        // button is pressed.
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
        });
        builder.create().show();
    }

    private void initFragment() {
        HomeDriverFragment homeFragment = new HomeDriverFragment();
        FindOrderFragment orderFragment = new FindOrderFragment();
        MineDriverFragment mineFragment = new MineDriverFragment();

        fragmentList.add(homeFragment);
        fragmentList.add(orderFragment);
        fragmentList.add(mineFragment);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentList.get(0);
        // The fragments were just created, so on this path the home fragment is always added
        // rather than shown.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.home_container, fragment);
        }
        fragmentTransaction.commit();

        // tabHostCurrIndex is still 0 here, so the home tab icon and text get the selected look.
        imageViews[tabHostCurrIndex].setImageResource(resourceSelect[tabHostCurrIndex]);
        textViews[tabHostCurrIndex].setTextColor(getResources().getColor(R.color.tab_p));
    }

    /**
     * Handles EventBus posts tagged "home_page_jump". Only index 1 is acted on; it simulates a
     * tab-2 click so the auth gate still runs.
     */
    @Subscriber(tag = "home_page_jump")
    private void tabJump(int index) {
        if (index == 1) {
            findViewById(R.id.ll_home_tabhost2).performClick();
        }
    }

    @Subscriber(tag = "jump_order_limit_selection")
    public void jumpOrderLimitSelection(GoodsData goodsData) {
        // Opens the order limit screen for the posted goods. overridePendingTransition(0, 0) turns
        // off the transition animation.
        Intent intent = new Intent(mContext, OrderLimitSelectionActivity.class);
        intent.putExtra("Domain_GoodsData", goodsData);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void tabHostClick(View view) {
        // The current tab is saved as the previous one before any case runs. Example: on home (0),
        // tapping tab 3 sets pre=0 and cur=2, and replaceFragment(0, mine) hides home and
        // highlights tab 3. Tapping the tab already shown sets both to the same index and returns
        // with no transaction.
        tabHostPreIndex = tabHostCurrIndex;
        switch (view.getId()) {
            case R.id.ll_home_tabhost1:
                tabHostCurrIndex = 0;
                if (tabHostPreIndex == 0) {
                    return;
                }
                replaceFragment(tabHostPreIndex, fragmentList.get(0));
                break;
            case R.id.ll_home_tabhost2:
                //判断是否已认证
                AuthStatus authStatus = (AuthStatus) App.getInstance().getParam("Domain_AuthStatus");
                // Unverified drivers (-1) go to the submission screen, and pending or
                // rejected-like states (0 or 2) go to the status screen. Both return before
                // tabHostCurrIndex changes, so the highlight stays where it was. A null status or
                // 1 lets the tab open.
                if (authStatus != null && authStatus.sh_status == -1) {
                    Intent authIntent = new Intent(mContext, AuthDriverActivity.class);
                    startActivity(authIntent);
                    return;
                }
                if (authStatus != null && (authStatus.sh_status == 0 || authStatus.sh_status == 2)) {
                    Intent intent = new Intent(mContext, AuthStatusActivity.class);
                    startActivity(intent);
                    return;
                }

                tabHostCurrIndex = 1;
                if (1 == tabHostPreIndex) {
                    return;
                }
                replaceFragment(tabHostPreIndex, fragmentList.get(1));
                break;
            case R.id.ll_home_tabhost3:
                tabHostCurrIndex = 2;
                if (2 == tabHostPreIndex) {
                    return;
                }
                replaceFragment(tabHostPreIndex, fragmentList.get(2));
                break;
            default:
                break;
        }
    }

    /**
     * index is the outgoing tab, while the incoming tab is read from tabHostCurrIndex. Callers
     * must set tabHostCurrIndex before calling. commitAllowingStateLoss lets a click after the
     * state was saved commit without throwing.
     */
    private void replaceFragment(int index, Fragment nextFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragmentList.get(index));
        if (nextFragment.isAdded()) {
            fragmentTransaction.show(nextFragment);
        } else {
            fragmentTransaction.add(R.id.home_container, nextFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();

        imageViews[index].setImageResource(resourceNormal[index]);
        textViews[index].setTextColor(ContextCompat.getColor(mContext, R.color.tab_n));
        imageViews[tabHostCurrIndex].setImageResource(resourceSelect[tabHostCurrIndex]);
        textViews[tabHostCurrIndex].setTextColor(ContextCompat.getColor(mContext, R.color.tab_p));
    }

    private void requestPermission() {
    }

    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        // The version check sends platform "0" plus the sign.
        map.put("platform", "0");
        map.put("sign", Signer.joinParams(map));
        getApiService().getCheckVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        final AppUpdate appUpdate = response.data;
                        int appVerCode = ADKSystemUtils.getVersionCode(mContext);
                        UpdateManager updateManager = new UpdateManager(mContext);
                        // Installed code below version_code offers an update, and below
                        // min_version_code forces one. Example: server version 7, minimum 6.
                        // Installed 5 gets the forced dialog, 6 gets the optional one, and 7 gets
                        // nothing. A result other than 1 is ignored.
                        if (appVerCode < appUpdate.version_code) {
                            if (appVerCode < appUpdate.min_version_code) {
                                updateManager.showForceUpdateDialog(appUpdate);
                            } else {
                                updateManager.showUpdateDialog(appUpdate);
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void checkAuth() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", Signer.joinParams(map));
        getApiService().getShipperAuthStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        AuthStatus authStatus = response.data;
                        // The response data is cached as returned, even if null. bodyMethod and
                        // the tab-2 gate read this cached value.
                        App.getInstance().putParam("Domain_AuthStatus", authStatus);

                        //收到审核通过信息，开启服务上传个人信息
                        if (authStatus != null && authStatus.sh_status == 1) {
                            Intent serviceIntent = new Intent(mContext, LocationService.class);
                            startService(serviceIntent);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    // State is not saved, so fragments are not restored on recreation
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers exit handling, and every key returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return false;
    }

    /**
     * Static, so the two-press window is shared by all instances. It is volatile because the Timer
     * thread clears it.
     */
    private static volatile Boolean isExit = false;

    private void exitApp() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Each first press starts a Timer. Its task clears the flag after 2000 ms and then
            // cancels the timer to end its thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    // 结束这个Timer的线程
                    timer.cancel();
                }
            }, 2000);
        } else {
            // The second press inside the window does not finish this activity directly. It
            // broadcasts "finish_action" for any registered receiver to act on.
            Intent intent = new Intent();
            intent.setAction("finish_action");
            sendBroadcast(intent);
        }
    }
}

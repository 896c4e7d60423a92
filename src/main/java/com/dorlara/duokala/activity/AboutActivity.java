/*
 * Runs the About screen's entries: it shows the installed version name, checks the server for an
 * update, opens the app market page for rating, opens the agreement page and logs out from the
 * cancellation entry. Each network entry shows a progress dialog when tapped, and both the success
 * and the error callback of its request close it again. Requests run on the io scheduler and their
 * replies are handled on the main thread, so the callbacks can touch views and dialogs directly.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.AppUpdate;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.UpdateManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * About screen: the installed version, a manual update check, rating in the app market, the
 * service agreement and account cancellation. There is no cancellation endpoint, so that entry
 * only offers to log out.
 */
public class AboutActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;
    TextView txtVersionName;
    RelativeLayout rlUpdate;
    RelativeLayout rlScore;
    RelativeLayout rlFalv;
    RelativeLayout rlZxzh;
    TextView txtMiit;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_about;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("关于我们");
    }

    @Override
    protected void initView() {
        // The version name gets a "v" prefix, so a version name of 1.2.0 shows as v1.2.0.
        txtVersionName.setText("v" + ADKSystemUtils.getVersionName(mContext));
        // ICP备案号, plain text; the number is a placeholder to fill in like the keys in App.
        txtMiit.setText("ICP备案号：YOUR_ICP_NUMBER");
        //检查更新
        rlUpdate.setOnClickListener(v -> {
            // The dialog shown here is closed at the end of checkVersion's reply or error
            // callback.
            CustomDialog.showProgressDialog(mContext);
            checkVersion();
        });
        //去评分
        rlScore.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtil.showShort(mContext, "未找到应用市场");
            }
        });
        //法律条款
        rlFalv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // WebViewActivity chooses its page from int_index, and this entry passes 0.
            intent.putExtra("int_index", 0);
            startActivity(intent);
        });
        //注销账号
        rlZxzh.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("注销账号请联系客服办理，是否先退出当前登录？");
            builder.setNegativeButton("取消", null);
            // Only the positive button does anything; the negative button has a null listener and
            // just dismisses the dialog.
            builder.setPositiveButton("退出", (dialog, which) -> {
                CustomDialog.showProgressDialog(mContext);
                logout();
            });
            builder.create().show();
        });
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Same comparison as the home screens, but an up-to-date install is told so.
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "0");
        // Signer.joinParams is called while the map holds only platform, so sign is added last.
        map.put("sign", Signer.joinParams(map));
        getApiService().getCheckVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        AppUpdate appUpdate = response.data;
                        int appVerCode = ADKSystemUtils.getVersionCode(mContext);
                        UpdateManager updateManager = new UpdateManager(mContext);
                        // For example, installed code 5 with version_code 7 and min_version_code 6
                        // gives a forced update, installed 6 gives an optional one, and installed
                        // 7 or higher gets the toast.
                        if (appVerCode < appUpdate.version_code) {
                            if (appVerCode < appUpdate.min_version_code) {
                                updateManager.showForceUpdateDialog(appUpdate);
                            } else {
                                updateManager.showUpdateDialog(appUpdate);
                            }
                        } else {
                            ToastUtil.showShort(mContext, "已是最新版本");
                        }
                    } else {
                        // Any result other than 1 goes to the shared error handler, and no update
                        // dialog is shown.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 退出登录, as on the Mine screens.
     */
    private void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().logout(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The change is posted before the stored login info is removed, under the
                        // on_user_change_success tag.
                        EventBus.getDefault().post(true, "on_user_change_success");
                        ToastUtil.showShort(mContext, "已退出");
                        SpManager.removeLoginInfo(mSetting);
                        SpManager.saveAliasStatus(mSetting, false);
                        // Login opens 1000 ms later. CLEAR_TASK with NEW_TASK removes every
                        // activity in the task, so back cannot return to the logged-in screens.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }, 1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The progress dialog closes at once, before the delayed switch to login.
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}

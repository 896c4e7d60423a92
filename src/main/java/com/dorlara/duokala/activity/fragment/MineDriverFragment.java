/*
 * Builds the driver's "mine" screen, which shows the user's profile from the server and links to
 * the other driver screens. It also switches between driver and consigner identity, toggles push
 * notifications and logs out. getUserInfo runs on every onStart and on pull-to-refresh, and stores
 * appUser, which the edit-profile and share buttons read later. changeUserIdentity and logout each
 * post "on_user_change_success" on EventBus, rewrite the saved login data through SpManager, then
 * after a short delay restart the task at a home or login screen. All three requests run on the io
 * scheduler, deliver on the main thread, and close the progress dialog and refresh spinner whether
 * they succeed or fail.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.AboutActivity;
import com.dorlara.duokala.activity.BuyvipActivity;
import com.dorlara.duokala.activity.CaleActivity;
import com.dorlara.duokala.activity.DriverOrderActivity;
import com.dorlara.duokala.activity.HomeConsignerActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.LoginActivity;
import com.dorlara.duokala.activity.OftenDriverLineListActivity;
import com.dorlara.duokala.activity.ShearActivity;
import com.dorlara.duokala.activity.UserInfoActivity;
import com.dorlara.duokala.activity.WalletActivity;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseFragment;
import com.dorlara.duokala.bean.AppUser;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.bean.Token;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.service.LocationOnceService;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 司机主页-我的界面
 */
public class MineDriverFragment extends BaseFragment {
    /**
     * Bound by MineDriverFragment_ViewBinding. Its visibility follows the audit status: it is
     * shown only when sh_status is 1.
     */
    Button btnChangeUserInfo;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the last successful getUserInfo result. It is null until the first fetch succeeds, and
     * each later success replaces it.
     */
    private AppUser appUser;
    /**
     * Read once in initView and not updated after a switch. A value of 0 offers "switch to
     * consigner", picks the consigner home after a switch, and selects which saved push setting
     * applies.
     */
    private int loginIdentityType;

    /**
     * Returns the layout that BaseFragment inflates for this screen.
     */
    @Override
    protected int setLayoutResource() {
        return R.layout.fm_mine_driver;
    }


    /**
     * 初始化控件数据和设置相关事件
     */
    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        // Pulling down refetches the profile. getUserInfo stops the spinner in both its success
        // and error handlers.
        swipeRefreshLayout.setOnRefreshListener(() -> getUserInfo());
        //修改个人信息
        btnChangeUserInfo.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            // Passes whatever appUser currently holds, so the edit screen sees the data from the
            // most recent successful fetch.
            intent.putExtra("Domain_AppUser", appUser);
            startActivity(intent);
        });
        llWallet.setOnClickListener((v) -> {
            startActivity(new Intent(mContext, WalletActivity.class));
        });
        // These rows only open their screens, with no extras and no result expected.
        llMineOrder.

                setOnClickListener((v) ->

                {
                    startActivity(new Intent(mContext, DriverOrderActivity.class));
                });
        llOftenDriverLine.

                setOnClickListener((v) ->

                {
                    startActivity(new Intent(mContext, OftenDriverLineListActivity.class));
                });
        llMoneyCalc.

                setOnClickListener((v) ->

                {
                    startActivity(new Intent(mContext, CaleActivity.class));
                });
        //关于
        llAbout.

                setOnClickListener((v) ->

                {
                    startActivity(new Intent(mContext, AboutActivity.class));
                });
        //联系客服
        llKefu.

                setOnClickListener((v) ->

                {
                    // Uses the host activity's fragment manager, so the dialog is shown with the
                    // tag "kefu_dialog" at activity level.
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    new HomeKefuDialogFragment().show(supportFragmentManager, "kefu_dialog");
                });
//分享
        ll_sheare.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, ShearActivity.class);
            // appUser is only set once getUserInfo has succeeded; until then the user counts as
            // not VIP.
            intent.putExtra("is_vip", appUser != null && appUser.is_vip != 0);
            startActivity(intent);
        });
        loginIdentityType = SpManager.getLoginIdentityType(mSetting);
        // Identity type 0 offers the consigner identity, and any other value offers the driver
        // identity.
        if (loginIdentityType == 0) {
            btnChangeLogin.setText("切换为货主");
        } else {
            btnChangeLogin.setText("切换为司机");
        }
        //切换身份
        btnChangeLogin.setOnClickListener((v) ->

        {
            // The same 0 test as the button text, so the confirmation always names the identity
            // shown on the button.
            String changeUserIdentityText =
                    loginIdentityType == 0 ?
                            MessageFormat.format("是否切换为“{0}”身份？", "货主") :
                            MessageFormat.format("是否切换为“{0}”身份？", "司机");
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(changeUserIdentityText);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("切换", (dialog, which) ->

            {
                // The progress dialog opens before the request; changeUserIdentity closes it on
                // success, on server error and on network failure.
                CustomDialog.showProgressDialog(mContext, "正在切换");
                changeUserIdentity();
            });
            builder.create().

                    show();
        });
        //推送通知开关
        sw_push_switch.setChecked(SpManager.pushSwitch(mSetting, loginIdentityType));
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The setting is stored per identity type, so driver and consigner keep separate
                // push preferences, and JPush is then resumed or stopped to match.
                SpManager.savePushSwitch(mSetting, loginIdentityType, isChecked);
                if (isChecked) {
//开启通知推送
                    JPushInterface.resumePush(getActivity());
                } else {
                    JPushInterface.stopPush(getActivity());
//关闭通知推送
                }
            }
        };
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // neither re-saves it nor calls JPush.
        sw_push_switch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 其它方法
     */
    @Override
    protected void otherMethod() {
        //退出
        btnLogout.setOnClickListener((v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否退出登录？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("退出", (dialog, which) -> {
                // logout closes this dialog in every outcome.
                CustomDialog.showProgressDialog(mContext);
                logout();
            });
            builder.create().show();
        });

        // Starts the one-shot location service each time otherMethod runs.
        Intent serviceIntent = new Intent(mContext, LocationOnceService.class);
        mContext.startService(serviceIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The spinner is shown by hand because the fetch here does not start from a swipe gesture.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getUserInfo();
        // The cached audit status updates the edit button and badge right away. getUserInfo later
        // applies the same sh_status rule with fresh data, and a null cache leaves visibility
        // unchanged until then.
        AuthStatus authStatus = (AuthStatus) App.getInstance().getParam("Domain_AuthStatus");
        if (null != authStatus) {
            if (authStatus.sh_status != 1) {
                btnChangeUserInfo.setVisibility(View.INVISIBLE);
                imgAuthOk.setVisibility(View.INVISIBLE);
            } else {
                btnChangeUserInfo.setVisibility(View.VISIBLE);
                imgAuthOk.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更换登录身份
     */
    public void changeUserIdentity() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the map while it is still empty, so the request carries
        // only the sign entry.
        params.put("sign", Signer.joinParams(params));
        getApiService().changeUserIdentity(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((response) -> {
                    // A result of 1 means success; every other code goes to the shared error
                    // handler.
                    if (response.result == 1) {
                        // The push alias status is reset to false, so it will be set again for the
                        // new account.
                        SpManager.saveAliasStatus(mSetting, false);
                        //通知切换成功
                        EventBus.getDefault().post(true, "on_user_change_success");
                        Token data = response.data;
                        String loginToken = response.data.token;
                        // The new token is installed in ApiFactory for later requests and also
                        // saved, so it survives a restart.
                        ApiFactory.apiToken = loginToken;
                        SpManager.saveLoginToken(mSetting, loginToken);
                        SpManager.saveLoginPushToken(mSetting, data.push_token);
                        SpManager.saveLoginIdentityType(mSetting,response.data.user_role);
                        // Navigation waits 500 ms after the event is posted. The target is chosen
                        // from the old identity: 0 (driver) goes to the consigner home, and
                        // anything else goes to the driver home.
                        new Handler().postDelayed(() -> {
                            if (loginIdentityType == 0) {
                                Intent intent = new Intent(mContext, HomeConsignerActivity.class);
                                // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot
                                // return to screens from the previous identity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                Intent intent = new Intent(mContext, HomeDriverActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }, 500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Runs after both the success and the server-error branch.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Assigned by MineDriverFragment_ViewBinding and set back to null by its unbind.
     */
    ImageView imgPortrait;
    TextView txtName;
    ImageView imgAuthOk;
    TextView txtTel;
    RatingBar ratingBar;
    TextView txtCompany;
    Button btnChangeLogin;
    LinearLayout llMineOrder;
    LinearLayout llOftenDriverLine;
    LinearLayout llWallet;
    LinearLayout llMoneyCalc;
    LinearLayout llAbout;
    LinearLayout llKefu;
    LinearLayout ll_sheare;
    Button btnLogout;
    ImageView image_vip;
    TextView txt_integral;
    Switch sw_push_switch;

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getUserInfo(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((response) -> {
                    // Only a result of 1 replaces appUser and refreshes the views; any other code
                    // leaves the old data on screen.
                    if (response.result == 1) {
                        appUser = response.data;
                        txtName.setText(appUser.true_name);
                        txtTel.setText(appUser.mobile);
                        txtCompany.setText(appUser.company);
                        // The click action is replaced on each fetch: a non-VIP user goes to the
                        // purchase screen, and a VIP user goes to the share screen with is_vip set
                        // to true.
                        if (appUser.is_vip == 0) {
                            image_vip.setImageResource(R.drawable.un_vip);

                            image_vip.setOnClickListener((v) -> {
                                startActivity(new Intent(mContext, BuyvipActivity.class));
                            });
                        } else {
                            image_vip.setImageResource(R.drawable.vip);
                            Intent intent = new Intent(mContext, ShearActivity.class);
                            intent.putExtra("is_vip", true);
                            image_vip.setOnClickListener((v) -> {
                                startActivity(intent);
                            });
                        }
                        // The score arrives as text. For example, "4.5" becomes a 4.5 rating, and
                        // an empty or null score leaves the previous rating.
                        if (!TextUtils.isEmpty(appUser.score)) {
                            float rating = Float.parseFloat(appUser.score);
                            ratingBar.setRating(rating);
                        }
                        txt_integral.setText("积分:" + appUser.integral);
                        // The avatar is loaded only when a URL is present; otherwise the current
                        // image stays.
                        if (!TextUtils.isEmpty(appUser.avatar)) {
                            Picasso.with(mContext).load(appUser.avatar).into(imgPortrait);
                        }

                        // An sh_status of 1 shows the edit button and the audit badge, and any
                        // other value hides both while keeping their space in the layout.
                        if (appUser.sh_status != 1) {
                            btnChangeUserInfo.setVisibility(View.INVISIBLE);
                            imgAuthOk.setVisibility(View.INVISIBLE);
                        } else {
                            btnChangeUserInfo.setVisibility(View.VISIBLE);
                            imgAuthOk.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * 退出登录
     */
    public void logout() {
        Map<String, String> params = new HashMap<>();
        // Signed over the empty map, the same way as the other two requests.
        params.put("sign", Signer.joinParams(params));
        getApiService().logout(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((response) -> {
                    if (response.result == 1) {
                        // 通知退出登录成功
                        EventBus.getDefault().post(true, "on_user_change_success");
                        ToastUtil.showShort(mContext, "已退出");
                        //清除sp使用过的数据
                        SpManager.removeLoginInfo(mSetting);
                        SpManager.saveAliasStatus(mSetting, false);
                        // After 1000 ms, the login screen opens in a cleared task and the current
                        // activity finishes.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }, 1000);
                    } else {
                        // A server error keeps the session, and only the shared handler reports
                        // it.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }
}

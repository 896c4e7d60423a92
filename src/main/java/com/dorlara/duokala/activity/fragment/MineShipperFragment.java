/*
 * Shows the signed-in user's profile page: it fetches user info from the API, fills in name,
 * phone, company, points, rating, avatar and VIP badge, and wires rows and buttons that open other
 * screens. onStart shows the refresh spinner and calls getUserInfo. Every API method signs an
 * empty parameter map, runs the call on the IO scheduler and handles the result on the main
 * thread. On both success and failure it closes the progress dialog and stops the spinner.
 * Identity switching and logout are confirmed through dialogs, save new login state through
 * SpManager and, after a short delay, restart the app's task at a home or login screen.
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
import com.dorlara.duokala.activity.ConsignerOrderActivity;
import com.dorlara.duokala.activity.HomeConsignerActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.LoginActivity;
import com.dorlara.duokala.activity.OftenSourceOfGoodsListActivity;
import com.dorlara.duokala.activity.SafeDefaultActivity;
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

public class MineShipperFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    ImageView imgPortrait;
    TextView txtName;
    ImageView imgAuthOk;
    TextView txtTel;
    RatingBar ratingBar;
    TextView txtCompany;
    Button btnChangeLogin;
    Button btnChangeUserInfo;
    LinearLayout llMineOrder;
    LinearLayout llOftenSendGoods;
    LinearLayout llWallet;
    LinearLayout llWarranty;
    LinearLayout llMoneyCalc;
    LinearLayout llAbout;
    LinearLayout llKefu;
    LinearLayout ll_sheare;
    ImageView image_vip;
    Button btnLogout;
    TextView txtintegral;

    Switch sw_push_switch;  //推送开关

    /**
     * Last profile returned by getUserInfo, null until the first successful response; the edit
     * button passes it to UserInfoActivity.
     */
    private AppUser appUser;
    /**
     * Identity read from SpManager once in initView and not updated after a switch, so
     * changeUserIdentity routes by the identity held before switching.
     */
    private int loginIdentityType;

    /**
     * Set true when a loaded profile has is_vip other than 0; nothing here sets it back to false.
     * The share row forwards it to ShearActivity.
     */
    private boolean is_vip=false;

    @Override
    protected int setLayoutResource() {
        // The view ids in this layout must match those looked up in
        // MineShipperFragment_ViewBinding.
        return R.layout.fm_mine_shipper;
    }

    @Override
    protected void initView() {
        // Hides the warranty row when SpManager reports the TPhone flag; its click listener is
        // still set below.
        if (SpManager.isTPhone(mSetting)) {
            llWarranty.setVisibility(View.GONE);
        }
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        // Pull-to-refresh only reloads user info; getUserInfo's response handlers stop the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> getUserInfo());

        btnChangeUserInfo.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            // Passes the last loaded profile, so the extra reflects whatever getUserInfo most
            // recently stored.
            intent.putExtra("Domain_AppUser", appUser);
            startActivity(intent);
        });
        llWallet.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WalletActivity.class);
            startActivity(intent);
        });
        llWarranty.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SafeDefaultActivity.class);
            startActivity(intent);
        });
        llMineOrder.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ConsignerOrderActivity.class);
            startActivity(intent);
        });
        llOftenSendGoods.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OftenSourceOfGoodsListActivity.class);
            startActivity(intent);
        });
        llMoneyCalc.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CaleActivity.class);
            startActivity(intent);
        });
        llAbout.setOnClickListener(view -> {
            startActivity(new Intent(mContext, AboutActivity.class));
        });
        llKefu.setOnClickListener(v -> {
            // Shows the customer-service dialog under the tag kefu_dialog in the host activity's
            // fragment manager.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            HomeKefuDialogFragment homeKefuDialogFragment=new HomeKefuDialogFragment();
            homeKefuDialogFragment.show(fm,"kefu_dialog");
        });
        //分享
        ll_sheare.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, ShearActivity.class);
            // Forwards the current is_vip flag, which stays false until getUserInfo has seen a VIP
            // profile.
            intent.putExtra("is_vip",is_vip);
            startActivity(intent);

        });
        loginIdentityType = SpManager.getLoginIdentityType(mSetting);
        // Identity 0 offers switching to shipper (货主), and any other value to driver (司机). The
        // same test picks the confirmation text and the home screen opened after switching.
        if (loginIdentityType == 0) {
            btnChangeLogin.setText("切换为货主");
        } else {
            btnChangeLogin.setText("切换为司机");
        }
        btnChangeLogin.setOnClickListener(view -> {
            String tip="";
            if (loginIdentityType == 0) {
                tip = MessageFormat.format("是否切换为“{0}”身份？", "货主");
            } else {
                tip = MessageFormat.format("是否切换为“{0}”身份？", "司机");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(tip);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("切换", (di, i) -> {
                // The progress dialog shown on confirm is closed by changeUserIdentity's handlers
                // on success, server error or network failure.
                CustomDialog.showProgressDialog(mContext, "正在切换");
                changeUserIdentity();
            });
            builder.create().show();
        });
        //读取
        sw_push_switch.setChecked(SpManager.pushSwitch(mSetting,loginIdentityType));
        CompoundButton.OnCheckedChangeListener pushSwitchListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice per identity type, then resumes or stops JPush delivery to
                // match it.
                SpManager.savePushSwitch(mSetting,loginIdentityType,isChecked);

                if(isChecked) {
                    JPushInterface.resumePush(getActivity());
                }else{
                    JPushInterface.stopPush(getActivity());
                }
            }
        } ;
        sw_push_switch.setOnCheckedChangeListener(pushSwitchListener);
    }

    @Override
    protected void otherMethod() {
        // The positive button of the confirmation dialog shows a progress dialog that logout's
        // handlers close on every outcome.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否退出登录？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("退出", (di, i) -> {
                    CustomDialog.showProgressDialog(mContext);
                    logout();
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the refresh spinner while getUserInfo runs; its handlers stop it.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getUserInfo();
        // Auth status comes from the app-wide parameter cache, not from this fragment's own
        // requests.
        AuthStatus authStatus = (AuthStatus) App.getInstance().getParam("Domain_AuthStatus");
        // With no cached auth status, the button and icon keep their previous visibility. The edit
        // button and the auth icon are visible only when sh_status is 1.
        if (authStatus != null) {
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
     * 切换用户身份
     */
    public void changeUserIdentity() {
        Map<String, String> params = new HashMap<>();
        // The sign is computed from the map before the sign key is added, so it covers only what
        // the map holds at that point, here nothing.
        params.put("sign", Signer.joinParams(params));
        getApiService().changeUserIdentity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // On success, the new token replaces ApiFactory.apiToken, and the token,
                        // push token and role are saved, so later requests and the next launch use
                        // the new identity. Listeners tagged on_user_change_success are notified
                        // first.
                        SpManager.saveAliasStatus(mSetting, false);
                        EventBus.getDefault().post(true, "on_user_change_success");
                        Token token = response.data;
                        ApiFactory.apiToken = token.token;
                        SpManager.saveLoginToken(mSetting, response.data.token);
                        SpManager.saveLoginPushToken(mSetting, token.push_token);
                        SpManager.saveLoginIdentityType(mSetting, response.data.user_role);
                        // After 500 ms, opens the target home screen in a cleared task and
                        // finishes this activity, so Back cannot return to the old identity's
                        // screens. loginIdentityType still holds the old value: 0 leads to
                        // HomeConsignerActivity, and any other value leads to HomeDriverActivity.
                        new Handler().postDelayed(() -> {
                            if (loginIdentityType == 0) {
                                Intent intent = new Intent(mContext, HomeConsignerActivity.class);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                Intent intent = new Intent(mContext, HomeDriverActivity.class);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }, 500);
                    } else {
                        // A result other than 1 goes to the shared error manager; the dialog and
                        // spinner are still closed below.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Network or other failures show a toast and close the same dialog and spinner
                    // as the response path.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * 获取 用户基本信息
     */
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // A result of 1 means success, and the profile replaces appUser for later
                        // edit clicks.
                        appUser = response.data;
                        txtName.setText(appUser.true_name);
                        txtTel.setText(appUser.mobile);
                        txtCompany.setText(appUser.company);
                        // Points are shown with the 积分: prefix; for example, integral 120 displays
                        // 积分:120.
                        txtintegral.setText("积分:" + appUser.integral);
                        // is_vip 0 shows the non-VIP badge, which links to the VIP purchase
                        // screen. Any other value sets is_vip and links the badge to ShearActivity
                        // with is_vip true. Each refresh replaces the badge's click listener.
                        if(appUser.is_vip==0){
                            image_vip.setImageResource(R.drawable.un_vip);
                            image_vip.setOnClickListener(v->{
                                startActivity(new Intent(mContext,BuyvipActivity.class));
                            });
                        }
                        else
                        {
                            is_vip = true;
                            image_vip.setImageResource(R.drawable.vip);
                            Intent intent = new Intent(mContext, ShearActivity.class);
                            intent.putExtra("is_vip",true);
                            image_vip.setOnClickListener(v->{

                                startActivity(intent);

                            });
                        }
                        // Score arrives as a string. An empty or null value leaves the rating bar
                        // unchanged; otherwise it is parsed, so "4.5" sets a rating of 4.5.
                        if (!TextUtils.isEmpty(appUser.score)) {
                            Float score = Float.parseFloat(appUser.score);
                            ratingBar.setRating(score);
                        }
                        // Loads the avatar only when a URL is present, so an empty value keeps the
                        // current image.
                        if (!TextUtils.isEmpty(appUser.avatar)) {
                            Picasso.with(mContext)
                                    .load(appUser.avatar)
                                    .into(imgPortrait);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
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
        params.put("sign", Signer.joinParams(params));
        getApiService().logout(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // On success, listeners are notified, saved login info is removed and the
                        // alias status is reset before LocationOnceService is started.
                        EventBus.getDefault().post(true, "on_user_change_success");
                        ToastUtil.showShort(mContext, "已退出");
                        SpManager.removeLoginInfo(mSetting);
                        SpManager.saveAliasStatus(mSetting, false);
                        Intent serviceIntent=new Intent(mContext, LocationOnceService.class);
                        mContext.startService(serviceIntent);

                        // After 1000 ms, LoginActivity becomes the only screen in a new task and
                        // this activity is finished.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, LoginActivity.class);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }, 1000);
                    } else {
                        // Server errors leave login state untouched; the dialog and spinner are
                        // closed below.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

}

/*
 * Shows the state of the user's real-name verification and lets a rejected user start it again.
 * initView picks the message from intent extras: one extra means pending, another means failure
 * with a server fetch, and with neither it falls back to an AuthStatus cached in App params. The
 * retry button closes this page and opens the driver or consigner verification page by the stored
 * login role. finish opens the role's home page when this is the only open activity.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class AuthStatusActivity extends BaseActivity {
  ImageView imgBack;
  TextView txtHeadTitle;
  ImageView imgStatus;
  TextView txtStatusMsg;
  TextView txtFailMsg;
  Button btnAgain;

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("身份验证");
  }

  @Override
  public void finish() {
    if(ADKSystemUtils.getActivitiesByApplication(this.getApplication()).size()==1){
      //当前页面是唯一打开的页面时，关闭前跳转到对应角色的主页
      int roleType= SpManager.getLoginIdentityType(mSetting);
      // Role 0 opens the driver home, and any other stored value opens the consigner home.
      if(roleType==0){
        Intent intent = new Intent(mContext, HomeDriverActivity.class);
        startActivity(intent);
      }else{
        Intent intent = new Intent(mContext, HomeConsignerActivity.class);
        startActivity(intent);
      }
    }
    super.finish();
  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    // Only the presence of the extra is tested, so the extra counts even when it carries false.
    if (intent.hasExtra("boolean_auth_success")) {
      // 实名信息审核中
      txtStatusMsg.setText("您的实名信息正在审核中，请耐心等待");
      btnAgain.setVisibility(View.INVISIBLE);
    } else {
      if (intent.hasExtra("boolean_is_request_server")) {
        // 实名信息审核失败，跳转到本页面要主动拉取服务器数据
        txtStatusMsg.setText("您的实名认证审核失败");
        // The reason stays blank until checkAuth receives the server's answer.
        txtFailMsg.setText("");
        btnAgain.setVisibility(View.VISIBLE);
        // Both callbacks in checkAuth close this dialog, whether the request succeeds or fails.
        CustomDialog.showProgressDialog(mContext);
        checkAuth();
      } else {
        AuthStatus authStatus = (AuthStatus) App.getInstance().getParam("Domain_AuthStatus");
        if (authStatus == null) {
          txtStatusMsg.setText("您的实名信息正在审核中，请耐心等待");
          btnAgain.setVisibility(View.INVISIBLE);
        } else {
          // Only status 2 counts as rejected. Any other value shows the pending text and hides the
          // retry button.
          if (authStatus.sh_status == 2) {
            txtStatusMsg.setText("您的实名认证审核失败");
            String failStr = MessageFormat.format("失败原因：{0}", authStatus.refuse_reason);
            txtFailMsg.setText(failStr);
            btnAgain.setVisibility(View.VISIBLE);
          } else {
            txtStatusMsg.setText("您的实名信息正在审核中，请耐心等待");
            btnAgain.setVisibility(View.INVISIBLE);
          }
        }
      }
    }
  }

  @Override
  protected void bodyMethod() {
    btnAgain.setOnClickListener(view -> {
      // 先关闭本页：它是唯一的页面时finish先打开主页，认证页随后打开在主页之上
      finish();
      // finish() does not end this lambda, so the role lookup and startActivity still run after
      // it.
      int roleType = SpManager.getLoginIdentityType(mSetting);
      if (roleType == 0) {
        Intent intent = new Intent(mContext, AuthDriverActivity.class);
        startActivity(intent);
      } else {
        Intent intent = new Intent(mContext, AuthConsignerActivity.class);
        startActivity(intent);
      }
    });
  }

  private void checkAuth() {
    // No request parameters are sent. The sign is computed over the empty map and then added as
    // the only entry.
    Map<String, String> paramsMap = new HashMap<>();
    String sign = Signer.joinParams(paramsMap);
    paramsMap.put("sign", sign);
    getApiService().getShipperAuthStatus(paramsMap)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseHttpResponse -> {
          if (baseHttpResponse.result == 1) {
            AuthStatus authStatus = baseHttpResponse.data;
            // Caches the status under the same key that initView reads, so a later open without
            // extras shows this result.
            App.getInstance().putParam("Domain_AuthStatus", authStatus);
            txtStatusMsg.setText("您的实名认证审核失败");
            String failStr = MessageFormat.format("失败原因：{0}", authStatus.refuse_reason);
            txtFailMsg.setText(failStr);
          } else {
            // On a non-1 result, the page keeps the failure text with a blank reason.
            mErrorManager.serverResponseErrorHandler(baseHttpResponse.result, baseHttpResponse.message);
          }
          CustomDialog.closeProgressDialog();

        }, throwable -> {
          throwable.printStackTrace();
          ToastUtil.showShort(mContext, "网络异常，请稍后再试");
          CustomDialog.closeProgressDialog();
        });
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_auth_status;
  }
}

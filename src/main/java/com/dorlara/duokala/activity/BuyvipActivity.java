/*
 * Sells a VIP membership, paid through WeChat Pay or Alipay. bodyMethod loads the system config to
 * show the price and the points rules. Tapping one of the two check images sets payType, 1 for
 * WeChat or 2 for Alipay, and the buy button then asks the server's upgradeVip for payment data
 * with that type. For WeChat, wxPay only sends the request through the WeChat SDK. For Alipay, the
 * pay call runs on a worker thread and its result map goes to aliHandler on the main thread. A
 * success there refreshes user info and restarts the role's home page.
 */
package com.dorlara.duokala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.PayInfo;
import com.dorlara.duokala.bean.SysConfig;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.pay.ali.PayResult;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BuyvipActivity extends BaseActivity {
  /**
   * Tags Message objects from aliPay so handleMessage recognises Alipay results.
   */
  private static final int SDK_PAY_FLAG = 1;

  ImageView imgBack;
  TextView txtHeadTitle;
  TextView vipinfo;
  Button btnvip;
  ImageView imgCheck1;
  ImageView imgCheck2;

  private int role;
  /**
   * Starts as 1, so the WeChat path is used until imgCheck2 is tapped.
   */
  private int payType=1;

  /**
   * The Handler is created with the activity, on the main thread's looper, so handleMessage can
   * touch views. The pay result arrives from the worker thread.
   */
  private Handler aliHandler =new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if(msg.what==SDK_PAY_FLAG){
        // msg.obj is the result map that aliPay's worker thread put there.
        PayResult result = new PayResult((Map<String, String>) msg.obj);
        result.getResult();
        String resultStatus = result.getResultStatus();
        // Only status "9000" counts as success. Every other status, including a cancel, shows the
        // failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
          EventBus.getDefault().post(true, "refresh_userinfo");
          ToastUtil.showShort(mContext, "支付成功");
          Intent intent=new Intent();
          if(role==0){
            intent.setClass(mContext, HomeDriverActivity.class);
          }else{
            intent.setClass(mContext, HomeConsignerActivity.class);
          }
          // NEW_TASK together with CLEAR_TASK clears the existing back stack, so the home page
          // becomes the only page. It is told to open at index 2.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.putExtra("int_index",2);
          startActivity(intent);
          finishDelayed(1000);
        } else {
          ToastUtil.showShort(mContext, "支付失败");
        }
      }
    }
  };
  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("购买会员");
  }

  @Override
  protected void initView() {
    // The role is read once here and later used by aliHandler to choose which home page to open.
    role=SpManager.getLoginIdentityType(mSetting);
    imgCheck1.setOnClickListener(view -> {
      imgCheck1.setImageResource(R.drawable.btn_press_3x);
      imgCheck2.setImageResource(R.drawable.btn_press_no_3x);
      payType=1;
    });
    imgCheck2.setOnClickListener(view -> {
      imgCheck1.setImageResource(R.drawable.btn_press_no_3x);
      imgCheck2.setImageResource(R.drawable.btn_press_3x);
      payType=2;
    });
    btnvip.setOnClickListener(view -> {
      if(payType==1){
        // Only the WeChat path shows a progress dialog before its request.
        CustomDialog.showProgressDialog(mContext,"正在生成支付信息");
        getWxPay();
      }else{
        getAliPay();
      }
    });
  }
  //从服务器获取支付信息
  private void getWxPay(){
    Map<String, String> paramsMap = new HashMap<>();
    // The payment field carries payType, so the server knows which provider's data to return. The
    // sign covers this field and is added afterwards.
    paramsMap.put("payment",payType+"");
    String sign = Signer.joinParams(paramsMap);
    paramsMap.put("sign", sign);
    getApiService().upgradeVip(paramsMap)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseHttpResponse -> {
          if (baseHttpResponse.result == 1) {
              wxPay((PayInfo)baseHttpResponse.data);
          } else {
            mErrorManager.serverResponseErrorHandler(baseHttpResponse.result, baseHttpResponse.message);
          }
          CustomDialog.closeProgressDialog();
        }, throwable -> {
          throwable.printStackTrace();
          ToastUtil.showShort(mContext, "网络异常，请稍后再试");
          CustomDialog.closeProgressDialog();
        });
  }

  private void wxPay(PayInfo payInfo){
    // The WeChat API is created with the appid from the server's response, not from a local
    // constant.
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, payInfo.appid);
    PayReq request = new PayReq();
    request.appId = payInfo.appid;
    request.partnerId = payInfo.partnerid;
    request.prepayId= payInfo.prepayid;
    request.nonceStr= payInfo.noncestr;
    request.timeStamp= payInfo.timestamp;
    request.packageValue = payInfo.packageValue;
    request.sign= payInfo.sign;
    request.extData= "app data";
    msgApi.sendReq(request);
  }

  private void getAliPay(){
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("payment",payType+"");
    String sign = Signer.joinParams(paramsMap);
    paramsMap.put("sign", sign);
    getApiService().upgradeVip(paramsMap)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseHttpResponse -> {
          if (baseHttpResponse.result == 1) {
            PayInfo tmp=(PayInfo)baseHttpResponse.data;
            // The server's pay_str is handed unchanged to the Alipay SDK as the order string.
            aliPay(tmp.pay_str);
          } else {
            mErrorManager.serverResponseErrorHandler(baseHttpResponse.result, baseHttpResponse.message);
          }
          CustomDialog.closeProgressDialog();
        }, throwable -> {
          throwable.printStackTrace();
          ToastUtil.showShort(mContext, "网络异常，请稍后再试");
          CustomDialog.closeProgressDialog();
        });
  }

  private void aliPay(final String orderInfo){
    final Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask((Activity) BuyvipActivity.this.mContext);
        // payV2 blocks until the Alipay flow ends, which is why it runs on a separate thread. true
        // asks the SDK to show its loading view.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());
        // The result goes back through aliHandler, because views may only be changed on the main
        // thread.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        aliHandler.sendMessage(msg);
      }
    };
    // 在子线程中调起支付宝支付
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }
  @Override
  protected void bodyMethod() {
    //获取系统配置
    sysconfig();
  }
  /**
   * Requests the system config with no parameters except a sign computed over the empty map.
   */
  private void sysconfig(){
    Map<String, String> paramsMap = new HashMap<>();
    String sign = Signer.joinParams(paramsMap);
    paramsMap.put("sign", sign);
    getApiService().sysConfig(paramsMap)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseHttpResponse -> {
          if (baseHttpResponse.result == 1) {
            SysConfig tmp=(SysConfig)baseHttpResponse.data;
            // With null data, the button and info text keep their layout defaults.
            if(tmp!=null){
              // For example, an upgrade_vip_money of 99 shows "开通会员99元" on the button.
              btnvip.setText("开通会员"+tmp.upgrade_vip_money+"元");
              vipinfo.setText("1.货主发货成功，可以获得"+tmp.vip_deliver_integral+"积分 \n"+
                  "2.司机邀请新用户注册（司机或者货主）并且认证，可以获得"+tmp.invite_integral_0_1+"积分 \n"+
                  "3.推荐给货主下载使用，被推荐人发货成功，可以获得"+tmp.commission+"%定金的现金奖励。\n"+
                  "4.积分最低兑付比例为"+tmp.money_tointegral+"积分兑换1元，货主满"+tmp.min_exchange_integral_1+"积分即可兑现；"+
                  "司机端用户，积分可随时兑付成现金，也可以直接用于购买货源抵扣。");
            }
          }
          else {
            mErrorManager.serverResponseErrorHandler(baseHttpResponse.result, baseHttpResponse.message);
          }
          CustomDialog.closeProgressDialog();

        }, throwable -> {
          // Network errors are only printed. No toast is shown, and the texts keep their defaults.
          throwable.printStackTrace();
        });
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.activity_buyvip;
  }
}

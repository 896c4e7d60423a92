/*
 * Shows a freight order the user is about to buy, works out the price with an optional points
 * discount, and hands payment to the WeChat or Alipay SDK. bodyMethod wires the pay-method, points
 * and pay controls, then confirmOrder loads the order by the id from the launching Intent. On
 * success, fillData fills the card and may start an expiry countdown, and getWxPay fetches pay
 * data and the points deduction. The pay button either sends the cached payInfo to WeChat or, for
 * Alipay, fetches a pay string in getAliPay and runs PayTask on a worker thread whose result comes
 * back through aliHandler. Each of the three requests is signed by Signer over its parameters
 * before "sign" is added.
 */
package com.dorlara.duokala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.bean.OrderConfirm;
import com.dorlara.duokala.bean.OrderPayinfo;
import com.dorlara.duokala.bean.PayInfo;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.pay.ali.PayResult;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderBuyActivity extends BaseActivity {
    ImageView imgBack;
    TextView txtHeadTitle;
    CardView cardView;
    TextView txtLocationFrom;
    TextView txtLocationTo;
    TextView txtFillCarTime;
    TextView txtCarLength;
    TextView txtGoodsType;
    TextView txtGoodsWeight;
    TextView txtGoodsM3;
    TextView txtCarNumber;
    TextView txtFillType;
    TextView txtPayType;
    TextView txtMoney;
    ImageView imgUseType;
    ImageView imgBaoxian;
    TextView txtintegralNumber;
    RelativeLayout rlCouponView;
    TextView txtDeposit;
    ImageView imgCheck1;
    ImageView imgCheck2;
    TextView txtPayMoney;
    TextView txtPay;
    RelativeLayout rlBottom;
    TextView txtCountDown;
    CheckBox radiointegral;// 积分

    /**
     * Taken from the "string_id" extra in initView and sent as "id" in all three requests; a
     * missing extra leaves it null.
     */
    private String intentId;
    /**
     * Set from the confirmOrder response before fillData runs, because the countdown code reads
     * info.order_expire_second from this field rather than from fillData's argument.
     */
    private OrderConfirm orderConfirm;
    /**
     * WeChat pay parameters from the latest successful getWxPay; while it is null, the WeChat pay
     * button shows an error instead of paying.
     */
    private PayInfo payInfo;
    /**
     * Location array from SpManager; both pay requests send index 5 as longitude and index 4 as
     * latitude, so it needs at least six entries.
     */
    private String[] location;
    /**
     * Also sent as "payment" by getWxPay, so a refetch after Alipay was picked carries 2.
     */
    private int payType = 1; // 支付方式，1-微信支付，2-支付宝支付
    private static final int SDK_PAY_FLAG = 1; // 支付宝支付
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Points deduction from the last getWxPay response; the listeners divide it by 10 to get yuan.
     */
    private int integral;//可用积分
    private Timer timer;
    /**
     * Seconds left, counted down on the timer thread; only its reaching 0 is acted on, to close
     * the page.
     */
    private int countdownTime;
    /**
     * Ticks since the countdown began; the label shows order_expire_second minus this. cancelTimer
     * resets both counters.
     */
    private int countdownAddTime;
    /**
     * Parsed from order_amount in fillData; each total shown subtracts the points discount from
     * it.
     */
    private double moneytext;//实付款

    /* 支付宝支付 */
    private Handler aliHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built on the main thread, so this runs there and can update views; it
            // receives the result map posted by aliPay's worker thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Posts true under this tag so a subscriber elsewhere can refresh its
                        // order list, before the order screen is started.
                        EventBus.getDefault().post(true,"refresh_find_order_list_on_buy_success");
                        ToastUtil.showShort(mContext, "支付成功");
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity(new Intent(mContext, DriverOrderActivity.class));
                        finishDelayed(1000L);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showShort(mContext, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Closes this page when an event with this tag is posted; the boolean argument is not read.
     */
    @Subscriber(tag = "buy_order_success")
    private void onPaySuccess(boolean fragment) {
          finish();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_buy;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("购买订单");
    }

    @Override
    protected void initView() {
        intentId = getIntent().getStringExtra("string_id");

    }

    @Override
    protected void bodyMethod() {
        // Loaded before any listener can fire, since both pay requests index into it.
        location = SpManager.getLocation(mSetting);
        /**
          微信支付
          */
        imgCheck1.setOnClickListener(view -> {
            imgCheck1.setImageResource(R.drawable.btn_press_3x);
            imgCheck2.setImageResource(R.drawable.btn_press_no_3x);
            payType = 1;
        });
        /**
          支付宝支付
         */
        imgCheck2.setOnClickListener(view -> {
            imgCheck1.setImageResource(R.drawable.btn_press_no_3x);
            imgCheck2.setImageResource(R.drawable.btn_press_3x);
            payType = 2;
        });
        /**
          是否选择使用积分
          */
        radiointegral.setOnCheckedChangeListener((compoundButton, select) -> {
            // Each toggle refetches pay data with the new is_deduction_integral flag; the labels
            // set here are overwritten when that response arrives.
            if (select) {
                //重新获取支付信息
                getWxPay();
                if (integral != 0) {
                    // Integer division drops the fraction: 25 points shows "-2元(25积分)" and takes 2
                    // off the total. The text is left as it is while integral is 0.
                    txtintegralNumber.setText("-" + integral / 10 + "元" + "(" + integral + "积分)");
                    txtPayMoney.setText(MessageFormat.format("合计：{0}元", moneytext - (double) (integral / 10)));
                }
            } else {
                //重新获取支付信息
                getWxPay();
                txtintegralNumber.setText("-0积分");
                txtPayMoney.setText(MessageFormat.format("合计：{0}元", moneytext));
            }
        });
        /**
          支付
          */
        txtPay.setOnClickListener(v -> {
            // WeChat pays with the payInfo cached by the last getWxPay; no request is made on this
            // path.
            if (payType == 1) {
                CustomDialog.showProgressDialog(mContext, "正在生成支付信息");
                if (payInfo != null) {
                    wxPay(payInfo);
                }else{
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "获取支付信息失败，请重新打开页面获取");
                }
            } else {
                // Alipay asks the server for a fresh pay string on every tap instead of using
                // payInfo.
                getAliPay();
            }
        });

        //初始的时候，获取预支付信息，并且控制页面控件显示
        cardView.setVisibility(View.INVISIBLE);
        CustomDialog.showProgressDialog(mContext);
        // Starts the load chain confirmOrder, fillData, getWxPay; the dialog opened above is
        // closed by the responses in that chain.
        confirmOrder();

    }

    /**
      获取订单的详情
      */
    private void confirmOrder() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("id", intentId);
        // The signature covers only id; "sign" is added afterwards, so it is not part of what it
        // signs.
        String sign = Signer.joinParams(postParams);
        postParams.put("sign", sign);
        // The request runs on the io scheduler and the callbacks on the main thread, so both
        // handlers can update views directly.
        getApiService().orderConfirm(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderConfirm -> {
                    // A result of 1 means success; any other code goes to mErrorManager with the
                    // server message, and the card stays hidden.
                    if (orderConfirm.result == 1) {
                        this.orderConfirm = orderConfirm.data;
                        fillData(this.orderConfirm.info);
                        cardView.setVisibility(View.VISIBLE);
                        // Pay data is fetched only after the order loads, so if this request fails
                        // payInfo stays null.
                        getWxPay();
                    } else {
                        mErrorManager.serverResponseErrorHandler(orderConfirm.result, orderConfirm.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, error -> {
                    error.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void fillData(Order order) {
        // Parts are joined as they come; a null part prints as "null".
        txtLocationFrom.setText(order.from_city + order.from_district);
        txtLocationTo.setText(order.to_city + order.to_district);
        // &#12288; is an ideographic space separating date and time.
        txtFillCarTime.setText(Html.fromHtml(order.entrucking_date + "&#12288;" + order.entrucking_time));
        txtCarLength.setText(order.length_showtxt);
        txtGoodsType.setText(order.goods_type_showtxt);
        txtGoodsWeight.setText(order.weight);
        txtGoodsM3.setText(order.volume);
        // Replaced below by the styled version of the same text.
        txtCarNumber.setText(MessageFormat.format("{0}辆/{1}-{2}(吨)", order.vehicle_usecount, order.load_min, order.load_max));
        txtFillType.setText(order.dock_type);
        txtPayType.setText(order.payment_type);
        // usecount "2" with loads "10" and "15" gives "2辆/10-15(吨)"; when min equals max it gives
        // "2辆/10(吨)".
        StringBuilder sb = new StringBuilder();
        sb.append(order.vehicle_usecount).append("辆").append("/").append(order.load_min);
        if (!order.load_min.equals(order.load_max))
            sb.append("-").append(order.load_max);
        sb.append("(吨)");
        SpannableString spannableString = new SpannableString(sb.toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
        // The span end is exclusive, so length+1 covers the count plus the unit after it: for
        // "2辆/10(吨)" that is offsets 0 to 2, which is "2辆".
        spannableString.setSpan(foregroundColorSpan, 0, order.vehicle_usecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, 0, order.vehicle_usecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtCarNumber.setText(spannableString);
        if (order.is_buyed == 1) {
            findViewById(R.id.ll_carNumberAndCarWeight).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_carNumberAndCarWeight).setVisibility(View.GONE);
        }
        txtMoney.setText(order.freight + order.freight_unit);
        // An order_amount of "100" is shown as "100.0元"; a non-numeric value throws
        // NumberFormatException here, before moneytext is set.
        txtDeposit.setText(Double.valueOf(order.order_amount)+"元");
        moneytext=Double.valueOf(order.order_amount);

        if (order.use_type == 1) {
            imgUseType.setImageResource(R.drawable.ic_txt_zhengdan2x);
        } else {
            imgUseType.setImageResource(R.drawable.ic_txt_lingdan2x);
        }
        if (order.is_insure == 1) {
            imgBaoxian.setVisibility(View.VISIBLE);
        } else {
            imgBaoxian.setVisibility(View.GONE);
        }
        //如果该单的过期时间不为空
        if(!TextUtils.isEmpty(orderConfirm.info.order_expire_second)){
            int orderExpireSecond = Integer.parseInt(orderConfirm.info.order_expire_second);
            if(orderExpireSecond>0){
                 createTimer(orderExpireSecond);
            }
        }else {
            txtCountDown.setText("");
        }
    }
    private void createTimer(int orderExpireSecond) {
        // Both counters must be in place before the first tick, which runs at once (delay 0) and
        // then every 1000 ms on the Timer's own thread.
        countdownTime = orderExpireSecond;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With 5 seconds, ticks at 0, 1, 2, 3 and 4 s leave 4, 3, 2, 1, 0 and show 4 down
                // to 0 seconds left; the tick at 4 s ends the countdown.
                countdownTime--;
                countdownAddTime++;
                // Taken on the timer thread, so a UI check that runs late still sees this tick's 0.
                final int remaining = countdownTime;
                // Views may only be touched on the UI thread, so the label and dialog work is
                // posted there.
                runOnUiThread(() -> {
                    if(!TextUtils.isEmpty(orderConfirm.info.order_expire_second)) {
                        // The label comes from order_expire_second minus the elapsed ticks, not
                        // from countdownTime.
                        String countDownText = MessageFormat.format("等待付款（剩{0}自动关闭）", ADKSystemUtils.formatCountDownTime2(Integer.parseInt(orderConfirm.info.order_expire_second) - countdownAddTime));
                        txtCountDown.setText(countDownText);
                    }
                    // Checked on the UI thread against the value this tick left; reaching 0 stops
                    // the timer before the dialog shows, so it appears once. A tick still queued
                    // after cancelTimer (onDestroy) finds timer null and shows nothing.
                    if (remaining == 0 && timer != null) {
                        cancelTimer();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("支付超时，页面即将关闭");
                        builder.setNegativeButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.create().show();

                    }
                });

            }
        }, 0, 1000);
    }
    /**
     * 取消倒计时
     */
    public void cancelTimer() {
        // Called at timeout and again in onDestroy; the null check means the second call only
        // resets the counters.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // createTimer sets countdownTime but not countdownAddTime, so this reset is what lets a
        // new countdown start from zero elapsed.
        countdownTime = 0;
        countdownAddTime = 0;
    }
    /**
     * 获取微信预支付信息
     */
    private void getWxPay() {

        Map<String, String> postParams = new HashMap<>();
        postParams.put("id", intentId);

        postParams.put("payment", payType + "");
        //说明使用积分
        if (radiointegral.isChecked()) {
            postParams.put("is_deduction_integral","1");
        } else {
            postParams.put("is_deduction_integral","0");

        }
        postParams.put("longitude", location[5]);
        postParams.put("latitude", location[4]);
        // Coupon id and version are fixed values; the sign below covers them along with the rest.
        postParams.put("coupon_id", "0");

        postParams.put("version", "1");
        String sign = Signer.joinParams(postParams);
        postParams.put("sign", sign);
        getApiService().getWxOrderPay(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        OrderPayinfo payinfo = response.data;
                        // Replaces the cached WeChat parameters, so the pay button uses the ones
                        // from the latest response.
                        this.payInfo = payinfo.pay_data;
                        integral = payinfo.deduction_integral;
                        // Here the division is floating point: 25 points with moneytext 100.0
                        // shows "-2.5元(25.0积分)" and "合计：97.5元".
                        double integralNumber = Double.valueOf(payinfo.deduction_integral);
                        if (radiointegral.isChecked()) {
                            txtintegralNumber.setText("-" + (integralNumber / 10) + "元" + "(" + integralNumber + "积分)");
                            txtPayMoney.setText(MessageFormat.format("合计：{0}元", moneytext - (double) (integralNumber / 10)));
                        } else {
                            txtintegralNumber.setText("-0积分");
                            txtPayMoney.setText(MessageFormat.format("合计：{0}元", moneytext));
                        }

                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Closes the progress dialog from the initial load once this last step of the
                    // chain answers.
                    CustomDialog.closeProgressDialog();
                }, error -> {
                    error.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });

    }

    // 微信支付
    private void wxPay(PayInfo payinfo) {
        // Builds a PayReq from the fields the server signed and hands it to the installed WeChat
        // app through the SDK; nothing here waits for the result.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, payinfo.appid);
        PayReq req = new PayReq();
        req.appId = payinfo.appid;
        req.partnerId = payinfo.partnerid;
        req.prepayId = payinfo.prepayid;
        req.nonceStr = payinfo.noncestr;
        req.timeStamp = payinfo.timestamp;
        req.packageValue = payinfo.packageValue;
        req.sign = payinfo.sign;
        req.extData = "app data"; // optional
        msgApi.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void getAliPay() {
        // Sends the same parameters as getWxPay but to the Alipay endpoint; here the sign is
        // computed after every field is in the map.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("id", intentId);
        postParams.put("payment", payType + "");
        postParams.put("coupon_id", "0");
        postParams.put("version", "1");
        //说明使用积分
        if (radiointegral.isChecked()) {
            postParams.put("is_deduction_integral","1");
        } else {
            postParams.put("is_deduction_integral","0");

        }
        postParams.put("longitude", location[5]);
        postParams.put("latitude", location[4]);
        String sign = Signer.joinParams(postParams);
        postParams.put("sign", sign);
        getApiService().getAliOrderPay(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        OrderPayinfo payinfo = response.data;
                        // pay_str goes straight to the SDK; nothing is cached for a later tap.
                        aliPay(payinfo.pay_data.pay_str);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, error -> {
                    error.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 支付宝支付业务
     */
    private void aliPay(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; passing
        // true asks the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs an Activity, so mContext is cast to one.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map goes back through aliHandler under SDK_PAY_FLAG, and the handler
                // casts msg.obj back to Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                aliHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Cancels the countdown first, so the Timer thread stops before the base class tears the page
     * down.
     */
    @Override
    protected void onDestroy() {
        //关闭定时器
        cancelTimer();
        super.onDestroy();
    }
}

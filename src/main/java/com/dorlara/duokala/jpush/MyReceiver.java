/*
 * Handles JPush broadcasts. onReceive wakes the screen, logs all extras through printBundle, then
 * branches on the intent action. Registration, custom message, notification arrival, rich push and
 * connection broadcasts are only logged. A notification tap parses the EXTRA JSON into PushExtra
 * and opens a screen chosen by its type and, for the two order types, by the identity type saved
 * at login.
 */
package com.dorlara.duokala.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorlara.duokala.activity.AuthStatusActivity;
import com.dorlara.duokala.activity.ConsignerOrderActivity;
import com.dorlara.duokala.activity.DriverOrderActivity;
import com.dorlara.duokala.activity.HomeConsignerActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.MessageListActivity;
import com.dorlara.duokala.activity.TalkDriverActivity;
import com.dorlara.duokala.activity.TalkShipperActivity;
import com.dorlara.duokala.activity.WithdrawActivity;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.bean.PushExtra;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.service.LocationOnceService;
import com.dorlara.duokala.utils.Logger;
import com.dorlara.duokala.utils.UpweakUtil;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 点亮屏幕
        UpweakUtil.wakeUpAndUnlock();
        // Everything after the screen wake-up sits in this try. Any exception is printed and ends
        // handling for that broadcast; examples are a null extras bundle reaching printBundle, or
        // a payload Gson cannot parse.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is checked, so every action logs its extras.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The constant is placed first in each equals, so a null action matches no branch and
            // ends in the final unhandled log instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 用户点击打开了通知");


                // A missing or empty EXTRA opens nothing; only a log line is written.
                String pushExtra = bundle.getString("cn.jpush.android.EXTRA");

                if (TextUtils.isEmpty(pushExtra)) {
                    Log.e(TAG, "pushExtra 没有数据");
                } else {
                    Log.e(TAG, "pushExtra = " + pushExtra);

                    // Gson maps the JSON to PushExtra. type selects the branch below. data is
                    // logged and, for order_pj, passed on as string_id. A null type throws in the
                    // first equals and is caught by the outer catch.
                    PushExtra extra = new Gson().fromJson(pushExtra, PushExtra.class);
                    Log.e(TAG, "别名为：" + extra.data);
                    // 判断是否是 order类型
                    if (extra.type.equals("order")) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        int loginIdentityType = SpManager.getLoginIdentityType(sharedPreferences);
                        // Identity type 0 opens the driver order list and also starts
                        // LocationOnceService. Any other value, e.g. 1, opens the consigner order
                        // list with string_type set to the in-progress label.
                        if (loginIdentityType == 0) {
                            // 跳转到司机订单
                            Intent activityIntent = new Intent(context, DriverOrderActivity.class);
                            // A receiver's context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK, here and in every branch
                            // below.
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(activityIntent);

                            // 启动一次定位服务
                            Intent intSer = new Intent(context, LocationOnceService.class);

                            // Started only on the driver path, right after the order screen is
                            // launched.
                            context.startService(intSer);

                        } else {
                            // 跳转到货主订单，把参数传给它
                            Intent activityIntent = new Intent(context, ConsignerOrderActivity.class);
                            activityIntent.putExtra("string_type", "进行中");
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(activityIntent);
                        }
                    } else if (extra.type.equals("order_pj")) {
                        // 跳转到订单评价页,在哪个身份就跳转到哪里

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        int loginIdentityType = SpManager.getLoginIdentityType(sharedPreferences);
                        // Same identity rule as the order branch: 0 opens TalkShipperActivity and
                        // any other value opens TalkDriverActivity, each with extra.data as
                        // string_id.
                        if (loginIdentityType == 0) {

                            Intent activityIntent = new Intent(context, TalkShipperActivity.class);
                            activityIntent.putExtra("string_id", extra.data);
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(activityIntent);

                        } else {
                            Intent activityIntent = new Intent(context, TalkDriverActivity.class);
                            activityIntent.putExtra("string_id", extra.data);
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(activityIntent);
                        }


                    } else if (extra.type.equals("location_change")) {
                        // location_change 不做处理
                    } else if (extra.type.equals("add_goods")) {
                        // 这个跳转到货源信息界面
                        AuthStatus authStatus = new AuthStatus();
                        // Both home branches store an AuthStatus with sh_status 1 in App under
                        // "Domain_AuthStatus" before starting the activity, so the value is
                        // present when the home screen starts.
                        authStatus.sh_status = 1;
                        App.getInstance().putParam("Domain_AuthStatus",
                                authStatus);
                        Intent activityIntent = new Intent(context, HomeConsignerActivity.class);
                        // 注意本行的FLAG设置：清除任务栈中的Activity
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // NEW_TASK together with CLEAR_TASK discards the existing task and makes
                        // the home screen its only activity. int_index 1 is sent along with it.
                        activityIntent.putExtra("int_index", 1);
                        context.startActivity(activityIntent);
                    } else if (extra.type.equals("find_goods")) {
                        AuthStatus authStatus = new AuthStatus();
                        authStatus.sh_status = 1;
                        App.getInstance().putParam("Domain_AuthStatus", authStatus);
                        Intent activityIntent = new Intent(context, HomeDriverActivity.class);
                        // 注意本行的FLAG设置：清除任务栈中的Activity
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activityIntent.putExtra("int_index", 1);
                        context.startActivity(activityIntent);
                    } else if (extra.type.equals("shipper_order_cancel")) {
                        // 货主订单取消
                        Intent activityIntent = new Intent(context, ConsignerOrderActivity.class);
                        // The ConsignerOrderActivity branches differ only in string_type:
                        // in-progress for order, cancelled here, and delisted for both
                        // goods_hidden and goods_auto_hidden.
                        activityIntent.putExtra("string_type", "已取消");
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);

                    } else if (extra.type.equals("auth_refuse")) {
                        // 认证失败
                        Intent activityIntent = new Intent(context, AuthStatusActivity.class);
                        activityIntent.putExtra("boolean_is_request_server", true);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    } else if (extra.type.equals("cash_refuse")) {
                        Intent activityIntent = new Intent(context, WithdrawActivity.class);
                        activityIntent.putExtra("string_money", "0");
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    } else if (extra.type.equals("goods_hidden")) {
                        Intent activityIntent = new Intent(context, ConsignerOrderActivity.class);
                        activityIntent.putExtra("string_type", "已下架");
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    } else if (extra.type.equals("goods_auto_hidden")) {
                        Intent activityIntent = new Intent(context, ConsignerOrderActivity.class);
                        activityIntent.putExtra("string_type", "已下架");
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    } else {

                        // Any type not matched above, e.g. "news", opens the message list.
                        // location_change is matched with an empty branch only so that it opens
                        // nothing.
                        Log.e(TAG, "其他的type类型，执行不同的逻辑");
                        Intent i = new Intent(context, MessageListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }


                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // If the extra is absent, connected reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE as a
        // boolean. The EXTRA JSON is expanded into one line per top-level key, and every other key
        // is printed through Bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line, only an info log, and the loop moves on to the next
                // key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each line keeps the outer key. For example, EXTRA
                        // {"type":"order","data":"7"} yields two lines, "[type - order]" and
                        // "[data - 7]", both prefixed with key:cn.jpush.android.EXTRA.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON is logged, and the remaining keys are still printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}

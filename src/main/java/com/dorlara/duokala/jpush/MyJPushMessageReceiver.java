/*
 * Handles JPush operation results but acts only on alias results. When an alias result with
 * sequence 1 carries an alias equal to the push token saved at login, it records in the default
 * SharedPreferences that the alias is set. A mismatch, or any other sequence, is only logged. Tag,
 * tag-check and mobile-number results are handed to the superclass unchanged.
 */
package com.dorlara.duokala.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dorlara.duokala.manager.SpManager;

/**
 * 想要实现别名的功能
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    public String TAG = "MyJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int sequence = jPushMessage.getSequence();

        // Only sequence 1 is matched. A result with another sequence, e.g. 2, is logged and leaves
        // the saved alias status as it was.
        if (sequence == 1) {
            // 获取默认SharedPreferences对象
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String pushToken = SpManager.getLoginPushToken(sharedPreferences);
            if (jPushMessage.getAlias().equals(pushToken)) {
                Log.e(TAG, "设置别名成功 : jPushMessage.getAlias() " + jPushMessage.getAlias());
                // Only true is ever stored here, so a mismatch never resets an earlier success.
                SpManager.saveAliasStatus(sharedPreferences, true);
            } else {
                Log.e(TAG, "设置别名不符合, jPushMessage.getAlias() = " + jPushMessage.getAlias());
                Log.e(TAG, "设置别名不符合, pushToken = " + pushToken);
            }
        } else {
            Log.e(TAG, "getSequence() : sequence = " + sequence);
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}

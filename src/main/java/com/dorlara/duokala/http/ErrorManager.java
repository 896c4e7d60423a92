/*
 * Turns failures from network calls into feedback for the user. A server result code either passes
 * silently, shows the server's message as a long toast, or, for -100, opens a dialog that sends
 * the user to the login screen. A thrown error is logged and shown as a short generic toast. Every
 * toast and the dialog use the context given to the constructor, so that context must be able to
 * show dialogs and start activities.
 */
package com.dorlara.duokala.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.dorlara.duokala.activity.LoginActivity;
import com.dorlara.duokala.utils.ToastUtil;

/**
 * 错误接口管理，包括网络请求中的各种错误
 */
public class ErrorManager {
    private String TAG = "ErrorManager";
    private Context mContext;

    public ErrorManager(Context context) {
        mContext = context;
    }

    /**
     * 服务器处理失败的错误信息
     *
     * @return 仅在需要重新登录时返回 true
     */
    public boolean serverResponseErrorHandler(int errorCode, String errorMessage) {

        // Example: (1, "ok") returns false with no toast, (-100, any) shows the login dialog and
        // returns true, and (5, "bad") shows "bad" and returns false.
        if (errorCode == 1) {
            return false;
        } else if (errorCode == -100) {
            showNeedLoginDialog();
            return true;
        } else {
            ToastUtil.showLong(mContext, errorMessage);
        }
        return false;
    }

    /**
     * 网络请求错误
     */
    public void httpErrorHandler(String tag, Throwable e) {
        Log.e(tag, "httpErrorHandler()");
        if (e != null) {
            e.printStackTrace();
            ToastUtil.showShort(mContext, "网络出错，请稍后再试");
        }
    }

    private void showNeedLoginDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage("登录超时，为了您的账户安全，请重新登录");
        // The dialog cannot be dismissed by back or an outside tap, so its button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // 注意本行的FLAG设置：清除任务栈中的Activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog loginTimeOutDialog = dialog.create();
        loginTimeOutDialog.show();
    }


}

/*
 * Keeps at most one app-wide spinner dialog in a static field. showProgressDialog builds it on the
 * first call, and closeProgressDialog dismisses it and clears the field, so the next show builds a
 * new one with the new Context. The one-argument form does nothing while a dialog exists. The
 * two-argument form reuses the existing one, replaces its message and shows it again.
 */
package com.dorlara.duokala.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomDialog {

    private static final String TAG = "CustomDialog";
    /**
     * One shared dialog for the whole app. It holds the Context it was built with until
     * closeProgressDialog, or a cancel by the back key, clears it.
     */
    public static ProgressDialog waitDialog;

    /**
     * 显示加载对话框
     */
    public static void showProgressDialog(Context context) {
        // When a dialog already exists this call changes nothing, not even the message.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(context);
            // 用返回键取消时也清掉静态引用，下次能重新显示
            waitDialog.setOnCancelListener(dialog -> {
                // The identity check stops a late cancel from an older dialog clearing a newer
                // one.
                if (dialog == waitDialog) closeProgressDialog();
            });
            waitDialog.setMessage("正在加载中");
            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Touches outside don't cancel it, but the back key still does, and that goes through
            // the listener above.
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
        }
    }

    public static void showProgressDialog(Context context, String message) {
        if (waitDialog == null) {
            Logger.i(TAG, "showProgressDialog时，waitDialog为null");
            // The dialog keeps the Context it was first built with; later calls with another
            // Context reuse it.
            waitDialog = new ProgressDialog(context);
            waitDialog.setOnCancelListener(dialog -> {
                if (dialog == waitDialog) closeProgressDialog();
            });
        } else {
            Logger.i(TAG, "showProgressDialog时，waitDialog不为null");
        }
        waitDialog.setMessage(message);
        waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();

    }

    public static void closeProgressDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
            System.gc();

            Logger.i(TAG, "closeProgressDialog时，waitDialog重置为null");

        }
    }
}

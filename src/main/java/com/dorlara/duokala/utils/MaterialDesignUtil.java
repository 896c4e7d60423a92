/*
 * Toggles only the light-status-bar bit of the decor view's system UI flags, so dark or light
 * status bar text can be chosen.
 */
package com.dorlara.duokala.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class MaterialDesignUtil {

    /**
     * 设置状态栏字体颜色：dark 为 true 时深色字体(API 23+)，更低版本不变
     */
    public static void changeStatusTextColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Starting from the current flags keeps every other system UI bit as it is.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}

/*
 * Stateless static helpers for keyboard, phone-number checks, package version, dialer, clipboard,
 * date and countdown formatting, and listing live activities. None keeps state between calls apart
 * from the log tag. Failures such as a missing package or unreadable activity records are caught
 * and turned into fallback values rather than thrown.
 */
package com.dorlara.duokala.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 系统相关工具类
 */
public class ADKSystemUtils {

    private static String TAG = "ADKSystemUtils";

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Without a focused view the window's own token is used, which still closes the keyboard.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // The system service lookup is null-checked, so a missing service just leaves the keyboard
        // as it is.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 手机号校验：11位数字，以1开头
     */
    public static boolean isPhoneNumber(String phone) {
        // matches must cover the whole string, so "12345678901" passes while "012345678901" and
        // "+8612345678901" fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 版本号，读取失败时返回0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 版本名，读取失败时返回""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be unset in the manifest, so null is mapped to the same "" as the
            // failure case.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开拨号界面(不直接拨出)
     */
    public static void callNumberDIAL(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 复制到粘贴板；提示由调用方显示
     */
    public static void copyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is only the clip's label. The copied content is the text argument.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 今天的日期 {年, 月(从0开始), 日}，与 DatePickerDialog 的参数一致
     */
    public static int[] getCalendarDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * This process's activities that are not finishing, read from ActivityThread's activity
     * records (the application argument only names the caller's process). An empty list is
     * returned if the records cannot be read.
     */
    public static List<Activity> getActivitiesByApplication(Application application) {
        List<Activity> list = new ArrayList<>();
        try {
            // Every reflective step sits in the try, so a missing class, method or field ends in
            // the catch with the list built so far.
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method currentMethod = threadClass.getMethod("currentActivityThread");
            Object activityThread = currentMethod.invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(activityThread);
            // A failure partway through this loop returns the activities added before it, not an
            // empty list.
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing()) {
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            MyLog.e(TAG, "getActivitiesByApplication: " + e);
        }
        return list;
    }

    /**
     * 倒计时格式化，秒数 -> "分:秒"，例如 899 -> "14:59"；负数按0处理
     */
    public static String formatCountDownTime2(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not wrapped into hours: 3600 gives "60:00", and 65 gives "01:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

package com.dorlara.duokala.setting;

/**
 * SharedPreferences key 定义
 * 用于SharedPreferences  putBoolean getBoolean  key
 *
 */

public class PreferencesConstant {
    /**
     * A missing key reads as the default passed to getBoolean.
     */
    public final static String isSetAlias = "isSetAlias";   //true 已经设置了别名

    public final static String isFirstDialogAllowAlias = "isFirstDialogAllowAlias";   //true 不是第一弹出申请别名对话框
}

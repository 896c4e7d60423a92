/*
 * Interface fields are implicitly public static final, so these strings are compile-time constants
 * inlined wherever they are referenced.
 */
package com.dorlara.duokala.setting;

/**
 * 常量
 */
public interface Constant {

    String DATASLIST = "datasList";

    String item = "item";

    String finish_action = "finish_action";

    //微信appId
    String wx_app_id = "YOUR_WX_APP_ID";

    //聊天列表更新
    String ACTION_REFRESH_MESSAGE_LIST = "ACTION_REFRESH_MESSAGE_LIST";

    String UID = "uid";
}

/*
 * Holds string keys as implicit public static final constants. Each value matches its field name
 * exactly, and all values are distinct, so one key never stands for two different cases. Matching
 * is by string value, so changing a value breaks any sender or receiver that uses the same literal
 * directly. The constants are inlined at compile time, so every class that uses them must be
 * rebuilt.
 */
package com.dorlara.duokala.setting;

public interface EventBusKey {
    String login_success = "login_success";
    String logout_success = "logout_success";
    String select_goods_type_success_ac = "select_goods_type_success_ac";
    String input_location_start_success_ac = "input_location_start_success_ac";
    String input_location_end_success_fm = "input_location_end_success_fm";
    String select_goods_type_success_fm = "select_goods_type_success_fm";
    String select_car_type_success_ac = "select_car_type_success_ac";
    String select_use_car_type_success_ac = "select_use_car_type_success_ac";
    String select_use_car_type_success_fm = "select_use_car_type_success_fm";
    String input_location_end_success_ac = "input_location_end_success_ac";
    String input_location_start_success_fm = "input_location_start_success_fm";
    String find_order_select_limit_success = "find_order_select_limit_success";
    String find_order_select_limit_clear = "find_order_select_limit_clear";
    String jump_order_limit_selection = "jump_order_limit_selection";
    String finish_safe_page = "finish_safe_page";
    String on_user_change_success = "on_user_change_success";
    String refresh_find_order_list_on_buy_success = "refresh_find_order_list_on_buy_success";
    String submit_task_success = "submit_task_success";
    String withdraw_cash = "withdraw_cash";
    String no_anim = "no_anim";
    String change_company_auth_status = "change_company_auth_status";
    String receive_goods_refresh_list = "receive_goods_refresh_list";
    String refresh_order_list_on_shipper_cancel = "refresh_order_list_on_shipper_cancel";
    String select_coupon_success = "select_coupon_success";
    String clean_data = "clean_data";
    String refresh_fc = "refresh_fc";
    String home_page_jump = "home_page_jump";
    String refresh_list_on_talk_driver_success = "refresh_list_on_talk_driver_success";
    String refresh_list_on_talk_shipper_success = "refresh_list_on_talk_shipper_success";

    /**
     * The blank line only groups the declarations. All keys share one namespace, so a new key must
     * not repeat any existing value.
     */
    String camera_path = "camera_path";
    String send_photo_success = "send_photo_success";
    String delete_photo_success = "delete_photo_success";
    String pretty_success_vpedit = "pretty_success_vpedit";
    String delete_photo_vpedit = "delete_photo_vpedit";
    String refresh_task_list_fragment_on_share = "refresh_task_list_fragment_on_share";
    String refresh_task_list_fragment_on_read = "refresh_task_list_fragment_on_read";
    String refresh_task_cpc_list_on_share = "refresh_task_cpc_list_on_share";
    String download_video_success = "download_video_success";

    String buy_order_success = "buy_order_success";

    String refresh_userinfo = "refresh_userinfo";
}

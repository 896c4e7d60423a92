/*
 * String keys held as compile-time constants. Most values match their field names.
 */
package com.dorlara.duokala.setting;

public interface ExtraKey {

    String string_id = "string_id";
    String string_type = "string_type";
    String string_money = "string_money";
    String string_url = "string_url";
    String string_lat = "string_lat";
    String string_lng = "string_lng";


    //bundle 中的 key
    String string_event_bus_key = "string_event_bus_key";

    String int_index = "int_index";
    String int_type = "int_type";
    String boolean_is_request_server = "boolean_is_request_server";
    String boolean_show_bottom_btn = "boolean_show_bottom_btn";
    String boolean_auth_success = "boolean_auth_success";
    String boolean_false_data = "boolean_false_data";
    /**
     * This value is "is_vip", not the field name, so code that uses the literal must use that
     * spelling.
     */
    String boolean_isvip = "is_vip";
    String order_id = "order_id";
    String withdraw = "withdraw";


    String Domain_Order = "Domain_Order";
    String Domain_GoodsData = "Domain_GoodsData";
    String Domain_AppUser = "Domain_AppUser";
}

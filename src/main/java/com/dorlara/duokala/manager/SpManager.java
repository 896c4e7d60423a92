/*
 * Static helpers that read and write the app's small persistent settings in a SharedPreferences
 * the caller passes in: upload and login tokens, push switches, location, and several UI and
 * account flags. Every save goes through an Editor with apply, which updates the in-memory values
 * at once and writes to disk in the background, and each getter supplies its own default when the
 * key is missing.
 */
package com.dorlara.duokala.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpManager
{

    /**
     * Preference key names; renaming one leaves values saved under the old name unreadable.
     */
    private static String invite_code = "invite_code";
    private static String jpush_alias_status = "jpush_alias_status";
    private static String location_city_lat = "location_city_lat";
    private static String location_city_lon = "location_city_lon";
    private static String isfirst = "isfirst";
    private static String qiniu_token = "qiniu_token";
    private static String qiniu_token_time = "qiniu_token_time";//七牛token获取时间
    private static String show_share_copy_tips = "show_share_copy_tips";
    private static String login_identity = "login_identity";
    private static String login_token = "login_token";
    private static String login_phone = "login_phone";
    /**
     * The trailing colon separates the prefix from the type number that savePushSwitch appends,
     * e.g. type 3 is stored under "jpush_switch_status:3".
     */
    private static String jpush_switch_status = "jpush_switch_status:";//推送开关
    private static String login_push_token = "login_push_token";
    private static String location_province = "location_province";
    private static String location_city = "location_city";
    private static String location_district = "location_district";
    private static String location_city_code = "location_city_code";
    private static String location_address = "location_address";
    /**
     * The stored key is "bind_mobile", which differs from the field name.
     */
    private static String is_bind_mobile = "bind_mobile";
    private static String company_auth_status = "company_auth_status";

    public static void saveQiniuToken(SharedPreferences sp, String token)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(qiniu_token, token);
        edit.apply();
    }

    public static String getQiniuToken(SharedPreferences sp)
    {
        // A missing token reads as "", and surrounding whitespace is trimmed.
        return sp.getString(qiniu_token, "").trim();
    }

    public static boolean isFirst(SharedPreferences sp)
    {
        // Reads true while the key is missing, until saveFirst stores a value.
        return sp.getBoolean(isfirst, true);
    }

    public static void saveFirst(SharedPreferences sp, boolean first)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(isfirst, first);
        edit.apply();
    }

    public static void saveLoginIdentityType(SharedPreferences sp, String type)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(login_identity, type);
        edit.apply();
    }

    /**
     * A blank value, as written by removeLoginInfo, counts as no login and reads as the default 0.
     */
    public static int getLoginIdentityType(SharedPreferences sp)
    {
        String type = sp.getString(login_identity, "0");
        // Any other non-numeric stored text makes Integer.parseInt throw NumberFormatException;
        // "2" gives 2.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public static void saveLoginToken(SharedPreferences sp, String token)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(login_token, token);
        edit.apply();
    }

    public static String getLoginToken(SharedPreferences sp)
    {
        return sp.getString(login_token, "").trim();
    }

    public static void savePhone(SharedPreferences sp, String phone)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(login_phone, phone);
        edit.apply();
    }

    public static boolean isTPhone(SharedPreferences sp)
    {
        sp.getString(login_phone, "");
        return true;
    }

    /**
     * 保存推送开关的状态
     *
     * @param sp
     * @param type
     * @param status
     */
    public static void savePushSwitch(SharedPreferences sp, int type, boolean status)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(jpush_switch_status + type, status);
        edit.apply();
    }

    public static boolean pushSwitch(SharedPreferences sp, int type)
    {
        // Switches default to on: a type that was never saved reads true.
        return sp.getBoolean(jpush_switch_status + type, true);
    }

    public static void saveLoginPushToken(SharedPreferences sp, String restid)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(login_push_token, restid);
        edit.apply();
    }

    public static String getLoginPushToken(SharedPreferences sp)
    {
        return sp.getString(login_push_token, "").trim();
    }

    public static boolean isLogin(SharedPreferences sp)
    {
        // Unlike getLoginToken, this does not trim, so a whitespace-only token still counts as
        // logged in.
        String token = sp.getString(login_token, "");
        return !TextUtils.isEmpty(token);
    }

    /**
     * Writes empty strings rather than removing keys, so isLogin turns false, getLoginIdentityType
     * returns 0 and the token getters return "".
     */
    public static void removeLoginInfo(SharedPreferences sp)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(login_token, "");
        edit.putString(login_identity, "");
        edit.putString(login_push_token, "");
        edit.apply();
    }

    //七牛token获取时间
    public static void saveQiniuTokenTime(SharedPreferences sp, long time)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(qiniu_token_time, time);
        edit.apply();
    }

    public static long getQiniuTokenTime(SharedPreferences sp)
    {
        // Returns 0 when no fetch time has been saved.
        return sp.getLong(qiniu_token_time, 0);
    }


    /**
     * 保存定位的省市县及地址信息
     *
     * @param sp
     * @param province 省
     * @param city     市
     * @param district 县
     * @param code     城市编码
     * @param lat      纬度
     * @param lng      经度
     * @param address  详细地址
     */
    public static void saveLocation(SharedPreferences sp, String province, String city, String district, String code, double lat, double lng, String address)
    {
        // All seven values are committed together by a single apply.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(location_province, province);
        edit.putString(location_city, city);
        edit.putString(location_district, district);
        edit.putString(location_city_code, code);
        // Coordinates are stored as strings, e.g. 31.5 becomes "31.5", and address + "" turns a
        // null address into "null".
        edit.putString(location_city_lat, lat + "");
        edit.putString(location_city_lon, lng + "");
        edit.putString(location_address, address + "");
        edit.apply();
    }

    /**
     * 拿到定位信息{省、市、县、城市编码、lat、lng、address}
     *
     * @param sp
     * @return
     */
    public static String[] getLocation(SharedPreferences sp)
    {
        // Each missing key reads as "", so before any saveLocation all seven entries are empty;
        // callers parse lat and lng themselves.
        String province = sp.getString(location_province, "");
        String city = sp.getString(location_city, "");
        String district = sp.getString(location_district, "");
        String cityCode = sp.getString(location_city_code, "");
        String lat = sp.getString(location_city_lat, "");
        String lng = sp.getString(location_city_lon, "");
        String address = sp.getString(location_address, "");
        return new String[]{province, city, district, cityCode, lat, lng, address};
    }

    public static void saveAliasStatus(SharedPreferences sp, boolean status)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(jpush_alias_status, status);
        edit.apply();
    }

    public static boolean getAliasStatus(SharedPreferences sp)
    {
        // Defaults to false while no status has been saved.
        return sp.getBoolean(jpush_alias_status, false);
    }


    /**
     * 保存保存分享下次过期是否需要复制操作的提示
     */
    public static void saveShareCopyTipsShow(SharedPreferences sp, boolean value)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(show_share_copy_tips, value);
        edit.apply();
    }

    //获取
    public static boolean getShareCopyTipsShow(SharedPreferences sp)
    {
        // The tip defaults to shown until false is saved.
        return sp.getBoolean(show_share_copy_tips, true);
    }

    public static void saveInviteCodeInfo(SharedPreferences sp, boolean isBind, String code)
    {
        // The bind flag and the invite code are written in one edit.
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(is_bind_mobile, isBind);
        edit.putString(invite_code, code);
        edit.apply();
    }

    public static boolean isBindMobile(SharedPreferences sp)
    {
        return sp.getBoolean(is_bind_mobile, false);
    }

    public static String getInviteCode(SharedPreferences sp)
    {
        // Returns "" when no code has been saved; unlike the tokens, this value is not trimmed.
        return sp.getString(invite_code, "");
    }

}

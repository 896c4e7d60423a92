package com.umeng.socialize;

/**
 * Stand-in for Umeng's PlatformConfig (share platform keys): plain, the stand-in ShareAction needs
 * no keys.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}

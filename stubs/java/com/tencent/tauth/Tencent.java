package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's Tencent: plain, the permission-granted flag has nothing to unlock.
 */
public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}

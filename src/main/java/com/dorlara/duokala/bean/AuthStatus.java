/*
 * Verification state from getShipperAuthStatus: a status code, the application time and a refusal
 * reason.
 */
package com.dorlara.duokala.bean;

public class AuthStatus {
    public int sh_status;//: 1,//0待审核1已通过2.已拒绝3未认证
    public int auth_time;//: 0,//申请时间
    public String refuse_reason;
}

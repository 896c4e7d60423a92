/*
 * Holds the application id that createSafe returns when a submission succeeds.
 */
package com.dorlara.duokala.bean;

public class AppResp {
    public  String id;//: 12,//提交成功后的申请id
}

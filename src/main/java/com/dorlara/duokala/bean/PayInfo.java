package com.dorlara.duokala.bean;

import com.google.gson.annotations.SerializedName;

public class PayInfo {//微信支付参数
    public String appid;//app粉丝id
    public String partnerid;//商品id
    public String noncestr;//随机字符串
    public String prepayid;//预支付交易会话ID
    public String timestamp;//通信时间戳
    /**
     * Maps to the JSON key "package". package is a Java keyword and cannot name a field.
     */
    @SerializedName("package")
    public String packageValue;//:Sign=WXPay,//扩展字段
    public String sign;//签名
    public String pay_str;// 支付宝支付参数
    public String deduction_integral;// 积分参数
}

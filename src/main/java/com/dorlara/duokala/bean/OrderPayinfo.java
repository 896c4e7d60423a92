/*
 * The reply of both order_pay calls: a BigDecimal total, the deductions and the payment
 * parameters.
 */
package com.dorlara.duokala.bean;

import java.math.BigDecimal;

public class OrderPayinfo {
    public BigDecimal pay_amount;//: 1682850,//商品总价
    public String deduction_amount;//: 0,//可抵金额
    public int deduction_integral;//: 0,//可抵积分
    public PayInfo pay_data;
}

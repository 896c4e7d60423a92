/*
 * The order id and the new status returned by the order state-change calls.
 */
package com.dorlara.duokala.bean;

public class OrderResp {
    public int id;//->订单ID
    public int status;//订单状态
}

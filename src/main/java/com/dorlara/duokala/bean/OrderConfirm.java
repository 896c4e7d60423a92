/*
 * The reply to orderConfirm, which holds the accepted goods source as an Order.
 */
package com.dorlara.duokala.bean;

public class OrderConfirm {

    public Order info;
}

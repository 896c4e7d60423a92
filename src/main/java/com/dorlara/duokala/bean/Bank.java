/*
 * One entry of the bank list that getBankList returns.
 */
package com.dorlara.duokala.bean;

public class Bank {
    public int id;//: 1,
    public String name;//: 建设银行,
}

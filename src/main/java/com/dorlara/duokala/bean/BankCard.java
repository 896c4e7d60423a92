package com.dorlara.duokala.bean;

/**
 * A saved card. id names this card, bank_id refers to a Bank entry's id, and bank_name repeats
 * that bank's name.
 */
public class BankCard {

    public int id;//: 21,//银行卡id
    public int bank_id;//: 1,//银行id
    public String bank_name;//: 建设银行,//银行名称
    public String card_num;//账号
    public String true_name;//账号名称
}

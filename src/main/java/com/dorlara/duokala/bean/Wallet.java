/*
 * The wallet reply of getWalletInfo and integralLog: the balance as text, the point total and the
 * ledger entries.
 */
package com.dorlara.duokala.bean;

import java.util.List;

public class Wallet {
    public String account_balance;//: 995911315.20,//账户余额
    public int integral;//: 55,//余额积分
    public List<ListEntity> list;

    /**
     * An inner class, so each entry is bound to an enclosing Wallet instance.
     */
    public class ListEntity {
        public int id;//: 2,
        public String remark;//: 充值,
        public String money;//: 2.00,
        public String create_time;//: 06月22日 14:34,
        public int type;//: 2,
        public int is_income;//: 1//收入 1收入 2 提现或消费 3 充值
        public int integral;//积分
    }
}

/*
 * Server settings from sysConfig: the minimum points that can be redeemed for each role, the
 * money-to-points rate, the service phone, invitation and VIP point rewards, the VIP upgrade
 * price, fee ratios, and withdrawal limits and charges. Every value is a String, so arithmetic
 * needs parsing, and a key missing from the reply leaves its field null.
 */
package com.dorlara.duokala.bean;

public class SysConfig {
    public String min_exchange_integral_0;//: 100,//司机最少兑换积分
    public String min_exchange_integral_1;//: 1000//货主最少兑换积分
    public String money_tointegral;// 兑换积分金额
    public String kefu_tel;//"服务电话
    public String invite_integral_0_0;//": "200",//C级邀请获得积分
    public String invite_integral_1_0;//": "1000",//C级邀请VIP获得积分
    public String invite_integral_0_1;//": "500",//S级邀请获得积分
    public String invite_integral_1_1;//": "2000",//S级邀请VIP获得积分
    public String vip_invite_integral_0;//": "3000",//VIP邀请获得积分
    public String vip_invite_integral_1;//": "5000",//VIP邀请获得积分
    public String vip_deliver_integral;//": "10000",//VIP升级派发积分
    public String upgrade_vip_money;//": "1",//VIP升级花费
    public String refund_deduct_ratio;//": "0.2",//服务费比率
    public String commission;// 佣金比率
    public String cash_money_min;// 提现单笔最低
    public String cash_money_max;// 提现单笔最高
    public String cash_brokerage;// 手续费
    public String deposit_min;// 提现余额最低
    public String deposit_brokerage;// 手续费
}

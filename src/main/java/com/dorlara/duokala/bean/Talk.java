/*
 * Invitation share data returned by getinvite, both evaluation calls, exchangeIntegral and
 * modifyCarNo.
 */
package com.dorlara.duokala.bean;

public class Talk {
    public  Share_dataEntity share_data;
    public class Share_dataEntity{
        public String qrcode;//二维码地址
        public String img;
        public String url;//邀请链接
        public String title;//: 【邀请好友】,
        public String commission;// 分享比例
    }
}

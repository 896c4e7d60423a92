/*
 * The welcome screen reply: an invite code, a guide image URL and a flag for whether a mobile
 * number is bound.
 */
package com.dorlara.duokala.bean;

public class Welcome {
    public String invite_code;//邀请码
    public String img_url;//是否需要展示引导页
    public boolean is_bindedmobile;
}

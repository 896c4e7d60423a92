/*
 * The token reply shared by both logins, the role switch and getQiniuToken.
 */
package com.dorlara.duokala.bean;

public class Token {
    public String token;
    public String user_role;//: 1,//用户角色，1.货主，2司机
    public String push_token;//推送token
}

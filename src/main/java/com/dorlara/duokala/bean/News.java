/*
 * One home news item from getHomeNewsList, with its time already formatted as text.
 */
package com.dorlara.duokala.bean;

public class News {
    public String id;//: 2,
    public String title;//: ceshi2,//标题
    public String create_time;//: 05月16日 10:34,//添加时间
    public String image;
    public String url;
}

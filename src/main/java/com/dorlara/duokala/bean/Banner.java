/*
 * One home-page carousel item from getHomeBanner, with an id, an image and a link.
 */
package com.dorlara.duokala.bean;

public class Banner {
    public String id;//: 3,
    public String image;
    public String url;
}

package com.dorlara.duokala.bean;

/**
 * The push extra is a JSON string nested inside the message, so it needs its own parse into this
 * class. Every field is text.
 */
public class PushExtra {//"extra": "{  \"data\": \"10, 订单id\", \"id\": \"12314 推送消息id\", \"type\": \"1 消息类型\" }"
    public String data;//订单id
    public String id;//: 48,//消息id
    public String type;//: 1//消息类型
}

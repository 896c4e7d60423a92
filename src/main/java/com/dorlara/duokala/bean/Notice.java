package com.dorlara.duokala.bean;

/**
 * Message entry. create_time arrives as display text, and is_looked is an int flag rather than a
 * boolean.
 */
public class Notice {
    public String id;//: 6,//消息id
    public int type;//: 1,//通知类型
    public int biz_id;//: 2,//业务 id
    public String tag;
    public int is_looked;//: 0,//是否查看
    public String info;//: 测试运费模版设置,////信息内容
    public String create_time;//: 06月22日 14:34,//时间
}

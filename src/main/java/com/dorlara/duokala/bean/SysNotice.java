/*
 * A system notice from sysNotice, with a title, content and a closable flag.
 */
package com.dorlara.duokala.bean;

public class SysNotice {
    public int id;//: 4,
    public String title;//: 测试标题11,
    public String content;//: 测试呢是一个消息的尝试111
    public int is_close;//是否可关闭
}

/*
 * Forwards each call, with the same tag and message, to the matching MyLog method and adds nothing
 * of its own.
 */
package com.dorlara.duokala.utils;

/**
 * 日志输出，交给 MyLog 处理(同样受 MyLog 的日志级别控制)
 */
public class Logger {

    public static void e(final String tag, final String msg) {
        MyLog.e(tag, msg);
    }

    public static void i(final String tag, final String msg) {
        MyLog.i(tag, msg);
    }

    public static void d(final String tag, final String msg) {
        MyLog.d(tag, msg);
    }
}

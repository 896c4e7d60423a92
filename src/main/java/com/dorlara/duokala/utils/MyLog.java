/*
 * Wrapper over android.util.Log with a level gate. Each method logs only when LOG_LEVEL is greater
 * than its own constant, so with 6 all five levels print. Setting it to 3 would keep only e and w,
 * since 3 > 1 and 3 > 2 but not 3 > 3.
 */
package com.dorlara.duokala.utils;

import android.util.Log;

public class MyLog {

    /**
     * Must be above 5 for v to print; 1 or lower silences every method.
     */
    private static int LOG_LEVEL = 6;

    static final public int VERBOSE = 5;

    static final public int DEBUG = 4;

    static final public int INFO = 3;

    static final public int WARN = 2;

    static final public int ERROR = 1;

    public static void e(final String tag, final String msg) {

        if (LOG_LEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void w(final String tag, final String msg) {

        if (LOG_LEVEL > WARN) {
            Log.w(tag, msg);
        }
    }

    public static void i(final String tag, final String msg) {
        if (LOG_LEVEL > INFO) {
            Log.i(tag, msg);
        }
    }

    public static void d(final String tag, final String msg) {

        if (LOG_LEVEL > DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void v(final String tag, final String msg) {

        if (LOG_LEVEL > VERBOSE) {
            Log.v(tag, msg);
        }
    }
}

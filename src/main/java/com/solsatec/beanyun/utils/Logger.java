/*
 * Thin wrappers over android.util.Log for each level, each gated by the constant LOG_ENABLE;
 * because it is false, every call returns without logging.
 */
package com.solsatec.beanyun.utils;

import android.util.Log;

public class Logger {
    public Logger() {
    }

    /**
     * Setting this to true turns on output for all five levels at once.
     */
    private static final boolean LOG_ENABLE = false;

    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}

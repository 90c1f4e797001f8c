/*
 * Log-style v, d, i, w and e methods with empty bodies, so every call discards its tag and
 * message.
 */
package com.heytap.dynamicload.utils;

/**
 * log类,日志输出已关闭
 */

public class PluginLogUitls {
    private static final String PREFIX = "SmartHome.";

    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}

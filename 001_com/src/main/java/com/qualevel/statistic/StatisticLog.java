/*
 * Wraps android.util.Log for debug output that is printed only while the static DEBUG_VERSION flag
 * is true. Each method creates an Exception to read the caller's stack frame and uses its file and
 * method name, sometimes with its line number, as tag and prefix. startTimer and printRunTime
 * share the static time field to report elapsed milliseconds between calls.
 */
package com.qualevel.statistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * <p>
 * 统计日志
 */

public class StatisticLog {
    /**
     * False by default, so every method returns without building a stack trace.
     */
    public static boolean DEBUG_VERSION = false;
    static long time = 0;

    /**
     * 错误信息
     */
    public static void ERROR(String info) {
        if (DEBUG_VERSION) {
            StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
            // Index 0 is this method, so index 1 is the code that called it.
            StackTraceElement element = stackTraceElements[1];
            Log.e(element.getFileName(), element.getMethodName() + "::" + info);
        }
    }

    /**
     * Joins the arguments with " | ", so Log("a", 1) prints "a | 1". A call with a single String
     * argument picks the Log(String) overload instead, and a null array returns at once.
     */
    public static void Log(Object... msg) {
        if (!DEBUG_VERSION) return;
        if (null == msg) return;
        try {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < msg.length; i++) {
                sb.append(msg[i]);
                if (i < msg.length - 1)
                    sb.append(" | ");
            }
            StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
            StackTraceElement element = stackTraceElements[1];
            Log.i(getTagByFileName(element.getFileName()), element.getMethodName() + "[" + element.getLineNumber() + "]" + "::" + sb.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 正常信息
     */
    public static void Log(String info) {
        if (DEBUG_VERSION) {
            StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
            StackTraceElement element = stackTraceElements[1];
            Log.i(element.getFileName(), element.getMethodName() + "::" + info);
        }
    }

    /**
     * 调试信息，带行号
     */
    public static void Logd(String info) {
        // Any exception while reading the frame or logging is caught and ignored.
        try {
            if (DEBUG_VERSION) {
                StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
                StackTraceElement element = stackTraceElements[1];
                Log.d(getTagByFileName(element.getFileName()), element.getMethodName() + "[" + element.getLineNumber() + "]" + "::" + info);
            }
        } catch (Exception ex) {
        }
    }

    public static void Logw(String info) {
        if (DEBUG_VERSION) {
            StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
            StackTraceElement element = stackTraceElements[1];
            Log.w(element.getFileName(), element.getMethodName() + "::" + info);
        }
    }

    public static void init(Context context) {
    }

    public static void printEnterLog() {
        if (DEBUG_VERSION) {
            Exception ex = new Exception();
            StackTraceElement element = ex.getStackTrace()[1];
            // Index 2 is the caller's caller, which is reported after "from".
            StackTraceElement element2 = ex.getStackTrace()[2];
            Log.i(element.getFileName(), "enter" + " [" + element.getClassName() + "::" + element.getMethodName() + "]" + " from " + "[" + element2.getClassName() + "::" + element2.getMethodName() + "]");
        }
    }


    /**
     * Prints the nanoseconds since the last startTimer or printRunTime call divided by 1,000,000,
     * so 2,500,000 ns reads "cost 2.5", and then restarts the timer. It logs through Log(String),
     * whose frame 1 is this method, so the tag is this class's file name.
     */
    public static void printRunTime(String matter) {
        if (DEBUG_VERSION) {
            long cur = System.nanoTime() - time;
            time = System.nanoTime();
            Log(matter + ": cost " + cur * 1.0 / 1000000 + "");
        }

    }

    public static void startTimer() {
        time = System.nanoTime();
    }

    /**
     * "StatisticLog.java" becomes "StatisticLog"; null or empty input gives an empty tag.
     */
    private static String getTagByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName.replace(".java", "");
    }
}

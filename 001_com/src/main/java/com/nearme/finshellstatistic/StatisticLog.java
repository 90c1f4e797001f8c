/*
 * Writes Android log lines tagged with the calling file and method, found by reading the stack
 * trace of a freshly created exception. Most methods print only while the static DEBUG_VERSION
 * flag is set, but the varargs Log prints regardless. A static timestamp shared by startTimer and
 * printRunTime measures the time between calls.
 */
package com.nearme.finshellstatistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 打印log
 */
public class StatisticLog {

    /**
     * Nanosecond mark shared by every caller; startTimer sets it and each printRunTime resets it.
     */
    static long time;
    public static boolean DEBUG_VERSION = false;


    public StatisticLog() {
    }

    public static void ERROR(String msg){
        if( DEBUG_VERSION ) {
            // Index 0 is this method's own frame, so index 1 is the caller, whose file name
            // becomes the tag.
            StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
            String fileName = traceElement.getFileName();
            Log.e(fileName, traceElement.getMethodName() + "::" + msg);
        }
    }

    /**
     * Joins the arguments with a spaced vertical bar, so Log("a", 1) logs "a | 1". A null element
     * prints as null, and any exception is only printed.
     */
    public static void Log(Object... args) {
        if (args == null) {
            return;
        }
        try {
            StringBuffer logbuffer = new StringBuffer();
            for (int i = 0; i < args.length; i++) {
                logbuffer.append(args[i]);
                if (i < args.length - 1) {
                    logbuffer.append(" | ");
                }
            }
            StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
            String fileName = traceElement.getFileName();
            Log.i(getTagByFileName(fileName), traceElement.getMethodName() + "[" + traceElement.getLineNumber() + "]::" + logbuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Log(String msg){
        if( DEBUG_VERSION ) {
            StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
            String fileName = traceElement.getFileName();
            Log.i(fileName, traceElement.getMethodName() + "::" + msg);
        }
    }

    public static void Logd(String msg){
        try {
            if( DEBUG_VERSION ) {
                StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
                String fileName = traceElement.getFileName();
                Log.d(getTagByFileName(fileName), traceElement.getMethodName() + "[" + traceElement.getLineNumber() + "]::" + msg);
            }
        }catch ( Exception e){
        }
    }

    public static void Logw(String msg){
        if( DEBUG_VERSION ) {
            StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
            String fileName = traceElement.getFileName();
            Log.w(fileName, traceElement.getMethodName() + "::" + msg);
        }
    }

    /**
     * Strips the .java suffix, turning StatisticLog.java into StatisticLog. A null or empty file
     * name gives an empty tag.
     */
    private static String getTagByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName.replace(".java", "");
    }

    public static void init(Context context){

    }

    public static void printEnterLog() {
        if (DEBUG_VERSION) {
            Exception exception = new Exception();
            StackTraceElement stackTraceElement = exception.getStackTrace()[1];
            // Index 2 is the frame that called the caller, reported as the "from" part.
            StackTraceElement stackTraceElementFrom = exception.getStackTrace()[2];
            Log.i(stackTraceElement.getFileName(), "enter [" + stackTraceElement.getClassName() + "::" + stackTraceElement.getMethodName() + "]" + " from [" + stackTraceElementFrom.getClassName() + "::" + stackTraceElementFrom.getMethodName() + "]");
        }
    }

    public static void printRunTime(String prompt) {
        if (DEBUG_VERSION) {
            // Elapsed time since the last mark, so 2,500,000 ns logs as 2.5 ms. Resetting the mark
            // makes consecutive calls report consecutive intervals.
            long time1 = System.nanoTime() - time;
            time = System.nanoTime();
            Log(prompt + ": cost " +(time1*1.0 / 1000000.0) + " ms");
        }
    }

    public static void startTimer() {
        time = System.nanoTime();
    }
}

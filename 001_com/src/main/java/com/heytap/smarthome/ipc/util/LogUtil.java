/*
 * Wraps android.util.Log, putting a fixed prefix before every tag; e, i and w always log, while d
 * and v (which writes at info level) log only when sDebug is true.
 */
package com.heytap.smarthome.ipc.util;

import android.util.Log;

public class LogUtil {
    private static final String PREFIX = "SmartHome.";
    private static boolean sDebug = false;

    public static void d(String tag,String msg){
        if(sDebug) Log.d(PREFIX+tag, msg);
    }

    public static void e(String tag,String msg){
        Log.e(PREFIX+tag, msg);
    }

    public static void i(String tag,String msg){
        Log.i(PREFIX+tag, msg);
    }

    public static void v(String tag,String msg){
        if(sDebug) Log.i(PREFIX+tag, msg);
    }

    public static void w(String tag,String msg){
        Log.w(PREFIX+tag, msg);
    }
}

/*
 * Controls the app's log level, a timed verbose mode and the return to the default level. The
 * enableDebugLog and enableDetailedLog methods store a level and a change time in BasePrefUtil and
 * apply the level to LogUtil. checkLogStatus later compares that stored time with the clock. Once
 * 15 minutes have passed it switches to the important level and clears the stored time. disableLog
 * and enableImportantLog store no time, so checkLogStatus leaves their level in place.
 */
package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.util.Log;

import com.heytap.smarthome.basic.pref.BasePrefUtil;

/**
 * 动态日志能力
 */
public class DynamicLogManager {
    private static final String TAG="DynamicLogManager";
    /**
     * A stored time of 0 means no timed level is pending, so checkLogStatus does nothing.
     */
    private static final int LOG_LEVEL_NEVER_CHANGE_TIME=0;
    /**
     * 15 * 60 * 1000 = 900000 ms, which is 15 minutes.
     */
    private static final long LOG_AUTO_CLOSE_TIME=15*60*1000;
    private static volatile DynamicLogManager sInstance;
    public static DynamicLogManager getInstance(){
        if(sInstance==null){
            synchronized (DynamicLogManager.class){
                if(sInstance==null){
                    sInstance=new DynamicLogManager();
                }
            }
        }
        return  sInstance;
    }
    private DynamicLogManager(){
    }
    public void checkLogStatus(Context context){
        long logLevelLastChangeTime= BasePrefUtil.getLogLevelLastChangeTime(context);
        if(logLevelLastChangeTime==LOG_LEVEL_NEVER_CHANGE_TIME){
            Log.i(TAG,"checkLogStatus,logLevelLastChangeTime is 0,return it.");
            return;
        }
        long now=System.currentTimeMillis();
        long change=now-logLevelLastChangeTime;
		// Math.abs makes a clock set back by 15 minutes or more also end the timed level. For
		// example, a change 960000 ms ago is at least 900000, so the level drops and the time
		// resets to 0.
		if (Math.abs(change) >= LOG_AUTO_CLOSE_TIME) {
           enableImportantLog(context);
           BasePrefUtil.setLogLevelLastChangeTime(context,LOG_LEVEL_NEVER_CHANGE_TIME);
		}
    }
    public void disableLog(Context context){
        BasePrefUtil.setLogLevel(context,0);
        LogUtil.setLogLevel(5);
    }
    /**
     * Stamping the current time arms the automatic revert in checkLogStatus.
     */
    public void enableDebugLog(Context context){
        BasePrefUtil.setLogLevel(context,3);
        BasePrefUtil.setLogLevelLastChangeTime(context,System.currentTimeMillis());
        LogUtil.setLogLevel(3);
    }
    public void enableDetailedLog(Context context){
        BasePrefUtil.setLogLevel(context,2);
        BasePrefUtil.setLogLevelLastChangeTime(context,System.currentTimeMillis());
        LogUtil.setLogLevel(2);
    }
    /**
     * No time is stored here, so checkLogStatus can call this without re-arming itself. That
     * caller clears the stamp afterwards.
     */
    public void enableImportantLog(Context context){
        BasePrefUtil.setLogLevel(context,4);
        LogUtil.setLogLevel(4);
    }
}

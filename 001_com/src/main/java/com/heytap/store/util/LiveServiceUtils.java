/*
 * Checks whether one particular floating-window service is running and, if it is, asks it to close
 * by broadcast. The constants form the broadcast protocol: an intent whose action is INTENT_FILTER
 * carries a command string under SERVICE_KEY, such as CLOSE_SERVICE.
 */
package com.heytap.store.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class LiveServiceUtils {

    //Service关闭广播
    public static final String INTENT_FILTER = "float_service";
    //service标志
    public static final String SERVICE_KEY = "data_key";
    //关闭Service
    public static final String CLOSE_SERVICE = "close_service";
    //暂停Service播放视频
    public static final String PAUSE_SERVICE = "pause_service";
    //继续Service播放视频
    public static final String RESUME_SERVICE = "resume_service";
    //视频seekto
    public static final String VIDEO_SEEK = "video_seek";

    /**
     * Broadcasts the close command and returns true as soon as a running service's class name
     * matches. True means a stop was requested, not that the service has stopped. Returns false
     * when no ActivityManager is available or no service matches.
     */
    public static boolean liveServiceIsRunThenStop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if ("com.heytap.livevideo.audience.miniwindow.LiveFloatWindowService".equals(serviceInfo.service.getClassName())) {
                Intent intent = new Intent(INTENT_FILTER);
                intent.putExtra(SERVICE_KEY, CLOSE_SERVICE);
                context.sendBroadcast(intent);
                return true;
            }
        }
        return false;
    }
}

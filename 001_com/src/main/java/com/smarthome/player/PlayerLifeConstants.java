/*
 * Shared player constants and helpers: server base addresses, a buffer size, a check that blocks
 * playback on mobile data, and paths for screenshots. getScreenCapPicPath builds on
 * getNewScreenMediaFile, which builds on getRootDir and creates the folder. One process-wide flag
 * remembers whether audio was on in the last live view.
 */
package com.smarthome.player;

import android.content.Context;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.bean.HeyTapCameraInfoBean;
import com.smarthome.player.utils.NetworkUtil;
import com.smarthome.player.utils.SPUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 播放器相关常量
 *
 */
public class PlayerLifeConstants {

    /**
     * 0x100000 is 1,048,576 bytes, that is 1 MiB.
     */
    public static final int P2P_SINGLE_BUFFER_SIZE = 0x100000;

    public static final String S_DEBUG_SERVER_URL         = "http://direct.debug.example/";
    public static final String S_RELEASE_SERVER_URL       = "https://direct.release.example/";
    public static final String S_DEBUG_CLOUD_serverURL    = "http://cloud.debug.example/";
    public static final String S_RELEASE_CLOUD_serverURL  = "https://cloud.release.example/";

    /**
     * 是否需要允许移动网络播放日志
     */
    public static final String IS_SHOW_ALLOW_MOBILE_NET = "is_show_allow_mobile_net";

    /**
     * True only when all three hold: the phone is on a mobile network, the "mobile_auto_play"
     * preference is false or missing, and the device has not allowed mobile data.
     */
    public static boolean isNotAllowMobileNet(HeyTapCameraInfoBean deviceInfo) {
        return NetworkUtil.isMobileNetWork(AppUtil.getAppContext()) &&
                 !SPUtil.queryBooleanValue("mobile_auto_play", false)&&!deviceInfo.isAllowMoblieNet();
    }

    public static boolean isDebugEnv(){
        return AppUtil.isDebuggable(AppUtil.getAppContext());
    }

    public static boolean isRelease(){
        boolean debugEnv = isDebugEnv();
        return !debugEnv;
    }

    private static final String SCREEN_CAP_MEDIA_PATH = "Media" + File.separator + "DCIM";

    /**
     * Example: root R and device id D give R/D/Media/DCIM, and any missing folders are created
     * before the path is returned.
     */
    public static String getNewScreenMediaFile(Context context, HeyTapCameraInfoBean deviceInfo) {
        String time = getRootDir(context) + File.separator + deviceInfo.getDeviceId()
                + File.separator
                + SCREEN_CAP_MEDIA_PATH;
        File file = new File(time);
        if (!file.exists()) {
            file.mkdirs();
        }
        return time;
    }

    /**
     * Both branches start from the app context's external files dir; a null context only changes
     * whose package name is appended.
     */
    public static String getRootDir(Context context) {
        return context != null ? (AppUtil.getAppContext().getExternalFilesDir(null) + File.separator
                + context.getPackageName()) : (AppUtil.getAppContext().getExternalFilesDir(null) + File.separator
                + AppUtil.getAppContext().getPackageName());
    }

    /**
     * Builds a timestamped JPEG path for a screenshot of the given camera.
     */
    public static String getScreenCapPicPath(Context context, HeyTapCameraInfoBean deviceInfo) {
        Date date = new Date();
        // The milliseconds in the pattern keep two captures taken in the same second from sharing
        // a name. With a four-digit year the name is "IMG", then 17 digits, then ".jpeg".
        SimpleDateFormat df = new SimpleDateFormat("yyyMMddHHmmssSSS");
        String time = df.format(date);
        LogUtil.d("CameraConstant", time);
        String filePath = getNewScreenMediaFile(context, deviceInfo) + File.separator + "IMG" + time + ".jpeg";
        return filePath;
    }
    /**
     * Static, so every caller in the process shares this value, and it reads false until it is
     * first set.
     */
    private static boolean LAST_LIVE_TURN_ON_AUDIO;
    public static boolean isLastLiveTurnOnAudio(){
        return LAST_LIVE_TURN_ON_AUDIO;
    }
    public static void setLastLiveTurnOnAudio(boolean turnOnAudio){
        LAST_LIVE_TURN_ON_AUDIO = turnOnAudio;
    }


    public static final String TEL_LOG = "PhoneLog__#__";
}

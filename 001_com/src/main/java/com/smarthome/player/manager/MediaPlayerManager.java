/*
 * Sets an activity to landscape for fullscreen through Utils.setRequestedOrientation; the
 * orientation methods are static, while isPlaying, which always returns false, is reached through
 * the instance the Inner holder creates on first use. The dismiss methods change no orientation.
 */
package com.smarthome.player.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.utils.Utils;

public class MediaPlayerManager {
    private static String TAG = "PhoneLog__#__MediaPlayerManager";
    public static class Inner {
        public static MediaPlayerManager instance = new MediaPlayerManager();
    }

    public static  MediaPlayerManager getInstance() {
        return Inner.instance;
    }

    /**
     * The requested orientation is set and then at once replaced by sensor landscape, so both
     * public entry points end in SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
     */
    private static void startFullscreen(Activity activity, int requestedOrientation) {
        LogUtil.d(TAG, "startFullscreen");
        Utils.setRequestedOrientation(activity, requestedOrientation);
        //随传感器切换横屏方向
        Utils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    }

    public boolean isPlaying() {
        return false;
    }
    public static void startFullscreenReverse(Activity activity) {
        LogUtil.d(TAG, "startFullscreenReverse");
        startFullscreen(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public static void startFullscreen(Activity activity) {
        LogUtil.d(TAG, "startFullscreen");
        startFullscreen(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    public static void dismissFullscreen(Activity activity) {
        LogUtil.d(TAG, "dismissFullscreen");
    }
    public static void dismissTinyWindow(Activity activity) {

    }
}

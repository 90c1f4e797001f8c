/*
 * Drops the first click after start or reset. isClickAvailable returns false once and then true
 * until resetClickAvailable is called.
 */
package com.heytap.smarthome.basic.util;

import android.os.SystemClock;

/**
 * 事件分发工具类
 */
public class EventUtil {

    private static final long CLICK_TIME_INTERVAL = 500;
    // 记录事件点击时间
    private static long sClickTime = SystemClock.elapsedRealtime();
    // 标记首次可点击
    private static volatile boolean sIsAvailable = false;

    /**
     * 判断是否可点击
     *
     * @return true：可点击
     */
    public static boolean isClickAvailable() {
        // 如果是首次点击
        if (!sIsAvailable) {
            // 标记首次点击完成
            sIsAvailable = true;
            // 首次点击返回不可用，即丢弃首次点击
            return false;
        }
        // 第二次点击即为可点击
        return sIsAvailable;
    }

    /**
     * 重置为不可用状态
     */
    public static void resetClickAvailable() {
        // Re-arms the drop, so the next isClickAvailable call returns false again.
        sIsAvailable = false;
    }

}

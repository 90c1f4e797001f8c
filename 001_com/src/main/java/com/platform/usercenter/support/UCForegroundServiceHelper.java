package com.platform.usercenter.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动服务: Android O 起后台应用须以前台服务启动
 */
public class UCForegroundServiceHelper {

    public static void startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O onward the started service has to call startForeground() within a few
                // seconds, or the system stops it.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignored) {
            // the target service is not installed or not allowed to start now
        }
    }
}

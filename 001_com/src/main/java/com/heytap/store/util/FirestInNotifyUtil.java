package com.heytap.store.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class FirestInNotifyUtil {
    public static String VERSION_CODE_KEY = "app_version_code";
    public static String SHOW_NOTIFY_KEY = "app_show_notify";

    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);
        return notificationCompat.areNotificationsEnabled();
    }

}

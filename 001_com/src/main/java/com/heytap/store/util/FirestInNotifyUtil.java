/*
 * Reports whether the app may post notifications, through NotificationManagerCompat, and opens the
 * system settings screen where the user can change that. The two key fields are public and
 * non-final, and none of these methods read them.
 */
package com.heytap.store.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class FirestInNotifyUtil {
    public static String VERSION_CODE_KEY = "app_version_code";
    public static String SHOW_NOTIFY_KEY = "app_show_notify";

    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);
        return notificationCompat.areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        // Delegates to areNotificationsEnabled2, which reads the app-wide notification switch and
        // not any single channel.
        return areNotificationsEnabled2(context);
    }

    /** Opens the system's notification settings of this app. */
    public static void goToSettings(Context context) {
        Intent intent;
        // From Android O on, the app's own notification settings page is addressed by package
        // name; older releases open the general app details page from a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so startActivity needs FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

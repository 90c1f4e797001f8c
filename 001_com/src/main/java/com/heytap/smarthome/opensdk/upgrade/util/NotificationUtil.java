package com.heytap.smarthome.opensdk.upgrade.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.opensdk.R;
import com.heytap.smarthome.opensdk.upgrade.UpgradeActivity;
import com.heytap.smarthome.opensdk.upgrade.UpgradeMonitorService;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * The self-upgrade's notifications: a newer version is out (tap: the upgrade dialog), the download's
 * progress, and the quiet one the monitor service runs in the foreground with.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "upgrade";
    private static final int FOREGROUND_ID = 10100;
    private static volatile NotificationUtil sInstance;

    public static NotificationUtil getInstance() {
        if (sInstance == null) {
            synchronized (NotificationUtil.class) {
                if (sInstance == null) {
                    sInstance = new NotificationUtil();
                }
            }
        }
        return sInstance;
    }

    private Notification.Builder builder(Context context) {
        // Channels exist from O on. The channel is created once, with low importance and no sound,
        // and is then reused by its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only if missing; once created, the system keeps the channel's importance
            // even if this code later changes it.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.upgrade_notification_channel), NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                nm.createNotificationChannel(channel);
            }
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    private PendingIntent upgradeIntent(Context context, UpgradeInfo info) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        // These extra keys and values must match what UpgradeActivity reads.
        intent.putExtra("extra.is.cmd", 2);
        intent.putExtra("extra.dialog.id", 1001);
        intent.putExtra(UpgradeMonitorService.EXTRA_UPGRADE_INFO, info);
        // Needed because the intent is started from a notification, outside any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with UPDATE_CURRENT means a later call reuses the same PendingIntent and
        // replaces its extras with the newer info.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** A newer version is out. */
    public void showNotification(UpgradeInfo info, Context context, NotificationManager nm) {
        if (info == null || nm == null) {
            return;
        }
        Notification notification = builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.upgrade_notification_new_version, info.versionName))
                .setContentText(info.upgradeComment)
                .setContentIntent(upgradeIntent(context, info))
                .setAutoCancel(true)
                .build();
        // Shares the id NOTIFY_UPGRADE with the download progress, so each replaces the other.
        nm.notify(UpgradeMonitorService.NOTIFY_UPGRADE, notification);
    }

    /** The download's progress (percent). */
    public void showDownloadNotification(int progress, Context context, UpgradeInfo info, NotificationManager nm) {
        if (nm == null) {
            return;
        }
        // Ongoing while below 100, so it cannot be swiped away mid-download; it alerts only once,
        // not on every progress update.
        Notification notification = builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.upgrade_notification_downloading, info == null ? "" : info.versionName))
                .setProgress(100, progress, false)
                .setOngoing(progress < 100)
                .setOnlyAlertOnce(true)
                .build();
        nm.notify(UpgradeMonitorService.NOTIFY_UPGRADE, notification);
    }

    /** The monitor service runs in the foreground (O and later) under this quiet notification. */
    public void silentForegroundNotification(Service service, UpgradeInfo info) {
        Notification notification = builder(service)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(service.getString(R.string.upgrade_notification_channel))
                .build();
        // A failure to enter the foreground is printed and swallowed, so callers never see it.
        try {
            service.startForeground(FOREGROUND_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeAllNoficaction() {
        // Cancels the upgrade or download notification and the foreground one, each by its id.
        NotificationManager nm = (NotificationManager) AppUtil.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
            nm.cancel(FOREGROUND_ID);
        }
    }

    /** A drawable drawn onto a bitmap of its own size (the app icon a quick app asks for through IPC). */
    public static android.graphics.Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, so recycling it would also break the
        // drawable.
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; the floor of 1 keeps createBitmap from
        // throwing on a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}

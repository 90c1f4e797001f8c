/*
 * Runs at most one upgrade download task inside a started, unbound service that is driven by
 * intents carrying a command extra. The static startDownloadService and stopDownloadService
 * methods build those intents. On API 26 and 27, for devices where
 * DeviceUtil.needForegroundStart() holds, they use startForegroundService and add a flag, so
 * onStartCommand promotes the service with a notification before it handles the command. The task
 * and listener are static, shared between the service instance and static callers such as
 * setDownloadListener and isDownloading, and onDestroy releases the task and clears it.
 */
package com.heytap.upgrade.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.task.UpgradeDownloadTask;
import com.heytap.upgrade.util.DeviceUtil;

public class UpgradeDownloadService extends Service {

    /**
     * The same id goes to startForeground, and stopForeground(true) in onDestroy removes that
     * notification.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 20181129;

    /**
     * Set on the first promotion and reused as the channel id; being static, it persists across
     * service instances in the process.
     */
    private static String notificationChannelId;
    private static final String EXTRA_KEY_CMD = "extra.key.cmd";
    private static final String EXTRA_START_FOREGROUND = "is.start.foreground";
    private static final int CMD_START = 1;
    private static final int CMD_STOP = 2;

    /**
     * Volatile, so static readers such as isDownloading see the task most recently assigned by the
     * service.
     */
    volatile static UpgradeDownloadTask downloadTask;
    static IUpgradeDownloadListener downloadListener;

    /**
     * Prevents a second startForeground call and tells onDestroy whether stopForeground is needed.
     */
    private boolean foregroundStarted = false;

    /**
     * Stores the listener for future tasks and also hands it at once to an existing task, so a
     * listener set mid-download still receives callbacks.
     */
    public static void setDownloadListener(IUpgradeDownloadListener downloadListener) {
        UpgradeDownloadService.downloadListener = downloadListener;
        if (downloadTask != null) {
            downloadTask.setDownloadListener(UpgradeDownloadService.downloadListener);
        }
    }

    /**
     * A new task replaces the old one only if none exists, it was stopped, or it is not running,
     * so repeated CMD_START intents never start parallel downloads.
     */
    private void startDownloadTask() {
        //just support one task
        if (downloadTask == null || downloadTask.isStopped() || !downloadTask.isRunning()) {
            downloadTask = new UpgradeDownloadTask(getApplicationContext());
            downloadTask.setDownloadListener(downloadListener);
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
            // on the default serial executor.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void showForegroundNotification() {
        // Notification channels and Notification.Builder(Context, String) exist only from API 26;
        // below that the method returns and foregroundStarted stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        if (notificationChannelId == null) {
            notificationChannelId = "Foreground Notification";
        }
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        try {
            // The channel is created once, and later calls reuse it.
            if (manager.getNotificationChannel(notificationChannelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "Core Service Notification", NotificationManager.IMPORTANCE_DEFAULT);
                // Makes the channel silent, so the foreground notification plays no sound.
                notificationChannel.setSound(null, null);
                manager.createNotificationChannel(notificationChannel);
            }
            startForeground(FOREGROUND_NOTIFICATION_ID, new Notification.Builder(getApplicationContext(), notificationChannelId).build());
            foregroundStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (foregroundStarted) {
            try {
                stopForeground(true);
                foregroundStarted = false;
            } catch (Exception e) {
                //ignore
            }
        }
        // Releasing and then nulling the task makes isDownloading return false and lets the next
        // service instance create a fresh task.
        if (downloadTask != null) {
            downloadTask.release();
            downloadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, no command runs and only the default return value applies.
        if (intent != null) {
            // A missing extra gives -1, which falls to the default case and does nothing.
            int cmd = intent.getIntExtra(EXTRA_KEY_CMD, -1);
            // Promotion happens before the switch, so the foreground start is honoured for
            // CMD_STOP as well as CMD_START.
            if (intent.getBooleanExtra(EXTRA_START_FOREGROUND, false)) {
                if (!foregroundStarted) {
                    showForegroundNotification();
                }
            }
            switch (cmd) {
                case CMD_START: {
                    startDownloadTask();
                    break;
                }
                case CMD_STOP: {
                    if (downloadTask != null) {
                        downloadTask.stopDownload();
                        // Clearing the reference makes isDownloading false and lets the next
                        // CMD_START build a new task.
                        downloadTask = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True only while a task exists and reports running; after CMD_STOP or onDestroy it returns
     * false.
     */
    public static boolean isDownloading() {
        return downloadTask != null && downloadTask.isRunning();
    }

    public static void stopDownloadService(Context context) {
        Intent intent = new Intent(context, UpgradeDownloadService.class);
        intent.putExtra(EXTRA_KEY_CMD, CMD_STOP);
        // This is true only on API 26 and 27 on devices flagged by needForegroundStart; on API 28,
        // for example, startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.needForegroundStart() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            intent.putExtra(EXTRA_START_FOREGROUND, true);
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
    }

    public static void startDownloadService(Context context) {
        Intent intent = new Intent(context, UpgradeDownloadService.class);
        intent.putExtra(EXTRA_KEY_CMD, CMD_START);
        //on affected devices the service is started as a foreground service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.needForegroundStart() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            intent.putExtra(EXTRA_START_FOREGROUND, true);
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind; the service is controlled only through start
        // intents.
        return null;
    }
}

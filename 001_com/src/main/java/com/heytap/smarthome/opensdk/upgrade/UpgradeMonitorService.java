/*
 * Runs upgrade work off the main thread. The static starters pack a command and the UpgradeInfo
 * into an intent and start this IntentService, as a foreground service from Android O on;
 * onHandleIntent then handles one intent at a time. A start-UI command either opens
 * UpgradeActivity directly or queues a PopTask whose view opens it later. A notification command
 * posts an upgrade notice. A download command starts the SDK download with iDownloadListener. That
 * listener passes each download event to the static UI listener, if one is set, and then updates
 * or cancels the progress notification; on success it also opens the home page and starts
 * installing the file.
 */
package com.heytap.smarthome.opensdk.upgrade;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.pop.PopTask;
import com.heytap.smarthome.basic.util.pop.PopView;
import com.heytap.smarthome.opensdk.upgrade.util.NotificationUtil;
import com.heytap.smarthome.opensdk.upgrade.util.Utilities;
import com.heytap.upgrade.DownloadParam;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.LogUtil;

import java.io.File;

public class UpgradeMonitorService extends IntentService {

    private static final String EXTRA_CMD = "extra.cmd";
    private static final String EXTRA_TYPE = "extra.type";
    /**
     * Also used as the extra name for the info in intents sent to UpgradeActivity.
     */
    public static final String EXTRA_UPGRADE_INFO = "extra.parcable";
    private static final String EXTRA_FLAG = "extra.flag";

    private static final int CMD_START_UI = 10;
    private static final int CMD_SHOW_NOTI = 11;
    private static final int CMD_AUTO_CHECK = 12;
    private static final int CMD_MANUAL_CHECK = 13;
    public static final int CMD_DOWNLOAD = 14;

    public static final int NOTIFY_UPGRADE = 10101;
    private static final int NOTIFICATION_ID = 10100;

    /**
     * Static and set in each onCreate; the download callbacks use it, so they depend on onCreate
     * having run.
     */
    private static NotificationManager nm;

    /**
     * Kept across intents: an intent without info reuses the info from the previous intent handled
     * by this instance.
     */
    private UpgradeInfo mUpgradeInfo;

    /**
     * Static, so a UI listener registered once gets download events until it is replaced; when it
     * is null, only the service reacts.
     */
    private static IUpgradeDownloadListener mDownloadListenerUI;

    private static final int REMIND_TIMES = 3;

    public UpgradeMonitorService() {
        super("UpgradeMonitor");
    }

    public static void setUpgradeDownloadListenerUI(IUpgradeDownloadListener listener) {
        mDownloadListenerUI = listener;
    }

    public static void showUpgradeNotification(Context context, UpgradeInfo upgradeInfo) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(UpgradeMonitorService.EXTRA_CMD, CMD_SHOW_NOTI);
        intent.putExtra(UpgradeMonitorService.EXTRA_UPGRADE_INFO, upgradeInfo);
        // From O on, the start goes through startForegroundService; any exception from starting
        // the service is caught and only printed, so a failed start is not reported to the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void startDownload(Context context, UpgradeInfo upgradeInfo) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(UpgradeMonitorService.EXTRA_CMD, CMD_DOWNLOAD);

        intent.putExtra(UpgradeMonitorService.EXTRA_UPGRADE_INFO, upgradeInfo);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Started from a Service, so FLAG_ACTIVITY_NEW_TASK is needed; cmd 2, dialog id 1001 and the
     * type are passed for UpgradeActivity to read.
     */
    private void startUpgradeActivity(int type,UpgradeInfo info) {
        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.putExtra("extra.is.cmd", 2);
        intent.putExtra("extra.dialog.id", 1001);
        intent.putExtra("extra.is.type", type);
        intent.putExtra(EXTRA_UPGRADE_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Uses type 0, so the UI is always queued as a pop task rather than opened directly.
     */
    public static void startUpgradeUI(Context context, int flag, UpgradeInfo info) {
        startUpgradeUI(context,0,flag,info);
    }

    /**
     * Closes all notifications through NotificationUtil, then cancels this package's download in
     * the SDK.
     */
    public static void stopDowload(Context context) {
        NotificationUtil.getInstance().closeAllNoficaction();
        UpgradeSDK.instance.cancelDownload(context.getPackageName());
    }

    public static void startUpgradeUI(Context context,int type, int flag, UpgradeInfo info) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(UpgradeMonitorService.EXTRA_CMD, CMD_START_UI);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra(UpgradeMonitorService.EXTRA_TYPE, type);
        intent.putExtra(UpgradeMonitorService.EXTRA_UPGRADE_INFO, info);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nm = (NotificationManager) AppUtil.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // A missing command becomes -1, which matches no case, though the foreground step below
        // still runs.
        int cmd = intent.getIntExtra(EXTRA_CMD, -1);
        if(intent.getSerializableExtra(EXTRA_UPGRADE_INFO) != null) {
            mUpgradeInfo = (UpgradeInfo) intent.getSerializableExtra(EXTRA_UPGRADE_INFO);
        }

        // Runs for every command on O and later, before the switch, because the static starters
        // use startForegroundService there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtil.getInstance().silentForegroundNotification(this,mUpgradeInfo);
        }
        switch (cmd) {
            case CMD_START_UI:
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                // Type 1 opens the activity at once. Any other type waits in the pop task manager,
                // where flag 2 gets priority 11 and every other flag gets 201.
                if (type == 1) {
                    startUpgradeActivity(type,mUpgradeInfo);
                }else {
                    int flag = intent.getIntExtra(EXTRA_FLAG,0);
                    PopTask popTask = new PopTask(new PopActivityView(type,mUpgradeInfo));
                    if(flag == 2){
                        popTask.setPriority(11);
                    }else{
                        popTask.setPriority(201);
                    }
                    ((BaseApplication)AppUtil.getAppContext()).getActivityPopTaskManager().addPopTask(popTask);
                }
                break;
            case CMD_SHOW_NOTI:
                // On O and later this case does nothing beyond the foreground notification step
                // above.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    NotificationUtil.getInstance().showNotification(mUpgradeInfo,this, nm);
                }
                break;
            case CMD_DOWNLOAD:
                // Only one download per package runs; a download command that arrives while one is
                // in progress is ignored.
                if (!UpgradeSDK.instance.isDownloading(getPackageName())) {
                    UpgradeSDK.instance.startDownload(DownloadParam.create(getPackageName(), mUpgradeInfo, iDownloadListener));
                }
                break;
        }
    }

    /**
     * Pop view that waits to open UpgradeActivity until the pop task manager calls showPop; as an
     * inner class, it uses the service's startUpgradeActivity.
     */
    public class PopActivityView implements PopView{
        private int type;
        private UpgradeInfo upgradeInfo;
        public PopActivityView(int type,UpgradeInfo info){
            this.type = type;
            this.upgradeInfo = info;
        }

        public void setType(int type){
            this.type = type;
        }

        /**
         * Returns true in every case.
         */
        @Override
        public boolean isShowingPop() {
            return true;
        }

        @Override
        public void showPop() {
            startUpgradeActivity(type,upgradeInfo);
        }

        @Override
        public void setPopOnDismissListener(PopOnDismissListener listener) {

        }

        @Override
        public void dismissPop() {

        }
    }

    //下载监听回调
    public IUpgradeDownloadListener iDownloadListener = new IUpgradeDownloadListener() {

        // Each callback first informs the UI listener, then does the service's own work.
        @Override
        public void onDownloadFail(final int errCode) {
            LogUtil.debugMsg("onDownloadFail:" + errCode);
            if (mDownloadListenerUI != null) {
                mDownloadListenerUI.onDownloadFail(errCode);
            }
            // After a failure, UpgradeActivity opens with dialog id 1003 and the error code as
            // extra.fail.reason, and then the progress notification is removed.
            Intent intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 2);
            intent.putExtra("extra.dialog.id", 1003);
            intent.putExtra("extra.fail.reason", errCode);
            intent.putExtra(EXTRA_UPGRADE_INFO, mUpgradeInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            nm.cancel(NOTIFY_UPGRADE);
        }

        @Override
        public void onDownloadSuccess(final File file) {
            if (mDownloadListenerUI != null) {
                mDownloadListenerUI.onDownloadSuccess(file);
            }
            // The progress notification is removed, then the home page is started, and only then
            // the installer for the downloaded file.
            nm.cancel(NOTIFY_UPGRADE);
            Utilities.startHomePage(getApplicationContext());
            Utilities.startAutoInstallApp(getApplicationContext(), file);
        }

        @Override
        public void onPauseDownload() {
            if (mDownloadListenerUI != null) {
                mDownloadListenerUI.onPauseDownload();
            }
            nm.cancel(NOTIFY_UPGRADE);
        }

        @Override
        public void onStartDownload() {
            if (mDownloadListenerUI != null) {
                mDownloadListenerUI.onStartDownload();
            }
        }

        @Override
        public void onUpdateDownloadProgress(final int progress, final long totalSize) {
            if (mDownloadListenerUI != null) {
                mDownloadListenerUI.onUpdateDownloadProgress(progress, totalSize);
            }
            // Each progress event posts the download notification again with the new progress
            // value.
            NotificationUtil.getInstance().showDownloadNotification(progress,UpgradeMonitorService.this,mUpgradeInfo, nm);
        }

        @Override
        public void onUpgradeCancel(UpgradeInfo info) {
            if (mDownloadListenerUI != null) {
                mDownloadListenerUI.onUpgradeCancel(info);
            }
            nm.cancel(NOTIFY_UPGRADE);
        }
    };
}

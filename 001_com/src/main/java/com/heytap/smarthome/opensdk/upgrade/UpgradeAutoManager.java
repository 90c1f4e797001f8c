/*
 * Sets up the upgrade SDK and runs update checks, either silently in the background or through the
 * upgrade screen. The first call to getInstanceAndInit builds the singleton, and its constructor
 * runs init, so the SDK is configured before any doCheck made through that instance. An automatic
 * check sends its result to a callback. The callback chooses between a reminder dialog, a
 * notification and the forced-upgrade screen through UpgradeMonitorService, and keeps in
 * preferences how often and on which day the dialog was shown. After a result or an error, it
 * calls showPopViewAfterUpgrade(false) on the pop task manager.
 */
package com.heytap.smarthome.opensdk.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.DirUtil;
import com.heytap.smarthome.opensdk.upgrade.util.UIPrefUtil;
import com.heytap.upgrade.CheckParam;
import com.heytap.upgrade.InitParam;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.EUpgradeType;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Constants;
import com.heytap.upgrade.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpgradeAutoManager {
    private static UpgradeAutoManager mInstance = null;

    /**
     * The most times the dialog is shown for one version code before the callback only posts
     * notifications.
     */
    private static final int REMIND_TIMES = 3;

    private UpgradeAutoManager() {
        init();
    }

    /**
     * Double-checked locking: the class lock is taken only while no instance exists, and the inner
     * check stops a second construction, so the SDK init in the constructor runs once.
     */
    public static UpgradeAutoManager getInstanceAndInit() {
        if (null == mInstance) {
            synchronized (UpgradeAutoManager.class) {
                if (null == mInstance) {
                    mInstance = new UpgradeAutoManager();
                }
            }
        }
        return mInstance;
    }

    public void doCheck(Context context, String cmd, EUpgradeType type) {
        // An empty or null cmd ends the call for every type, including the automatic check, which
        // does not otherwise use cmd.
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        switch (type) {
            case UPGRADE_TYPE_AUTO:
                // The automatic check sends the device DUID as the open ID and reports through a
                // callback that holds the context weakly.
                CheckParam.UpgradeId id = new CheckParam.UpgradeId().setOpenId(DeviceUtil.getDuid());
                UpgradeSDK.instance.checkUpgrade(CheckParam.create(context.getPackageName(), id, new iAutoCheckCallback(context)));
                break;
            case UPGRADE_TYPE_MANUAL:
                // The activity is started from a plain Context, so FLAG_ACTIVITY_NEW_TASK is
                // needed; cmd is passed as the extra.is.file extra.
                Intent intent = new Intent(context, UpgradeActivity.class);
                intent.putExtra("extra.is.cmd", 1);
                intent.putExtra("extra.is.file", cmd);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void init() {
        ServerType serverType = AppUtil.isDebugEnv() ? ServerType.SERVER_TEST : ServerType.SERVER_NORMAL;
        InitParam param = InitParam.create()
                .setDebug(AppUtil.isDebuggable(AppUtil.getAppContext()))
                .setServerType(serverType)
                .setDownloadDir(DirUtil.getAppDir(AppUtil.getAppContext()))
                .setNetProxy(null);
        // Set before the SDK is initialised, in line with serverType: 1 in a debug environment and
        // 0 otherwise.
        if (AppUtil.isDebugEnv()) {
            Constants.SERVER_DECISION = 1;
        } else {
            Constants.SERVER_DECISION = 0;
        }
        UpgradeSDK.instance.init(AppUtil.getAppContext(), param);
    }

    //自动检查升级回调
    private static class iAutoCheckCallback extends StaticCheckUpdateListener<Context> {

        public iAutoCheckCallback(Context referent) {
            super(referent);
        }

        /**
         * A failed check records a statistics event and then calls showPopViewAfterUpgrade(false),
         * as a completed check does.
         */
        @Override
        public void onCheckError(Context referent, UpgradeException e) {
            ((BaseApplication)AppUtil.getAppContext()).getStatisticsHandler().getStatisticsCallBack(1).recordCheckDialogErrorDisplay();
            ((BaseApplication) AppUtil.getAppContext()).getActivityPopTaskManager().showPopViewAfterUpgrade(false);
        }

        @Override
        public void onResult(Context referent, UpgradeInfo info) {

            if (info.isUpgradeAvailable()) {
                switch (info.upgradeFlag) {
                    case 0://检测到新版本
                        // A new version code resets the reminder count, so each version gets its
                        // own dialogs; for example, going from version 101 to 102 stores 102 and
                        // clears the count.
                        int lastUpgradeVersion = UIPrefUtil.getLastUpgradeVersion(AppUtil.getAppContext());
                        if (lastUpgradeVersion != info.versionCode) {
                            UIPrefUtil.setLastUpgradeVersion(AppUtil.getAppContext(), info.versionCode);
                            UIPrefUtil.removeRemindTimes(AppUtil.getAppContext());
                        }
                        int remindtimes = UIPrefUtil.getRemindTimes(AppUtil.getAppContext());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        String today = simpleDateFormat.format(Calendar.getInstance().getTime());
                        String showdialog = UIPrefUtil.getLastShowDialogDay(AppUtil.getAppContext());
                        // With a count of 0 and no dialog today, the dialog shows and the count
                        // becomes 1. On the third such day it reaches 3, and from then on checks
                        // only post a notification. A second check on the same day also only posts
                        // a notification.
                        if (remindtimes < REMIND_TIMES && !today.equals(showdialog)) {
                            UIPrefUtil.setLastShowDialogDay(AppUtil.getAppContext(), today);
                            UIPrefUtil.setRemindTimes(AppUtil.getAppContext(), ++remindtimes);
                            UpgradeMonitorService.startUpgradeUI(AppUtil.getAppContext(), 0, info);
                        } else {
                            UpgradeMonitorService.showUpgradeNotification(AppUtil.getAppContext(), info);
                        }
                        break;
                    case 2://检测到强制升级
                        UpgradeMonitorService.startUpgradeUI(AppUtil.getAppContext(), 2, info);
                        break;
                    case 3://忽略，暂时不写
                        LogUtil.debugMsg("upgradeFlag----------->" + info.upgradeFlag);
                        break;
                    default:
                        break;
                }
            } else {
                // Clearing the stored version means the next version offered counts as new, so its
                // reminder count starts again from zero.
                UIPrefUtil.setLastUpgradeVersion(AppUtil.getAppContext(), 0);
            }
            ((BaseApplication) AppUtil.getAppContext()).getActivityPopTaskManager().showPopViewAfterUpgrade(false);
        }
    }
}

/*
 * Provides a process-wide singleton that checks for an app upgrade and drives its download.
 * Construction takes the application context and fills a PhoneInfo with package version, SDK
 * level, release, model, brand and region. It also clears leftover download state when the
 * recorded target version equals the installed one. checkUpgrade stores the install directory and
 * type, then runs a CheckUpgradeTask whose callbacks log stat events, save or drop upgrade info
 * and relay results to the ICheckUpgradeListener. Start, pause and cancel of the download go to
 * UpgradeDownloadService.
 */
package com.heytap.instant.upgrade;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.instant.upgrade.exception.UpgradeException;
import com.heytap.instant.upgrade.inner.CheckRetryHandler;
import com.heytap.instant.upgrade.log.ILog;
import com.heytap.instant.upgrade.log.LogHelper;
import com.heytap.instant.upgrade.model.PhoneInfo;
import com.heytap.instant.upgrade.model.UpgradeInfo;
import com.heytap.instant.upgrade.service.UpgradeDownloadService;
import com.heytap.instant.upgrade.stat.CdoStatManager;
import com.heytap.instant.upgrade.stat.ICdoStat;
import com.heytap.instant.upgrade.stat.IStat;
import com.heytap.instant.upgrade.stat.StatEvents;
import com.heytap.instant.upgrade.stat.UpgradeStatManager;
import com.heytap.instant.upgrade.task.CheckUpgradeTask;
import com.heytap.instant.upgrade.util.Constants;
import com.heytap.instant.upgrade.util.DeviceUtil;
import com.heytap.instant.upgrade.util.LogUtil;
import com.heytap.instant.upgrade.util.PrefUtil;
import com.heytap.instant.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpgradeManager {
    /**
     * Values a caller may pass as the type to checkUpgrade; the manager stores that type and hands
     * it back unchanged in every ICheckUpgradeListener callback.
     */
    public static final int UPGRADE_TYPE_AUTO = 0;
    public static final int UPGRADE_TYPE_MANUAL = 1;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed instance.
     */
    private static volatile UpgradeManager mManagerInstance;
    private Context mContext;
    private PhoneInfo mPhoneInfo = new PhoneInfo();
    /**
     * May be null; every call through either listener is guarded by a null check.
     */
    ICheckUpgradeListener mCheckListener;
    IUpgradeDownloadListener mDownloadListener;
    CheckUpgradeTask checkUpgradeTask;
    /**
     * Type from the latest checkUpgrade call, read inside the task callbacks and reused by
     * checkUpgradeAgain.
     */
    private int mUpgradeType;
    /**
     * Set only when a check reports needUpgrade, even to null; a later check reporting no upgrade
     * leaves the old value in place. cancelUpgrade and doUpgradeStatEvent read it.
     */
    UpgradeInfo mUpgradeInfo;
    /**
     * Stays null until checkUpgrade receives a non-null directory, so checkUpgradeAgain can repeat
     * the last check.
     */
    File mInstallRootDirFile;
    public static final String CHANNEL_ID = "Foreground Notification";
    private IOpenIdProvider mOpenIdProvider;

    /**
     * The application context must be stored first because Util and initInfo use it; initInfo must
     * run before initContextInfo so the stat context receives a filled PhoneInfo.
     */
    private UpgradeManager(Context context) {
        this.mContext = context.getApplicationContext();
        Util.setAppContext(mContext);
        initInfo(mContext);
        CdoStatManager.initContextInfo(mPhoneInfo.toStatMap());
    }

    /**
     * Each call builds a new task and replaces checkUpgradeTask. The OpenID provider is captured
     * here, so it must be set before the check starts.
     */
    private void checkUpgradeImpl(Context context) {
        checkUpgradeTask = new CheckUpgradeTask(context,
            mPhoneInfo, new CheckUpgradeTask.ICheckListener() {
            @Override
            public void onCheckUpgradeComplete(boolean needUpgrade, UpgradeInfo info) {
                // Logs the full UpgradeInfo only when Constants.DEBUG is on; otherwise it logs
                // just the boolean.
                LogHelper.w("upgrade", "onCheckUpgradeComplete : " + (Constants.DEBUG ? (needUpgrade + " info : " + info) : needUpgrade));

                // Upgrade info is added to the stat context whenever present, even when no upgrade
                // is needed.
                if (null != info) {
                    CdoStatManager.addContextInfo(info.toStatMap());
                }

                Map<String, String> kmap = new HashMap<>();
                kmap.put(StatEvents.QueryEvents.KEY_NEED_UPGRADE,
                    String.valueOf(needUpgrade));
                CdoStatManager.onEvent(StatEvents.CATEGORY,
                    StatEvents.QueryEvents.QUERY_SUCCESS, kmap);

                if (needUpgrade) {
                    mUpgradeInfo = info;
                    // With needUpgrade true and a null info, mUpgradeInfo becomes null and no
                    // listener callback fires.
                    if (info == null) {
                        return;
                    }

                    // The listener is told about an upgrade only when upgradeFlag is not 1 and
                    // apkUrl is non-empty. In any other case nothing is saved and no callback
                    // fires.
                    if (info.upgradeFlag != 1 && !TextUtils.isEmpty(info.apkUrl)) {
                        int oldVersionCode = PrefUtil.getNewVersionCode(mContext);
                        // A differing stored version means leftover download, patch and merged APK
                        // files belong to another version, so they and the old prefs are removed.
                        // For example, stored 120 and offered 121 wipes them; stored 121 and
                        // offered 121 keeps them.
                        if (oldVersionCode != info.versionCode) {
                            File downloadFile = new File(Util.getDownloadPath(mContext));
                            if (downloadFile.exists()) {
                                downloadFile.delete();
                            }

                            File patchFile = new File(Util.getPatchFileDownloadPath(mContext));
                            if (patchFile.exists()) {
                                patchFile.delete();
                            }

                            File newApkFile = new File(Util.getNewApkFilePath(mContext));
                            if (newApkFile.exists()) {
                                newApkFile.delete();
                            }

                            PrefUtil.removeOldUpgradeInfo(mContext);

                        }

                        // Saved after the cleanup above, so removeOldUpgradeInfo cannot erase the
                        // record just written.
                        PrefUtil.saveUpgradeInfo(mContext, info);

                        if (null != mCheckListener) {
                            mCheckListener.onCompleteCheck(mUpgradeType, true, info);
                        }
                    }
                } else {
                    // With no upgrade, the stored info is removed and the listener receives false
                    // with null info.
                    PrefUtil.removeOldUpgradeInfo(mContext);
                    if (null != mCheckListener) {
                        mCheckListener.onCompleteCheck(mUpgradeType, false, null);
                    }
                }
            }

            @Override
            public void onCheckStart() {
                LogHelper.w("upgrade", "onCheckStart : " + getPhoneInfo());
                CdoStatManager.onEvent(StatEvents.QueryEvents.QUERY_START);

                if (null != mCheckListener) {
                    mCheckListener.onStartCheck(mUpgradeType);
                }
            }

            @Override
            public void onCheckError(UpgradeException e) {
                LogHelper.w("upgrade", "onCheckError : " + e.toString());
                Map<String, String> kmap = new HashMap<>();
                kmap.put(StatEvents.QueryEvents.KEY_REMARK, e.toString());
                CdoStatManager.onEvent(StatEvents.CATEGORY, StatEvents.QueryEvents.QUERY_FAILED, kmap);

                if (null != mCheckListener) {
                    // Every check failure is reported as ERROR_NETWORK, whatever the exception
                    // was; the exception text goes only to the stat remark.
                    mCheckListener.onCheckError(mUpgradeType, ICheckUpgradeListener.ERROR_NETWORK);
                }
            }
        }, new CheckRetryHandler(), mOpenIdProvider);
        // Runs on the thread-pool executor, so checks are not queued behind other AsyncTasks on
        // the serial default executor.
        checkUpgradeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Double-checked locking: only the context from the first call is used, and later calls ignore
     * their argument.
     */
    public static UpgradeManager getInstance(Context context) {
        if (mManagerInstance == null) {
            synchronized (UpgradeManager.class) {
                if (mManagerInstance == null) {
                    mManagerInstance = new UpgradeManager(context);
                }
            }
        }
        return mManagerInstance;
    }

    /**
     * If both attempts at the package lookup fail, version_code keeps whatever value PhoneInfo
     * already held.
     */
    private void initInfo(Context context) {
        try {
            mPhoneInfo.product_code = Util.getProductCode(mContext);

            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo packageInfo = pm.getPackageInfo(Util.getPackageName(context), 0);
                    mPhoneInfo.version_code = String.valueOf(packageInfo.versionCode);
                }
            } catch (Throwable e) {
                // retry once
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        PackageInfo packageInfo = pm.getPackageInfo(Util.getPackageName(context), 0);
                        mPhoneInfo.version_code = String.valueOf(packageInfo.versionCode);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            mPhoneInfo.platform = String.valueOf(Build.VERSION.SDK_INT);
            mPhoneInfo.rom_version = Build.VERSION.RELEASE;
            mPhoneInfo.mobile_name = Build.MODEL;
            String brand = DeviceUtil.getPhoneBrand(context);
            // The brand is lowercased and stored only when non-empty; otherwise the field is left
            // as it was.
            if (!TextUtils.isEmpty(brand)) {
                mPhoneInfo.brand = brand.toLowerCase();
            }
            mPhoneInfo.region = Util.getRegion(mContext);

            // When the recorded target version equals the installed one, that download is already
            // running as the app. All download prefs and the download, patch and merged APK files
            // are therefore cleared.
            int oldVersionCode = PrefUtil.getNewVersionCode(context);
            // This lookup is outside the inner retry. A NameNotFoundException here reaches the
            // outer catch and skips the cleanup, while the fields set above stay filled.
            int currentVersionCode = context.getPackageManager().getPackageInfo(
                Util.getPackageName(context), 0).versionCode;
            if (oldVersionCode == currentVersionCode) {
                PrefUtil.removeDownloadProgress(context);
                PrefUtil.removeDownloadFileSize(context);
                PrefUtil.removeNewVersionCode(context);
                PrefUtil.removeDownloadStatus(context);
                PrefUtil.removeFileMD5(context);
                PrefUtil.removeNewApkFileSize(context);
                PrefUtil.removePatchFileUrl(context);
                PrefUtil.removePatchFileSize(context);
                PrefUtil.removePatchFileMD5(context);
                File downloadFile = new File(Util.getDownloadPath(context));
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
                File patchFile = new File(Util.getPatchFileDownloadPath(context));
                if (patchFile.exists()) {
                    patchFile.delete();
                }
                File newApkFile = new File(Util.getNewApkFilePath(context));
                if (newApkFile.exists()) {
                    newApkFile.delete();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the service and then reports the current mUpgradeInfo, which may be null, to the
     * download listener.
     */
    public void cancelUpgrade() {
        UpgradeDownloadService.pauseDownload(mContext);
        if (null != mDownloadListener) {
            mDownloadListener.onUpgradeCancel(mUpgradeInfo);
        }
    }

    /**
     * A null directory returns after only a log line, with no listener callback. A missing
     * directory is created before its path is stored in prefs.
     */
    public void checkUpgrade(int type, File installRootDirFile) {
        LogHelper.w("upgrade", "checkUpgrade type : " + type + " info : " + getPhoneInfo());

        if (installRootDirFile == null) {
            LogHelper.w("upgrade", "error : installRootDirFile is null");
            return;
        }

        CdoStatManager.addContextInfo(StatEvents.QueryEvents.KEY_TYPE, String.valueOf(type));

        mInstallRootDirFile = installRootDirFile;
        String install_root_dir_path = installRootDirFile.getAbsolutePath();
        if (!installRootDirFile.exists()) {
            installRootDirFile.mkdirs();
        }
        PrefUtil.setAppDir(mContext, install_root_dir_path);
        // Sets a global static that any code reading Constants.PACKAGE_NAME sees.
        Constants.PACKAGE_NAME = Util.getPackageName(mContext);
        LogUtil.debugMsg("packageName:" + Constants.PACKAGE_NAME);
        // The type must be stored before checkUpgradeImpl, because the task callbacks read
        // mUpgradeType.
        mUpgradeType = type;
        checkUpgradeImpl(mContext);
    }

    public String getAppName() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }

    public void doUpgradeStatEvent(String event) {
        UpgradeStatManager.doUpgradeEvent(mContext, mUpgradeInfo, event);
    }

    /**
     * Before any successful checkUpgrade, the directory is null, so this only logs and returns.
     */
    public void checkUpgradeAgain() {
        checkUpgrade(mUpgradeType, mInstallRootDirFile);
    }

    /**
     * Progress is stored as a string. "45" yields 45, while a missing or non-numeric value throws
     * inside the try and yields 0.
     */
    public int getDownloadProgress() {
        int percent = 0;
        try {
            percent = Integer.parseInt(PrefUtil.getDownloadProgress(
                mContext.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    public boolean isDownloading() {
        return UpgradeDownloadService.isDownloading();
    }

    public PhoneInfo getPhoneInfo() {
        return mPhoneInfo;
    }

    public UpgradeInfo getUpgradeInfo() {
        return mUpgradeInfo;
    }

    public void pauseDownload() {
        UpgradeDownloadService.pauseDownload(mContext);
    }

    public boolean startDownload() {
        return startDownload(null);
    }

    /**
     * Kept for getDownloadNotification; it becomes null when the download is started through the
     * no-argument startDownload.
     */
    private Notification mDownloadNotification;

    public Notification getDownloadNotification() {
        return mDownloadNotification;
    }

    /**
     * @param notification 下载服务，定制化通知栏
     */
    public boolean startDownload(Notification notification) {
        // The space check runs only when no download file exists yet. Failing it reports
        // ERROR_OUT_OF_MEMORY and returns false without starting the service.
        if (!Util.isDownloadFileExist(mContext) && !Util.hasEnoughMusicSpace(true)) {
            if (null != mDownloadListener) {
                mDownloadListener.onDownloadFail(IUpgradeDownloadListener.ERROR_OUT_OF_MEMORY);
            }
            return false;
        }
        mDownloadNotification = notification;
        UpgradeDownloadService.startDownload(mContext);
        return true;
    }

    public void setCheckUpgradeListener(ICheckUpgradeListener listener) {
        mCheckListener = listener;
    }

    /**
     * Stored here for the cancel and out-of-space callbacks, and also handed to the service for
     * its own callbacks.
     */
    public void setUpgradeDownloadListener(IUpgradeDownloadListener listener) {
        mDownloadListener = listener;
        UpgradeDownloadService.setDownloadListener(listener);
    }

    /**
     * Takes effect only for checks started after this call, since each task captures the provider
     * when it is built.
     */
    public void setOpenIdProvider(IOpenIdProvider provider) {
        this.mOpenIdProvider = provider;
    }

    /**
     * Both values are global statics; DEBUG also switches the full-info logging in the check
     * callback.
     */
    public void setDebugConfig(boolean isDebug, int debugType) {
        Constants.DEBUG = isDebug;
        Constants.SERVER_DECISION = debugType;
    }

    public void setCdoStatImpl(ICdoStat impl) {
        CdoStatManager.setStatImpl(impl);
    }

    public void setStatImpl(IStat impl) {
        UpgradeStatManager.setStatImpl(impl);
    }

    public void setLogImp(ILog logImp) {
        LogHelper.setLogImp(logImp);
    }


    /**
     * Both IDs go into PhoneInfo, which later tasks receive. Only a non-empty openId is added to
     * the stat context.
     */
    public void setDeviceId(String openId, String imei) {
        mPhoneInfo.openId = openId;
        mPhoneInfo.imei = imei;

        if (!TextUtils.isEmpty(openId)) {
            CdoStatManager.addContextInfo("openId", openId);
        }
    }

    /**
     * Overrides the Build.MODEL value set in initInfo; it affects only checks started afterwards.
     */
    public void setMoblieName(String moblieName) {
        mPhoneInfo.mobile_name = moblieName;
    }

    /**
     * Overrides the Build.VERSION.RELEASE value set in initInfo; it affects only checks started
     * afterwards.
     */
    public void setRomVersion(String romVersion) {
        mPhoneInfo.rom_version = romVersion;
    }

    public void setRootServerUrl(String rootServerUrl) {
        Constants.setRootServiceUrl(rootServerUrl);
    }
}

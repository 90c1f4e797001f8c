package com.heytap.upgrade.task;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallEventReceiver;
import com.heytap.upgrade.install.InstallUtilPlatformP;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Checker;
import com.heytap.upgrade.util.DownloadHooker;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.ReflectHelp;
import com.heytap.upgrade.util.Util;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Installs an app's split APKs through one PackageInstaller session on a background thread and
 * reports each outcome to the caller's Handler as a Message whose what is one of the INSTALL_CODE
 * values below.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BundleInstallTask {

    /**
     * Result codes sent as Message.what to the caller handler; only the pending-user-action
     * message also carries an object.
     */
    public static final int INSTALL_CODE_SUCCESS = 0;
    public static final int INSTALL_CODE_PENDING_USER_ACTION = -2;
    public static final int INSTALL_CODE_UNKNOWN = -3;
    public static final int INSTALL_CODE_ERROR_SESSION_NULL = -4;
    public static final int INSTALL_CODE_ERROR_SESSION_OUT_OF_ID = -5;
    public static final int INSTALL_CODE_ERROR_IO_EXCEPTION = -6;
    public static final int INSTALL_CODE_ERROR_UPGRADE_INFO_MISSING = -7;
    /**
     * realInstall reports a checksum mismatch with the literal -1, which equals this constant.
     */
    public static final int INSTALL_CODE_ERROR_MD5 = -1;
    private static final String TAG = "upgrade_BundleInstallTask";

    /**
     * Action used both for the commit PendingIntent and as the "commit_action" extra handed to the
     * caller when the user must confirm.
     */
    private final String BROADCAST_ACTION;
    private static final int MSG_HANDLE_NEXT = 1000;
    private String mPackageName;
    private UpgradeInfo mUpgradeInfo;
    /**
     * Stays null until createSession succeeds; install's runnable treats null as a failed session
     * and stops.
     */
    private Integer mSessionId = null;
    /**
     * Makes sure the confirmation intent is forwarded to the caller at most once for this task;
     * nothing shown resets it.
     */
    private boolean hasPendingUserAction = false;
    private Handler mInstallThreadHandler;
    private Handler mCallerThreadHandler;
    /**
     * System default install location read once at construction; bit 0x10 or 0x8 decides which
     * hidden SessionParams flag createSession applies.
     */
    private int mDefaultInstallFlag;

    /**
     * Each task starts its own HandlerThread, so the session creation, checks and writes posted by
     * install run in order on that thread, off the caller's thread.
     */
    public BundleInstallTask(String packageName, Handler callerThreadHandler, UpgradeInfo upgradeInfo) {
        this.mPackageName = packageName;
        this.mCallerThreadHandler = callerThreadHandler;
        this.mUpgradeInfo = upgradeInfo;
        this.BROADCAST_ACTION = InstallUtilPlatformP.getBroadcastAction(Util.getAppContext());
        this.mDefaultInstallFlag = initDefaultInstallFlag();

        // Background thread for installing packages
        HandlerThread thread = new HandlerThread("install package");
        thread.start();
        mInstallThreadHandler = new Handler(thread.getLooper());
        InstallUtilPlatformP.registerUseSessionInstallReceiver(Util.getAppContext());
    }

    private void callbackInstallFailed(int errorCode) {
        Message msg = Message.obtain();
        msg.what = errorCode;
        mCallerThreadHandler.sendMessage(msg);
    }

    private void callbackInstallSuccess() {
        Message msg = Message.obtain();
        msg.what = INSTALL_CODE_SUCCESS;
        mCallerThreadHandler.sendMessage(msg);
    }

    /**
     * The system's confirmation intent goes in msg.obj so the caller can start it.
     */
    private void callbackUserAction(Intent intent) {
        Message msg = Message.obtain();
        msg.what = INSTALL_CODE_PENDING_USER_ACTION;
        msg.obj = intent;
        mCallerThreadHandler.sendMessage(msg);
    }

    /**
     * Creates one install session sized for all split apks.
     */
    private void createSession(List<String> paths) {
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // The session size is the sum of all split sizes, e.g. splits of 10 MB and 5 MB give 15
        // MB; a missing file adds 0 because File.length returns 0 for it.
        long totalSize = 0;
        for (String path : paths) {
            totalSize += new File(path).length();
        }
        sessionParams.setSize(totalSize);

        // 0x10: internal install flag, 0x8: external install flag
        if ((mDefaultInstallFlag & 0x10) != 0) {
            sessionParamssetInstallFlagsInternal(sessionParams);
        } else if ((mDefaultInstallFlag & 0x8) != 0) {
            sessionParamssetInstallFlagsExternal(sessionParams);
        }

        // A failure is only logged here; mSessionId left null makes install report
        // INSTALL_CODE_ERROR_SESSION_NULL.
        try {
            mSessionId = Util.getAppContext().getPackageManager().getPackageInstaller().createSession(sessionParams);
        } catch (Exception e) {
            mSessionId = null;
            LogHelper.w(TAG, "createSession failed : " + e.getMessage());
            LogUtil.debugMsg("exception occur when create install session");
        }
    }

    public static String getDefaultInstallCommitPermission(Context c) {
        // Permission name built from the app's own package, e.g. "com.example.app" gives
        // "com.example.app.upgrade.permission.INSTALL_COMMIT".
        return c.getPackageName() + ".upgrade.permission.INSTALL_COMMIT";
    }

    /**
     * @return the system's default install location setting, or 0 if it is unset or unreadable.
     */
    private int initDefaultInstallFlag() {
        Context context = Util.getAppContext();
        int recommendLocation = 0;
        int defaultLocationUnKnown = -100;
        try {
            Class classGlobal = ReflectHelp.getClassFromName("android.provider.Settings$Global");
            String defaultInstallLocation = (String) ReflectHelp.getFieldValue(classGlobal, null, "DEFAULT_INSTALL_LOCATION");
            recommendLocation = Settings.Global.getInt(context.getApplicationContext().getContentResolver(), defaultInstallLocation, defaultLocationUnKnown);
        } catch (Exception | NoSuchFieldError e) { }
        return defaultLocationUnKnown != recommendLocation ? recommendLocation : 0;
    }

    /**
     * Requires mSessionId from createSession; checks the files, registers the result observer,
     * writes every split into the session and commits it, with the final status delivered
     * asynchronously to the observer.
     */
    private void realInstall(List<String> paths, List<String> md5) throws EventResultDispatcher.OutOfIdsException {

        // Paths and checksums must pair one to one, e.g. three paths with two checksums fail with
        // INSTALL_CODE_ERROR_UPGRADE_INFO_MISSING before any file is touched.
        if (paths == null || paths.isEmpty() || paths.size() != md5.size()) {
            callbackInstallFailed(INSTALL_CODE_ERROR_UPGRADE_INFO_MISSING);
            return;
        }

        // The first file that fails its checksum is deleted and the install stops before anything
        // is written to the session; files already checked are kept.
        for (String path : paths) {
            File downloadFile = new File(path);
            if (!DownloadHooker.downloadSuccess(downloadFile, md5.get(paths.indexOf(path)))) {
                Util.deletePackage(downloadFile);
                callbackInstallFailed(-1);
                return;
            }
        }

        // The key comes from the first split's path; it ties the broadcast result back to this
        // observer and is sent in the intent extra below.
        final String installKey = InstallEventReceiver.getInstallKey(paths.get(0));
        // The new id becomes the PendingIntent request code; running out of ids throws
        // OutOfIdsException, which install maps to INSTALL_CODE_ERROR_SESSION_OUT_OF_ID.
        int installEventReceiverId = InstallEventReceiver.getNewId();
        final EventResultDispatcher.EventResultObserver mInstallResultObserver =
            new EventResultDispatcher.EventResultObserver() {
                @Override
                public void onResult(int status, int legacyStatus,
                    @Nullable String message, Intent intent) {
                    LogUtil.debugMsg("realInstall , status:" + status + ", legacyStatus:"
                        + legacyStatus + ", message:" + message);
                    // STATUS_SUCCESS reports 0, a pending user action forwards the intent, and
                    // every other status reports INSTALL_CODE_UNKNOWN.
                    switch (status) {
                        case PackageInstaller.STATUS_SUCCESS:
                            LogUtil.debugMsg("apks " + paths.toString() + " install success");
                            callbackInstallSuccess();
                            break;
                        case PackageInstaller.STATUS_PENDING_USER_ACTION:
                            if (!hasPendingUserAction) {
                                // register this observer again to receive the result after the user acts
                                InstallEventReceiver.addObserver(Util.getAppContext(), installKey, this);
                                LogUtil.debugMsg("pending user action, caller of this sdk process this");
                                // The key and the broadcast action go along with the intent so the
                                // caller has what it needs to route the later result.
                                intent.putExtra("install_key", installKey);
                                intent.putExtra("commit_action", BROADCAST_ACTION);
                                callbackUserAction(intent);
                                hasPendingUserAction = true;
                            }
                            break;
                        default:
                            callbackInstallFailed(INSTALL_CODE_UNKNOWN);
                            break;
                    }
                }
            };
        InstallEventReceiver.addObserver(Util.getAppContext(), installKey, mInstallResultObserver);
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the package limits delivery of the commit broadcast to this app.
        intent.setPackage(Util.getPackageName(Util.getAppContext()));
        intent.putExtra("EventResultDispatcher.EXTRA_PATH", installKey);

        Context context = Util.getAppContext();
        // The tracking helper calls before and after getBroadcast receive the same context,
        // request code, intent and flags; FLAG_UPDATE_CURRENT replaces the extras of an existing
        // PendingIntent with the same request code.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, installEventReceiverId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, installEventReceiverId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, installEventReceiverId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PackageInstaller.Session session = null;
        // writeSession opens its own handle on the same session id for each split, and commit runs
        // only after every split has been written.
        try {
            session = Util.getAppContext().getPackageManager().getPackageInstaller().openSession(mSessionId);
            for (String path : paths) {
                writeSession(path);
            }
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException e) {
            LogHelper.w(TAG, "IOException occur : " + e.getMessage());
            callbackInstallFailed(INSTALL_CODE_ERROR_IO_EXCEPTION);
        } finally {
            if (session != null) {
                session.close();
            }
        }

    }

    /**
     * Calls a hidden no-argument SessionParams method by reflection.
     */
    private void sessionParamssetInstallFlagsExternal(PackageInstaller.SessionParams sessionParams) {
        ReflectHelp.invoke(sessionParams, "setInstallFlagsExternal", null, null);
    }

    private void sessionParamssetInstallFlagsInternal(PackageInstaller.SessionParams sessionParams) {
        ReflectHelp.invoke(sessionParams, "setInstallFlagsInternal", null, null);
    }

    /**
     * Writes one split apk into the install session.
     */
    private void writeSession(String filePath) throws IOException {
        File file = new File(filePath);
        final String splitName = file.getName();
        InputStream in = null;
        OutputStream out = null;
        PackageInstaller.Session session = null;
        try {
            session = Util.getAppContext().getPackageManager().getPackageInstaller().openSession(mSessionId);
            // With no session handle, the session is abandoned and INSTALL_CODE_ERROR_SESSION_NULL
            // is reported before the method returns.
            if (session == null) {
                Util.getAppContext().getPackageManager().getPackageInstaller().abandonSession(mSessionId);
                LogUtil.debugMsg("writeSession(), session is null");
                callbackInstallFailed(INSTALL_CODE_ERROR_SESSION_NULL);
                return;
            }
            in = new FileInputStream(file);
            long sizeBytes = file.length();
            LogUtil.debugMsg("apk " + file.getAbsolutePath() + " sessionId : " + mSessionId + " normal install");
            in = new FileInputStream(filePath);
            out = session.openWrite(splitName, 0, sizeBytes);
            int total = 0;
            // Copies in 64 KiB chunks and counts the bytes only for the log.
            byte[] buffer = new byte[65536];
            int c;
            while ((c = in.read(buffer)) != -1) {
                total += c;
                out.write(buffer, 0, c);
            }
            LogUtil.debugMsg("total size: " + total);
            // fsync forces the written bytes to storage before the stream is closed.
            session.fsync(out);
        } catch (FileNotFoundException e) {
            LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
        } catch (IOException e) {
            LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
            throw e;
        } finally {
            if (session != null) {
                session.close();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
            }
        }
    }


    public void install() {

        // Both the upgrade info and its split list must be present, or the install fails before
        // anything is queued.
        Checker.notNull(mUpgradeInfo, "mUpgradeInfo can not be null while installing");
        Checker.notNull(mUpgradeInfo.getSplitFileList(), "mUpgradeInfo.getSplitFileList() can not be null while installing");
        final List<String> paths = new LinkedList<>();
        final List<String> md5s = new LinkedList<>();
        String parentPath = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        for (SplitFileInfoDto info : mUpgradeInfo.getSplitFileList()) {
            // Each split's downloaded file is located by download directory, package name and that
            // split's md5, so the md5 list and the path list stay in the same order.
            String downloadPath = PathUtil.getDownloadApkFilePath(parentPath, mPackageName, info.getMd5());
            paths.add(downloadPath);
            md5s.add(info.getMd5());
        }
        mInstallThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The session must exist before realInstall, which opens it by mSessionId.
                createSession(paths);
                if (mSessionId == null) {
                    callbackInstallFailed(INSTALL_CODE_ERROR_SESSION_NULL);
                    return;
                }
                try {
                    realInstall(paths, md5s);
                } catch (EventResultDispatcher.OutOfIdsException e) {
                    LogHelper.w(TAG, "install failed : " + e.getMessage());
                    callbackInstallFailed(INSTALL_CODE_ERROR_SESSION_OUT_OF_ID);
                }
            }
        });
        // MSG_HANDLE_NEXT is queued on the install thread two minutes (2 * 60 * 1000 = 120000 ms)
        // after the install work is posted.
        mInstallThreadHandler.sendEmptyMessageDelayed(MSG_HANDLE_NEXT, 2 * 60 * 1000);
    }

}

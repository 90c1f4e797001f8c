/*
 * Runs the flow that asks the user to install a companion app, fetches its download information,
 * downloads the APK, verifies it and hands it to the system installer. showDownloadDialog is the
 * entry point: it rejects the call if the global guide status shows a flow already running or no
 * live activity, picks a download directory from the host's FileProvider path XML, and shows a tip
 * dialog, optionally backed by a retention dialog. Confirming posts a request for download
 * information. Network callbacks and worker threads report back only by posting message codes to
 * MyHandler, whose handleMessage drives the next step: parse the information, verify or download,
 * show progress, install. The guide status in BaseSdkAgent is set to 0, 1 or 2 as the flow
 * advances and back to -1 on every exit, and finish records a statistic step at each exit.
 */
package com.heytap.msp.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.TypeReference;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.bean.ServerResponseObject;
import com.heytap.msp.sdk.R;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.DialogResourceConfig;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.NetStateUtils;
import com.heytap.msp.sdk.base.common.util.SafeToast;
import com.heytap.msp.sdk.bean.UpgradeBean;
import com.heytap.msp.sdk.common.statics.DownloadBean;
import com.heytap.msp.sdk.common.statics.StatHelper;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.ApiUtil;
import com.heytap.msp.sdk.common.utils.DownloadManager;
import com.heytap.msp.sdk.common.utils.Md5Helper;
import com.heytap.msp.sdk.common.utils.OkHttpUtil;
import com.heytap.msp.sdk.common.utils.SdkUtil;
import com.heytap.msp.sdk.common.view.RingTypeProgressBar;
import com.heytap.msp.sdk.core.BizAgentImpl;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

import org.xmlpull.v1.XmlPullParser;

/**
 * SDK dialog displays related processes
 */
public class DialogHelper {
    /**
     * Key of the meta-data entry that points to a FileProvider's path XML; the tag and attribute
     * names below are the element names scanProviderPaths matches in that XML.
     */
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final String TAG_ROOT_PATH = "root-path";
    private static final String TAG_FILES_PATH = "files-path";
    private static final String TAG_CACHE_PATH = "cache-path";
    private static final String TAG_EXTERNAL = "external-path";
    private static final String TAG_EXTERNAL_FILES = "external-files-path";
    private static final String TAG_EXTERNAL_CACHE = "external-cache-path";
    private static final String TAG_EXTERNAL_MEDIA = "external-media-path";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_PATH = "path";
    /**
     * Base directory for a root-path entry; getMspApkDownPath never picks that tag, so it only
     * fills mPathsMap.
     */
    private static final File DEVICE_ROOT = new File("/");
    private static final String TAG = "DialogHelper";
    /**
     * Passed to exeInstall from the GET_INFO_SUCCESS case, while CALL_INSTALL_FROM_DOWN_SUC is
     * passed from DOWNLOAD_SUCCESS. All message codes from 0x00 to 0x09 share MyHandler's switch,
     * so each must stay distinct.
     */
    private static final byte CALL_INSTALL_FROM_GET_INFO = 0x00;
    /**
     * Get version information success
     */
    private static final int GET_INFO_SUCCESS = 0x00;
    /**
     * Get version information failed
     */
    private static final int GET_INFO_FAIL = 0x01;
    /**
     * Download progress
     */
    private static final int DOWNLOADING = 0x02;
    /**
     * Download success
     */
    private static final int DOWNLOAD_SUCCESS = 0x03;
    /**
     * Download failure
     */
    private static final int DOWNLOAD_FAIL = 0x04;
    /**
     * Download Cancel
     */
    private static final int DOWNLOAD_CANCEL = 0x05;
    /**
     * Download No network
     */
    private static final int DOWNLOAD_NO_NETWORK_CONNECTED = 0x06;
    private static final int APP_APK_VERIFY_SUCCESS = 0x07;
    private static final int APP_APK_VERIFY_FAIL = 0x08;
    /**
     * Message code whose Bundle carries "URL" and "MD5"; MyHandler starts downloadApp with those
     * two values.
     */
    private static final int IS_CALL_INSTALL_FROM_GET_INFO = 0x09;
    private static final byte CALL_INSTALL_FROM_DOWN_SUC = 0x01;
    /**
     * Maps a FileProvider path tag to the absolute directory built for it. A later element with
     * the same tag overwrites an earlier one.
     */
    private ConcurrentHashMap<String, String> mPathsMap = new ConcurrentHashMap<>();
    /**
     * Set at the start of showDownloadDialog; finish and every callback read it, so they rely on
     * that method having run first.
     */
    private Request request;
    private Context mContext;
    /**
     * Weak reference so the helper does not keep the caller's activity alive; every dialog is
     * shown against this activity, checked through checkActivity.
     */
    private WeakReference<Activity> mRefActivity;
    /**
     * Base directory for downloads: the cache directory by default, replaced by a FileProvider
     * path when one is found.
     */
    private String mAppPath;
    private String mMspApkDownPath;
    private Dialog downloadDialog;
    private CommonDialog installTipDialog;
    private CommonDialog loadFailDialog;
    private CommonDialog verifyFailDialog;
    /**
     * Parsed download information, set in the GET_INFO_SUCCESS case; exeInstall, the verify-fail
     * retry and the progress cancel button read its URL and MD5.
     */
    private ServerResponseObject<UpgradeBean> upgradeResponse;
    /**
     * Created at field initialisation, so the helper must be constructed on a thread with a
     * Looper, usually the main thread. Its weak activity is whatever ActivityLifeCallBack reports
     * at that moment, which can differ from mRefActivity.
     */
    private Handler mHandler = new MyHandler(ActivityLifeCallBack.getInstance().getActivity());
    private TextView mTvProgress;
    private RingTypeProgressBar mRingTypeProgressBar;
    private TextView mTvCancel;

    private String mServiceId;
    private int downLoadType = 0x00;
    private BizAgentImpl mBizImpl;
    private CommonDialog retentionTipDialog;

    /**
     * True while the retention dialog is the active one. finish adds 200 to steps below 100 when
     * it is set, and the offline branch of execAppInstall uses it to choose which dialog to close.
     */
    private boolean currentIsRetentionDialog = false;

    /**
     * Configure information for related dialogs
     */
    private DialogResourceConfig dialogResourceConfig;

    /**
     * 初始化
     */
    public DialogHelper(Context context, Activity activity, BizAgentImpl mBizImpl, String serviceId) {
        // Only the application context is kept, so the long-lived helper and its worker tasks hold
        // no activity.
        this.mRefActivity = new WeakReference(activity);
        this.mContext = context.getApplicationContext();
        this.mBizImpl = mBizImpl;
        this.mServiceId = serviceId;
        this.downLoadType = SdkUtil.mustDownloadDestVersionApp(mContext) ? 0x01 : 0x00;
        // Dialog text configured for this service; a null config turns the retention dialog off,
        // see needShowRetentionDialog.
        this.dialogResourceConfig = BaseSdkAgent.getInstance().getDialogConfig(mServiceId);
    }

    /**
     * Appends each non-null segment as a child path. For example base cacheDir with segment "apks"
     * gives cacheDir/apks, and a null path attribute gives the base itself.
     */
    private static File buildPath(final File base, final String... segments) {
        File cur = base;
        for (String segment : segments) {
            if (segment != null) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

    /**
     * True only when the weakly held activity still exists and is not finishing. Every dialog show
     * and dismiss goes through this check, because a window cannot be attached to or removed from
     * a finishing activity.
     */
    private boolean checkActivity() {
        boolean isActive = true;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            isActive = false;
        }
        return isActive;
    }

    /**
     * Provider type 2 and 3 pick the same two authorities used by createApkUriNoLessThanAndroidN,
     * so the scanned paths match the provider that later serves the file. Any other type leaves
     * the authority null, scanProviderPaths returns at once and mAppPath keeps the cache
     * directory.
     */
    private void checkApkDownPath() {
        String resultAuthority = null;

        int providerType = BaseSdkAgent.getInstance().getProviderType();
        if (providerType == 2) {
            resultAuthority = mContext.getPackageName() + ".MspFileProvider";
        } else if (providerType == 3) {
            resultAuthority = mContext.getPackageName() + ".fileProvider";
        }
        // 尝试下载到路径
        scanProviderPaths(resultAuthority);
        String uriLocalCache = getMspApkDownPath();
        if (uriLocalCache != null) {
            mAppPath = uriLocalCache;
        }
    }

    /**
     * Get address uri
     */
    @Nullable
    private Uri createApkUriNoLessThanAndroidN(File file, @NonNull Intent intent) {
        // Lets the installer activity read the content URI this method builds.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri = null;
        int providerType = BaseSdkAgent.getInstance().getProviderType();
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths; that is logged and null is returned, and
        // installExistApk then stops without launching anything.
        if (providerType == 2) {
            try {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".MspFileProvider", file);
            } catch (IllegalArgumentException e) {
                MspLog.e(TAG, e.getMessage());
            }
        } else if (providerType == 3) {
            try {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
            } catch (IllegalArgumentException e) {
                MspLog.e(TAG, e.getMessage());
            }
        } else {
            // For an unsupported provider type no URI can be built, so the flow ends here: guide
            // status reset, 20504 reported to the caller and install step 5 recorded.
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            BaseSdkAgent.getInstance().notifyInnerCallback(request,
                    Response.create(20504, "App install fail", Response.class));
            finish(5, "安装失败 ==provider异常");
        }

        if (uri != null) {
            MspLog.d(TAG, "FileProvider:" + uri.getAuthority());
        }
        return uri;
    }

    /**
     * Get address uri
     */
    private Uri createApkUriNormal(File file) {
        // Opens read and execute permission for everyone on the file and its parents. Splitting
        // "/msp_apk" gives two elements, an empty one and "msp_apk", so the loop runs once and
        // only the file's immediate parent is opened.
        String downLoadPath = "/msp_apk";
        String[] fileArr = downLoadPath.split("/");
        if (fileArr != null && fileArr.length >= 2) {
            file.setReadable(true, false);
            file.setExecutable(true, false);
            File append = file;
            for (int i = 0; i < fileArr.length - 1; i++) {
                append.getParentFile().setReadable(true, false);
                append.getParentFile().setExecutable(true, false);
                append = append.getParentFile();
            }
        }
        // Returns a plain file URI for the now world-readable file.
        return Uri.fromFile(file);
    }

    /**
     * Load failed dialog box
     */
    private void createLoadFailDialog() {
        // No live activity means no dialog object is built, and showLoadFailDialog then shows
        // nothing.
        if (getActivity() == null) {
            return;
        }
        String mHintTitle = getActivity().getResources().getString(R.string.tx_load_fail);
        String mPositiveText = getActivity().getResources().getString(R.string.tx_know);
        MspLog.d(TAG, "show load app fail tips dialog");
        // Single-button notice; confirm only closes it and the flow has already been ended by the
        // caller.
        loadFailDialog = new CommonDialog(
                getActivity(), mHintTitle, null, mPositiveText, true, new OnCallback() {

            @Override
            public void confirm() {
                dismissLoadFailDialog();
            }

            @Override
            public void cancel() {
                // nothing
            }
        });
        // 处理返回键
        loadFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed so it closes this dialog through the same check as the
                // button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissLoadFailDialog();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Create a reserved dialog box
     */
    private void createRetentionDialog() {
        // Without an activity the retention dialog cannot exist; step 100 is recorded and, being
        // at least 100, is not shifted by finish.
        if (getActivity() == null) {
            finish(100, "no foreground3");
            return;
        }
        String mHintTitle = dialogResourceConfig.getTitle();
        String mContent = dialogResourceConfig.getContent();
        String mPositiveText = dialogResourceConfig.getPositive();
        String mNegativeText = dialogResourceConfig.getNagative();
        MspLog.d(TAG, "show download app apk tips dialog");
        // The dialog is built only once, while the key listener below is attached again on every
        // call.
        if (retentionTipDialog == null) {
            retentionTipDialog = new CommonDialog(getActivity(), mHintTitle, mContent, mPositiveText, mNegativeText,
                    false, new OnCallback() {

                @Override
                public void confirm() {
                    MspLog.d(TAG, "confirm download app apk");
                    // Confirming here starts the same information request as the tip dialog's
                    // confirm button.
                    execAppInstall();
                }

                @Override
                public void cancel() {
                    // 手动取消
                    MspLog.d(TAG, "cancel the download app apk dialog");
                    // Step 101 marks a cancel from the retention dialog, against step 1 for the
                    // tip dialog; the DOWNLOAD_CANCEL message then reports 20505 to the caller.
                    finish(101, "手动取消升级弹窗");
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);
                    BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                }
            });
        }

        // 处理返回键
        retentionTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on the retention dialog ends the flow like cancel, and also reports 8 to
                // the dismiss listeners before the handler later reports 20505.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissRetentionTipDialog();
                    BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);
                    BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(8);
                    finish(101, "手动取消升级弹窗");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Create a prompt dialog box
     */
    private void createTipsDialog() {
        // Without an activity only step 0 is recorded; installTipDialog stays null, so
        // showDownloadDialog leaves the guide status at -1.
        Activity activity = getActivity();
        if (activity == null) {
            finish(0, "no foreground3");
            return;
        }
        MspLog.d(TAG, "createTipsDialog activity name = " + activity.getClass().getName());
        String mHintTitle = activity.getResources().getString(R.string.tx_no_app_tip);
        String mContent = activity.getResources().getString(R.string.tx_mobile_service);
        // A non-empty custom text from the service's dialog config replaces the default body text.
        if (dialogResourceConfig != null && !TextUtils.isEmpty(dialogResourceConfig.getCustomContent())) {
            mContent = dialogResourceConfig.getCustomContent();
        }
        String mPositiveText = activity.getResources().getString(R.string.tx_install);

        MspLog.d(TAG, "show download app apk tips dialog");
        // Built once and reused; the key listener is attached on every call.
        if (installTipDialog == null) {
            installTipDialog = new CommonDialog(activity, mHintTitle, mContent, mPositiveText, false, new OnCallback() {

                @Override
                public void confirm() {
                    MspLog.d(TAG, "confirm download app apk");
                    execAppInstall();
                }

                @Override
                public void cancel() {
                    // 手动取消
                    MspLog.d(TAG, "cancel the download app apk dialog");
                    // With a dialog config present, cancel swaps to the retention dialog and keeps
                    // the flow alive; without one it records step 1, posts DOWNLOAD_CANCEL and
                    // resets the guide status.
                    if (needShowRetentionDialog()) {
                        // 需要拦截
                        dismissInstallTipDialog();
                        showRetentionTipDialog();
                    } else {
                        finish(1, "手动取消升级弹窗");
                        Message message = Message.obtain(mHandler);
                        message.what = DOWNLOAD_CANCEL;
                        mHandler.sendMessage(message);
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                    }
                }
            });
        }

        // 处理返回键
        installTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back behaves like cancel, with an explicit dismiss on the plain path since
                    // the key is consumed.
                    if (needShowRetentionDialog()) {
                        // 需要拦截
                        dismissInstallTipDialog();
                        showRetentionTipDialog();
                    } else {
                        dismissInstallTipDialog();
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                        Message message = Message.obtain(mHandler);
                        message.what = DOWNLOAD_CANCEL;
                        mHandler.sendMessage(message);
                        finish(1, "手动取消升级弹窗");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Create a verification failed dialog box
     */
    private void createVerifyFailDialog() {

        if (getActivity() == null) {
            return;
        }
        String mHintTitle = getActivity().getResources().getString(R.string.tx_verify_fail);
        String mPositiveText = getActivity().getResources().getString(R.string.tx_sure);
        MspLog.d(TAG, "show app apk verify fail dialog");
        // Built only when an activity exists; showVerifyFailDialog resets the guide status if this
        // leaves the dialog null.
        verifyFailDialog = new CommonDialog(getActivity(), mHintTitle, null, mPositiveText, false, new OnCallback() {

            @Override
            public void confirm() {
                // Retrying restarts the download with the URL and MD5 of the last parsed
                // information.
                String url = upgradeResponse.getData().getUrl();
                String md5 = upgradeResponse.getData().getMd5();
                downloadApp(url, md5);
            }

            @Override
            public void cancel() {
                // dismissVerifyFailDialog resets the guide status before the cancel message
                // reports 20505 and step 4 is recorded.
                dismissVerifyFailDialog();
                Message message = Message.obtain(mHandler);
                message.what = DOWNLOAD_CANCEL;
                mHandler.sendMessage(message);
                finish(4, "验证apk弹窗取消");
            }
        });
        // 处理返回键
        verifyFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissVerifyFailDialog();
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);
                    finish(4, "验证apk弹窗取消");
                    return true;
                }
                return false;
            }
        });
        // Touching outside must not close it, so the user has to choose retry or cancel.
        verifyFailDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭官网下载提示dialog框
     */
    private void dismissInstallTipDialog() {
        // Dismisses only a showing dialog on a live activity; the object is kept so showTipsDialog
        // can show it again.
        if (installTipDialog != null && installTipDialog.isShowing() && checkActivity()) {
            installTipDialog.dismiss();
        }
    }

    /**
     * 关闭依赖加载失败提示dialog框
     */
    private void dismissLoadFailDialog() {
        if (loadFailDialog != null && loadFailDialog.isShowing() && checkActivity()) {
            loadFailDialog.dismiss();
        }
    }

    /**
     * 重置 下载进度条 dialog
     */
    private void dismissProgressDialog() {
        if (downloadDialog != null && downloadDialog.isShowing() && checkActivity()) {
            // The progress dialog is dropped after dismissal, so the next showProgressDialog
            // inflates a fresh view and rebinds the progress and cancel widgets.
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /**
     * 关闭 保留 下载提示dialog框
     */
    private void dismissRetentionTipDialog() {
        if (retentionTipDialog != null && retentionTipDialog.isShowing() && checkActivity()) {
            retentionTipDialog.dismiss();
        }
    }

    /**
     * 关闭验签失败提示dialog框
     */
    private void dismissVerifyFailDialog() {
        // The guide status is reset even when the dialog is not showing or the activity is gone.
        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
        if (verifyFailDialog != null && verifyFailDialog.isShowing() && checkActivity()) {
            verifyFailDialog.dismiss();
        }
    }

    /**
     * Download the app
     */
    private void downloadApp(String url, String md5) {
        try {
            // 关闭安装提示弹窗
            dismissInstallTipDialog();
            // A download of this URL already queued means the flow is running elsewhere; step 3 is
            // recorded, no new request starts and the guide status is left as it is.
            if (DownloadManager.get().isUrlInCallQueue(url)) {
                MspLog.w(TAG, "downloadApp, url is UrlInCallQueue");
                finish(3, "下载中");
                return;         //如果 url 在回调队列中，不用发起新的请求
            }
            // File clean-up and the download start run on a worker thread, away from the caller's
            // thread.
            ThreadExecutor.getInstance().execute(() -> {
                // 清理旧的 apk 安装包和程序路径
                String rootCachePath = mContext.getCacheDir().getPath();
                // A "msp.apk" left directly in the cache root is removed before the new download.
                File oldApk = new File(rootCachePath, "msp.apk");

                if (oldApk.exists()) {
                    oldApk.delete();
                }

                // When the download directory has no entry named after the expected MD5, every
                // entry in it is deleted. File.delete removes only files and empty directories, so
                // non-empty subdirectories remain.
                if (!TextUtils.isEmpty(md5)) {
                    File md5Dir = new File(mMspApkDownPath, md5);
                    if (!md5Dir.exists()) {
                        String downLoad = mMspApkDownPath;
                        if (!downLoad.endsWith(File.separator)) {
                            downLoad += File.separator;
                        }

                        File fatherDir = new File(downLoad);
                        if (fatherDir.exists() && fatherDir.isDirectory()) {
                            for (File toDelDir : fatherDir.listFiles()) {
                                toDelDir.delete();
                            }
                        }
                    }
                }

                // Start time used to report how long a failed download took.
                final long startTimeStamp = System.currentTimeMillis();
                // The listener methods only post messages, so dialog and progress updates happen
                // in MyHandler rather than on the download's thread.
                DownloadManager.get().download(mContext, url, mMspApkDownPath, md5, "msp.apk",
                        new DownloadManager.OnDownloadListener() {

                            @Override
                            public void onDownloadSuccess() {
                                Message message = Message.obtain(mHandler);
                                message.what = DOWNLOAD_SUCCESS;
                                mHandler.sendMessage(message);
                                MspLog.d(TAG, "download MSP APK success");
                            }

                            @Override
                            public void onDownloading(int progress) {
                                Message message = Message.obtain(mHandler);
                                message.what = DOWNLOADING;
                                // Progress travels as a boxed Integer that the DOWNLOADING case
                                // unboxes.
                                message.obj = progress;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void onDownloadFailed(int errorCode, String errorMsg) {
                                Message message = Message.obtain(mHandler);
                                message.what = DOWNLOAD_FAIL;
                                // The error code is boxed here and mapped to user text in the
                                // DOWNLOAD_FAIL case.
                                message.obj = errorCode;
                                mHandler.sendMessage(message);
                                MspLog.e(TAG, errorMsg);
                                // Status reset and the step 3 statistic happen here, so the
                                // DOWNLOAD_FAIL case only shows a toast and notifies the caller.
                                BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                                finish(3, "下载失败 cost = " + String.valueOf(System.currentTimeMillis() - startTimeStamp) + " ==msg=" + errorMsg);
                            }
                        });
            });
            // Status 2 is set as soon as the task is queued, before any bytes arrive, so a new
            // showDownloadDialog call is rejected from now on.
            BaseSdkAgent.setAppDownGuideStatus((byte) 2);
        } catch (Exception e) {
            // Reached only if scheduling the task throws; the flow ends with step 3 and the guide
            // status reset.
            MspLog.e(TAG, "downloadApp: " + e.getMessage());
            finish(3, "下载异常");
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
        }
    }

    /**
     * Install APP
     *
     * @param from 0 ：从获取信息处进入
     *             1 ：从下载成功进入
     */
    private void exeInstall(final byte from) {
        // Needs upgradeResponse and mMspApkDownPath set. An existing APK is verified on a worker
        // thread; a missing one is downloaded first.
        final String md5 = upgradeResponse.getData().getMd5();
        final File file = new File(mMspApkDownPath, "msp.apk");

        MspLog.d(TAG, "verify apk start:" + System.currentTimeMillis());

        final String url = upgradeResponse.getData().getUrl();
        if (file.exists()) {
            MspLog.d(TAG, "MSP APK exists");

            Runnable verifyRunnable = new Runnable() {
                @Override
                public void run() {
                    Message message;
                    // A passing check posts APP_APK_VERIFY_SUCCESS with the absolute path, which
                    // MyHandler passes to installExistApk.
                    if (Md5Helper.verifyApkRightful(mContext, file, md5)) {
                        MspLog.d(TAG, "verify apk end:" + System.currentTimeMillis());
                        MspLog.d(TAG, "app apk verify successfully");
                        message = Message.obtain(mHandler);
                        message.what = APP_APK_VERIFY_SUCCESS;
                        message.obj = file.getAbsolutePath();
                    } else {
                        // 如果需要在验签失败时重新下载安装包验签一次
                        if (from == IS_CALL_INSTALL_FROM_GET_INFO) {

                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }

                            message = Message.obtain(mHandler);
                            message.what = IS_CALL_INSTALL_FROM_GET_INFO;

                            Bundle data = new Bundle();
                            data.putString("URL", url);
                            data.putString("MD5", md5);
                            message.setData(data);

                        } else {                       //验签结束，且验签失败
                            MspLog.d(TAG, "app apk verify failed");

                            // The rejected file is deleted so a later retry finds no APK and
                            // downloads it again.
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }

                            message = Message.obtain(mHandler);
                            message.what = APP_APK_VERIFY_FAIL;
                        }
                    }
                    // Exactly one message is posted per verification, whichever branch built it.
                    mHandler.sendMessage(message);
                }
            };

            ThreadExecutor threadExecutor = ThreadExecutor.getInstance();
            threadExecutor.execute(verifyRunnable);
        } else {
            MspLog.d(TAG, "app apk no exists need download");
            downloadApp(url, md5);
        }
    }

    /**
     * Execute app installation
     */
    private void execAppInstall() {
        // check the network status
        if (NetStateUtils.isNetworkConnected(mContext)) {
            // A request for the same information URL already in flight ends this attempt with step
            // 1 instead of sending a duplicate.
            String interfaces = ApiUtil.getDownloadAppUrl();
            if (OkHttpUtil.isUrlInCallQueue(interfaces)) {
                finish(1, "版本信息请求中");
                MspLog.w(TAG, "downloadInfo, url is UrlInCallQueue");
                return;         //如果 url 在回调队列中，不用发起新的请求
            }

            // Status 1 marks the information request as running.
            BaseSdkAgent.setAppDownGuideStatus((byte) 1);
            final long startTimeStamp = System.currentTimeMillis();
            // The body is the common request info serialised to JSON; both callbacks only post
            // messages, so dialog work stays in MyHandler.
            OkHttpUtil.doPostAsync(mContext,
                    interfaces,
                    JsonUtil.beanToJson(SdkUtil.getCommonRequestInfo(mContext, false)),
                    new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a transport failure the status is reset, GET_INFO_FAIL reports
                            // 20504, step 2 is recorded and the statistic uses code -1.
                            MspLog.e(TAG, "get app apk download information failure: " + e.getMessage());
                            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                            Message message = Message.obtain(mHandler);
                            message.what = GET_INFO_FAIL;
                            mHandler.sendMessage(message);
                            finish(2, "获取版本信息出错");
                            StatHelper.onNet(mContext, ApiUtil.getDownloadAppUrl(), String.valueOf(-1), System.currentTimeMillis() - startTimeStamp, false);
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) {
                            int statusCode = -1;
                            boolean isSuccess = false;
                            if (response != null) {
                                // A null response counts as failure with code -1.
                                isSuccess = response.isSuccessful();
                                statusCode = response.code();
                            }
                            if (isSuccess) {
                                MspLog.d(TAG, "get app apk download information success!");
                                Message message = Message.obtain(mHandler);
                                message.what = GET_INFO_SUCCESS;
                                // The body is not read here; GET_INFO_SUCCESS reads it later, so
                                // the response stays open until that message is handled.
                                message.obj = response;
                                mHandler.sendMessage(message);
                            } else {
                                MspLog.e(TAG, "get app apk download onResponse failure: code=" + statusCode);
                                BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                                Message message = Message.obtain(mHandler);
                                message.what = GET_INFO_FAIL;
                                mHandler.sendMessage(message);
                                finish(2, "获取版本信息失败1");
                            }
                            // The network statistic is recorded for both outcomes with the HTTP
                            // code and elapsed time.
                            StatHelper.onNet(mContext, ApiUtil.getDownloadAppUrl(), String.valueOf(statusCode),
                                    System.currentTimeMillis() - startTimeStamp, isSuccess);
                        }
                    });
        } else {
            // 网络不可达
            finish(1, "手动点击确认但网络异常");
            // Offline, the active dialog is closed according to currentIsRetentionDialog, the
            // load-fail notice is shown, the status is reset and the caller gets 20504 through the
            // handler.
            MspLog.e(TAG, "network anomaly");
            if (currentIsRetentionDialog) {
                dismissRetentionTipDialog();
            } else {
                dismissInstallTipDialog();
            }
            showLoadFailDialog();
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            Message message = Message.obtain(mHandler);
            message.what = DOWNLOAD_NO_NETWORK_CONNECTED;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Only records a statistic and changes no dialog or status. For example, with
     * currentIsRetentionDialog true, step 3 is stored as 203, while step 101 stays 101. A missing
     * base request leaves the package name and bizNo empty.
     */
    private void finish(int step, String rsn) {
        if (mContext == null) {
            return;
        }
        String appPkgName = request.getBaseRequest() != null ? request.getBaseRequest().getAppPackageName() : "";
        String bizNo = request.getBaseRequest() != null ? request.getBaseRequest().getBizNo() : "";
        DownloadBean downloadBean = StatHelper.createDownloadBean(mContext, appPkgName, bizNo);
        if (currentIsRetentionDialog && step < 100) {
            downloadBean.step = step + 200;
        } else {
            downloadBean.step = step;
        }
        downloadBean.rsn = rsn;
        StatHelper.onDownload(mContext, downloadBean);
    }

    /**
     * 获取当前Activity
     */
    private Activity getActivity() {
        // Null once the activity has been collected or when no reference was kept.
        return (mRefActivity != null) ? mRefActivity.get() : null;
    }

    /**
     * Get the path to download apk
     */
    private String getMspApkDownPath() {
        // Picks the first tag present in this order: cache, files, external files, external cache,
        // external media. For example, a provider declaring files-path "apk" and external-path "."
        // yields filesDir/apk.
        String uriApkPath = null;
        if (mPathsMap.containsKey(TAG_CACHE_PATH)) {
            uriApkPath = mPathsMap.get(TAG_CACHE_PATH);
        } else if (mPathsMap.containsKey(TAG_FILES_PATH)) {
            uriApkPath = mPathsMap.get(TAG_FILES_PATH);
        } else if (mPathsMap.containsKey(TAG_EXTERNAL_FILES)) {
            uriApkPath = mPathsMap.get(TAG_EXTERNAL_FILES);
        } else if (mPathsMap.containsKey(TAG_EXTERNAL_CACHE)) {
            uriApkPath = mPathsMap.get(TAG_EXTERNAL_CACHE);
        } else if (mPathsMap.containsKey(TAG_EXTERNAL_MEDIA)) {
            uriApkPath = mPathsMap.get(TAG_EXTERNAL_MEDIA);
        }
        // external-path is only used below Android Q, where apps can still write to shared
        // external storage directly; root-path is never chosen.
        if (uriApkPath == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (mPathsMap.containsKey(TAG_EXTERNAL)) {
                uriApkPath = mPathsMap.get(TAG_EXTERNAL);
            }
        }
        return uriApkPath;
    }

    /**
     * 安装已存在apk
     *
     * @param apkFileName apk文件路径
     */
    private void installExistApk(String apkFileName) {
        MspLog.d(TAG, "install exist apk");

        // Launches the installer through ACTION_VIEW with the package-archive MIME type on a
        // FileProvider URI. NEW_TASK is required because the launch goes through the application
        // context.
        File apkFile = new File(apkFileName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = createApkUriNoLessThanAndroidN(apkFile, intent);
        if (uri == null) {
            return;
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // If the first launch throws, a fresh URI is built and the launch tried once more. Only a
        // second failure reports 20504 and ends with step 5; after a successful retry the first
        // exception is just logged.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            uri = createApkUriNoLessThanAndroidN(apkFile, intent);
            if (uri == null) {
                return;
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            try {
                mContext.startActivity(intent);
            } catch (Exception e2) {
                MspLog.e(TAG, e2.getMessage());
                BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                BaseSdkAgent.getInstance().notifyInnerCallback(request,
                        Response.create(20504, "App install fail", Response.class));
                finish(5, "安装失败");
                return;
            }
            MspLog.e(TAG, e.getMessage());
        }

        // Once the installer is launched the request goes to the package receiver, step 5 is
        // recorded and the guide status resets, because the rest happens in the system installer.
        if (mBizImpl != null) {
            mBizImpl.dispatchToPackageReceiver(request);
        }
        finish(5, "安装启动");
        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
    }

    /**
     * 是否需要为用户打开拦截弹窗
     */
    private boolean needShowRetentionDialog() {
        // The retention dialog is used whenever the service has a dialog config, whatever its
        // contents.
        return dialogResourceConfig != null;
    }

    /**
     * Scan the path of FileProvider
     *
     * @param authority FileProvider authority
     */
    private void scanProviderPaths(String authority) {

        // Fills mPathsMap from the provider's path XML. A missing provider or meta-data throws,
        // the catch below logs it, and the map stays empty so the cache directory is used.
        if (TextUtils.isEmpty(authority)) {
            return;
        }

        try {
            final ProviderInfo info = mContext.getPackageManager().resolveContentProvider(authority,
                    PackageManager.GET_META_DATA);
            if (info == null) {
                throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
            }
            final XmlResourceParser in = info.loadXmlMetaData(mContext.getPackageManager(),
                    META_DATA_FILE_PROVIDER_PATHS);
            if (in == null) {
                throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
            }

            int type;
            // Walks every start tag; the name attribute is read but not used, and the path
            // attribute is appended to the tag's base directory. Tags with unknown names get no
            // base and are skipped.
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    final String tag = in.getName();
                    in.getAttributeValue(null, ATTR_NAME);
                    String path = in.getAttributeValue(null, ATTR_PATH);

                    File target = null;
                    if (TAG_ROOT_PATH.equals(tag)) {
                        target = DEVICE_ROOT;
                    } else if (TAG_FILES_PATH.equals(tag)) {
                        target = mContext.getFilesDir();
                    } else if (TAG_CACHE_PATH.equals(tag)) {
                        target = mContext.getCacheDir();
                    } else if (TAG_EXTERNAL.equals(tag)) {
                        target = Environment.getExternalStorageDirectory();
                    } else if (TAG_EXTERNAL_FILES.equals(tag)) {
                        // The first entry is the primary storage directory; a null entry, when
                        // that storage is unavailable, leaves target null so the tag is skipped.
                        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(mContext, null);
                        if (externalFilesDirs.length > 0) {
                            target = externalFilesDirs[0];
                        }
                    } else if (TAG_EXTERNAL_CACHE.equals(tag)) {
                        File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(mContext);
                        if (externalCacheDirs.length > 0) {
                            target = externalCacheDirs[0];
                        }
                    } else if (TAG_EXTERNAL_MEDIA.equals(tag)) {
                        // Called on the context directly, unlike the two ContextCompat calls
                        // above.
                        File[] externalMediaDirs = mContext.getExternalMediaDirs();
                        if (externalMediaDirs.length > 0) {
                            target = externalMediaDirs[0];
                        }
                    }

                    if (target != null) {
                        mPathsMap.put(tag, buildPath(target, path).getPath());
                    }
                }
            }
        } catch (Exception e) {
            MspLog.e(TAG, "scanProviderPaths: " + e.getMessage());
        }
    }

    /**
     * Show if the dialog box is not displayed, prompt for service load failure
     */
    private void showLoadFailDialog() {
        // Without a live activity nothing is shown, but the caller has already ended the flow.
        if (!checkActivity()) {
            return;
        }

        if (this.loadFailDialog == null) {
            createLoadFailDialog();
        }

        if (loadFailDialog != null && !loadFailDialog.isShowing()) {
            loadFailDialog.show();
        }
    }

    /**
     * 显示下载进度条 dialog
     */
    private void showProgressDialog() {
        if (!checkActivity()) {
            return;
        }

        // Built lazily and not cancelable, so the back key cannot hide the download. With download
        // information known, the cancel button asks DownloadManager to cancel that URL and leaves
        // the dialog open here; otherwise it dismisses the dialog directly. Either way it posts
        // DOWNLOAD_CANCEL.
        if (downloadDialog == null && getActivity() != null) {
            downloadDialog = new Dialog(getActivity(), R.style.custom_dialog);
            downloadDialog.setCancelable(false);
            final View mView = View.inflate(getActivity(), R.layout.dialog_download, null);
            downloadDialog.setContentView(mView);
            mTvProgress = (TextView) mView.findViewById(R.id.tv_progress);
            mRingTypeProgressBar = (RingTypeProgressBar) mView.findViewById(R.id.download_progress);
            mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (upgradeResponse != null && upgradeResponse.getData() != null) {
                        String url = upgradeResponse.getData().getUrl();
                        DownloadManager.get().cancel(url);
                    } else {
                        dismissProgressDialog();
                    }
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);
                }
            });
        }

        // Showing only when hidden keeps repeated progress messages from re-showing it.
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * 显示保留dialog
     */
    private void showRetentionTipDialog() {
        // The flag makes later finish steps shift by 200; the receiver is enabled only while the
        // retention dialog is current.
        this.currentIsRetentionDialog = true;
        mBizImpl.setReceiverEnabled(true);
        // Shows nothing if the retention dialog was never built, for example when no activity
        // existed at creation.
        if (retentionTipDialog != null && !retentionTipDialog.isShowing()) {
            retentionTipDialog.show();
        }
    }

    /**
     * 最终提示框的显示, 点击下载按钮跳转到官网下载弹框
     */
    private void showTipsDialog() {
        // Both dialogs are created up front, so cancelling the tip dialog can swap to the
        // retention dialog at once.
        if (!checkActivity()) {
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            finish(0, "no foreground2");
            return;
        }

        if (this.installTipDialog == null) {
            createTipsDialog();
        }

        if (this.retentionTipDialog == null) {
            if (needShowRetentionDialog()) {
                createRetentionDialog();
            }
        }

        // Showing the tip dialog clears the retention state left by an earlier flow and disables
        // the receiver.
        this.currentIsRetentionDialog = false;
        mBizImpl.setReceiverEnabled(false);
        if (installTipDialog != null && !installTipDialog.isShowing()) {
            installTipDialog.show();
        }
    }

    /**
     * 验签失败弹窗
     */
    private void showVerifyFailDialog() {
        // Without a live activity the flow ends with step 4 and a reset status instead of a
        // dialog.
        if (!checkActivity()) {
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            finish(4, "验证apk弹窗检查activity失败");
            return;
        }

        if (this.verifyFailDialog == null) {
            createVerifyFailDialog();
        }

        if (verifyFailDialog != null && !verifyFailDialog.isShowing()) {
            verifyFailDialog.show();
        } else {
            // The status is reset only when creation failed; a dialog that is already showing
            // keeps the flow waiting for the user.
            if (verifyFailDialog == null) {
                BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            }
        }
    }

    /**
     * 初始化界面
     */
    public <T extends Response> void showDownloadDialog(Request request) {

        // Stored before any check, because the rejection paths below already pass it to
        // notifyInnerCallback and finish.
        this.request = request;
        MspLog.d(TAG, "showDownloadDialog" + " mServiceId = " + mServiceId + " , " + "BizNo = " +
                request.getBaseRequest().getBizNo());
        MspLog.d(TAG, "sAppDownGuideStatus: " + BaseSdkAgent.sAppDownGuideStatus);
        // Any status of 0 or above means another flow is running; the caller gets 20509 and
        // nothing is shown.
        if (BaseSdkAgent.sAppDownGuideStatus > -1) {
            MspLog.d(TAG, "sAppDownGuideStatus 安装流程进行中 ");
            BaseSdkAgent.getInstance().notifyInnerCallback(request,
                    Response.create(20509, "App downloading", Response.class));

            finish(0, "安装流程进行中");
            return;
        }
        // 检查是否有对应的activity
        boolean checkActivity = checkActivity();

        MspLog.d(TAG, "checkActivity = " + checkActivity);
        // With no usable activity the caller gets 20505 and the flow ends with step 0.
        if (!checkActivity) {
            MspLog.d(TAG, "no foreground1");
            BaseSdkAgent.getInstance().notifyInnerCallback(request,
                    Response.create(20505, "has no foreground activity", Response.class));
            finish(0, "no foreground1");
            return;
        }

        if (mContext != null) {
            // 加载app存储路径
            mAppPath = mContext.getCacheDir().getPath();
            // apk文件存储的路径
            checkApkDownPath();

            mMspApkDownPath = mAppPath + "/msp_apk";
            MspLog.d(TAG, "mMspApkDownPath: " + mMspApkDownPath);

            showTipsDialog();

            // Status 0 is set only if the tip dialog exists; when showTipsDialog bailed out for
            // lack of an activity, the status stays -1.
            if (this.installTipDialog != null) {
                BaseSdkAgent.setAppDownGuideStatus((byte) 0);
            }
        } else {
            // Without a context only the statistic is attempted, and finish itself returns at once
            // when the context is null.
            finish(0, "context is null");
            MspLog.e(TAG, "Activity Context is NULL");
        }
    }

    /**
     * An inner class, so it reaches the helper's fields and dialogs; the thread of its Looper is
     * where every dialog change in this flow happens.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // Once its own weak activity is gone, every message is dropped, so a flow started
            // under a destroyed activity never shows another dialog or notifies the caller.
            if (mActivity.get() == null) {
                return;
            }

            switch (msg.what) {
                case IS_CALL_INSTALL_FROM_GET_INFO:

                    // Starts a fresh download with the URL and MD5 carried in the Bundle.
                    Bundle data = msg.getData();
                    downloadApp(data.getString("URL"), data.getString("MD5"));
                    break;

                case DOWNLOAD_CANCEL:
                    // A user cancel is reported to the caller and dismiss listeners as 20505.
                    BaseSdkAgent.getInstance().notifyInnerCallback(request,
                            Response.create(20505, "App install fail", Response.class));
                    BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20505);
                    break;
                case DOWNLOAD_NO_NETWORK_CONNECTED:

                    // No network is reported as 20504 to both the caller and dismiss listeners.
                    BaseSdkAgent.getInstance().notifyInnerCallback(request,
                            Response.create(20504, "no network", Response.class));
                    BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20504);
                    break;
                case APP_APK_VERIFY_FAIL:

                    // The failed APK was already deleted on the worker thread, so the dialog's
                    // retry downloads it again.
                    showVerifyFailDialog();
                    break;

                case APP_APK_VERIFY_SUCCESS:

                    String filePath = (String) msg.obj;
                    installExistApk(filePath);
                    break;

                case GET_INFO_SUCCESS:
                    // flag becomes true only when the body parses to a successful server response;
                    // every other outcome ends with step 2, 20504 and a reset status.
                    boolean flag = false;
                    try {
                        okhttp3.Response response = (okhttp3.Response) msg.obj;
                        if (response != null && response.body() != null) {
                            // string() reads and closes the body, so it can be read only once.
                            String resultStr = response.body().string();
                            if (!TextUtils.isEmpty(resultStr)) {
                                upgradeResponse = JsonUtil.json2Bean(resultStr,
                                        new TypeReference<ServerResponseObject<UpgradeBean>>() {
                                        });
                                MspLog.d(TAG, "download info response:" + upgradeResponse.toString());
                                if (upgradeResponse.isSuccess()) {
                                    flag = true;
                                    // 20512 tells the dismiss listeners the prompt phase is over
                                    // before verification or download begins.
                                    BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20512);
                                    exeInstall(CALL_INSTALL_FROM_GET_INFO);       //still not download

                                } else {
                                    MspLog.e(TAG, "get info suc, but upgradeResponse is failed.");
                                }
                            } else {
                                MspLog.e(TAG, "get info suc, response body is empty.");
                            }
                        }
                        if (!flag) {
                            finish(2, "获取版本信息失败2");
                            BaseSdkAgent.getInstance().notifyInnerCallback(request,
                                    Response.create(20504, "App install fail", Response.class));
                            BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20504);
                            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                        }
                    } catch (Exception e) {
                        // Any exception while reading or parsing the body ends the flow with step
                        // 5 and 20504.
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                        MspLog.e(TAG, e.getMessage());
                        BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(20504, "App install fail", Response.class));
                        BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20504);
                        finish(5, "安装异常2 == " + e.getMessage());
                    }
                    break;

                case GET_INFO_FAIL:
                    // Status and statistics were handled in the network callback; this case only
                    // notifies the caller and dismiss listeners.
                    BaseSdkAgent.getInstance().notifyInnerCallback(request,
                            Response.create(20504, "App install fail", Response.class));
                    BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20504);
                    break;
                case DOWNLOADING:
                    // 显示下载进度
                    showProgressDialog();
                    int progress = (Integer) msg.obj;
                    if (mRingTypeProgressBar != null) {
                        mRingTypeProgressBar.setProgress(progress);
                    }
                    String progressTips = mActivity.get().getResources().getString(R.string.tx_download_progress_tips);
                    if (mTvProgress != null) {
                        // The resource text is used as a format pattern with one argument, for
                        // example progress 42 becomes the argument "42%".
                        mTvProgress.setText(String.format(progressTips + "..", progress + "%"));
                    }
                    break;

                case DOWNLOAD_SUCCESS:
                    // The progress dialog is closed before verification; the file now exists, so
                    // exeInstall verifies it instead of downloading.
                    dismissProgressDialog();
                    try {
                        exeInstall(CALL_INSTALL_FROM_DOWN_SUC);
                    } catch (Exception e) {
                        // An exception from exeInstall, such as missing upgrade data, ends the
                        // flow with step 5, 20504 and a reset status.
                        MspLog.e(TAG, e.getMessage());
                        BaseSdkAgent.getInstance().notifyInnerCallback(request,
                                Response.create(20504, "App install fail", Response.class));
                        BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20504);
                        finish(5, "安装异常1 = " + e.getMessage());
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                    }
                    break;

                case DOWNLOAD_FAIL:
                    // 重置 下载进度条 dialog
                    dismissProgressDialog();

                    // Codes 1, 2 and 4 get specific texts and every other code the generic failure
                    // text.
                    int errorCode = (int) msg.obj;
                    MspLog.e(TAG, "down errorCode : " + errorCode);

                    String errorMsg;
                    switch (errorCode) {
                        case 1:
                            errorMsg = mActivity.get().getResources().getString(R.string.tx_insuff_storage_space);
                            break;
                        case 2:
                            errorMsg = mActivity.get().getResources().getString(R.string.tx_download_cancel);
                            break;
                        case 4:
                            errorMsg = mActivity.get().getResources().getString(R.string.tx_download_url_error);
                            break;
                        default:
                            errorMsg = mActivity.get().getResources().getString(R.string.tx_download_fail);
                            break;
                    }

                    // The toast uses the application context, so it does not depend on the
                    // activity that just showed the progress dialog.
                    SafeToast.setText(mContext, errorMsg);
                    BaseSdkAgent.getInstance().notifyInnerCallback(request,
                            Response.create(20504, "App install fail", Response.class));
                    BaseSdkAgent.getInstance().notifyDownloadDialogDismiss(20504);
                    break;

                default:
                    break;
            }
        }
    }
}

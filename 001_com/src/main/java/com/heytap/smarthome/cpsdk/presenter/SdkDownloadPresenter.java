/*
 * Starts, pauses and cancels a package file download, and forwards progress to a DownloadListener.
 * Each entry point compares the app's package name with the current process name. When they match,
 * it drives DownloadManager directly through a DownloadInfo. Otherwise it binds to a service in
 * the same package and calls it over AIDL, relaying callbacks through an IotHeyPluginCallback
 * stub. Because binding is asynchronous, calls made before the connection arrives are reposted
 * through a main-looper Handler every second. requestData must run first, since pauseData,
 * retryData and onDestroy reuse the fields it stores.
 */
package com.heytap.smarthome.cpsdk.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.download.DownLoadUtil;
import com.heytap.smarthome.domain.download.DownloadInfo;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.domain.download.DownloadManager;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl;
import com.heytap.smarthome.newstatistics.category.StatisticsAppSiteUtil;

public class SdkDownloadPresenter {
    /**
     * One delay serves both retry messages: each failed attempt reposts itself 1000 ms later, with
     * no retry limit.
     */
    private static final int DELAY_SUBSCRIBE_DOWNLOAD_MILLS = 1000;
    private static final int MSG_DELAY_SUBSCRIBE_DOWNLOAD = 4;
    private static final int MSG_DELAY_PAUSE_DOWNLOAD = 5;
    private static final String TAG = "SdkDownloadPresenter";
    /**
     * Runs on the main looper. Message 5 retries pause(); every other message, including 4,
     * retries subscribeDownload().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_DELAY_PAUSE_DOWNLOAD) {
                SdkDownloadPresenter.this.pause();
                return;
            }
            SdkDownloadPresenter.this.subscribeDownload();
        }
    };
    private DownloadListener mDownloadListener;
    private DownloadServiceConnection mDownloadServiceConnection;
    private long mFileLength;
    private int mJumpType;
    private String mMd5;
    private String mPkgName;
    private String mSdkDownloadUrl;
    private IotHeyPluginCallback mSubscribeDownloadListener;
    private long mSubscribeTime;
    private String mSupportVersion;
    private int mVersion;

    public SdkDownloadPresenter(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE. Each call creates a new connection object and overwrites
     * the field, so later calls read the newest connection, which stays null-interfaced until
     * onServiceConnected fires.
     */
    private void bindDownloadService() {
        Intent intent = new Intent();
        intent.setAction("com.heytap.smarthome.heyplugin.service");
        intent.setPackage(AppUtil.getAppContext().getPackageName());
        this.mDownloadServiceConnection = new DownloadServiceConnection();
        AppUtil.getAppContext().bindService(intent, this.mDownloadServiceConnection, 1);
    }

    /**
     * Requires mDownloadServiceConnection to be set, which pauseData ensures by binding first; the
     * null check runs outside the try block.
     */
    private void pause() {
        LogUtil.d(TAG, "pause:");
        if (this.mDownloadServiceConnection.getMainProcessCommmonServerAidl() == null) {
            this.mHandler.sendEmptyMessageDelayed(MSG_DELAY_PAUSE_DOWNLOAD, DELAY_SUBSCRIBE_DOWNLOAD_MILLS);
            return;
        }
        try {
            // Sends the same identifying fields as startDownload, without the subscribe time or
            // the callback.
            this.mDownloadServiceConnection.getMainProcessCommmonServerAidl().pauseDownload(this.mJumpType, this.mPkgName, this.mSupportVersion, String.valueOf(this.mVersion), this.mSdkDownloadUrl, this.mFileLength, this.mMd5);
        } catch (Throwable e) {
            LogUtil.d(TAG, "subscribeDownload error:" + e.getMessage());
        }
    }

    private void subscribeDownload() {
        LogUtil.d(TAG, "subscribeDownload response:");
        // Service not connected yet: try again after a short delay
        if (this.mDownloadServiceConnection.getMainProcessCommmonServerAidl() == null) {
            this.mHandler.sendEmptyMessageDelayed(MSG_DELAY_SUBSCRIBE_DOWNLOAD, DELAY_SUBSCRIBE_DOWNLOAD_MILLS);
            return;
        }
        try {
            // The stub is created once and reused, so every startDownload call and the later
            // cancelDownload receive the same callback object.
            if (this.mSubscribeDownloadListener == null) {
                this.mSubscribeDownloadListener = new IotHeyPluginCallback.Stub() {
                    // Generic callbacks from the service are ignored; only download events are
                    // relayed.
                    public void callback(int code, String json) {
                    }

                    public void onDownloadFailed(int code) {
                        LogUtil.d(SdkDownloadPresenter.TAG, "subscribeDownload mSubscribeDownloadListener onDownloadFailed code:" + code);
                        if (SdkDownloadPresenter.this.mDownloadListener != null) {
                            SdkDownloadPresenter.this.mDownloadListener.onDownloadFailed(code);
                        }
                    }

                    public void onDownloadPause() {
                        if (SdkDownloadPresenter.this.mDownloadListener != null) {
                            SdkDownloadPresenter.this.mDownloadListener.onDownloadPause();
                        }
                    }

                    public void onDownloadProgressChanged(int progress) {
                        LogUtil.d(SdkDownloadPresenter.TAG, "subscribeDownload mSubscribeDownloadListener onDownloadProgressChanged progress:" + progress);
                        if (SdkDownloadPresenter.this.mDownloadListener != null) {
                            SdkDownloadPresenter.this.mDownloadListener.onDownloadProgressChanged(progress);
                        }
                    }

                    public void onDownloadStart() {
                        if (SdkDownloadPresenter.this.mDownloadListener != null) {
                            SdkDownloadPresenter.this.mDownloadListener.onDownloadStart();
                        }
                    }

                    // filePath is only logged. The listener receives mPkgName, the package whose
                    // download finished.
                    public void onDownloadSuccess(String filePath) {
                        LogUtil.d(SdkDownloadPresenter.TAG, "subscribeDownload mSubscribeDownloadListener onDownloadSuccess filePath:" + filePath);
                        if (SdkDownloadPresenter.this.mDownloadListener != null) {
                            SdkDownloadPresenter.this.mDownloadListener.onDownloadSuccess(SdkDownloadPresenter.this.mPkgName);
                        }
                    }
                };
            }
            // Statistics are recorded on every attempt that reaches the service, including
            // attempts triggered by the retry handler.
            StatisticsAppSiteUtil.recordDownloadSite(this.mPkgName, String.valueOf(this.mVersion), this.mSdkDownloadUrl, String.valueOf(this.mFileLength));
            this.mDownloadServiceConnection.getMainProcessCommmonServerAidl().startDownload(this.mJumpType, this.mPkgName, this.mSupportVersion, String.valueOf(this.mVersion), this.mSdkDownloadUrl, this.mFileLength, this.mMd5, this.mSubscribeTime, this.mSubscribeDownloadListener);
        } catch (Throwable e) {
            LogUtil.d(TAG, "subscribeDownload error:" + e.getMessage());
        }
    }

    /**
     * Cancels while the service is still bound, then unbinds if a connection was ever created. In
     * the main process, where no binding happens, the cancel call fails and its error is logged.
     */
    public void onDestroy() {
        unSubscribeDownload(this.mSdkDownloadUrl);
        if (this.mDownloadServiceConnection != null) {
            AppUtil.getAppContext().unbindService(this.mDownloadServiceConnection);
        }
    }

    public void pauseData() {
        // Same process split as requestData: outside the main process the pause goes to the
        // service, otherwise straight to DownloadManager.
        if (!AppUtil.getAppContext().getApplicationInfo().packageName.equals(AppUtil.myProcessName(AppUtil.getAppContext()))) {
            if (this.mDownloadServiceConnection == null || this.mDownloadServiceConnection.getMainProcessCommmonServerAidl() == null) {
                bindDownloadService();
            }
            pause();
            return;
        }
        // Rebuilds a DownloadInfo from the stored fields. versionStr here is
        // String.valueOf(mVersion), whereas requestData passes the raw version string, so an input
        // of "02" gives "2" here and "02" there.
        String savePath = DownLoadUtil.getDownFilePath(this.mPkgName, this.mSupportVersion, this.mVersion);
        DownloadInfo downloadInfo = new DownloadInfo(this.mSdkDownloadUrl, savePath, this.mFileLength, this.mMd5);
        downloadInfo.setPkgName(this.mPkgName);
        downloadInfo.setProtocolVersion(this.mSupportVersion);
        downloadInfo.setVersionStr(String.valueOf(this.mVersion));
        downloadInfo.setJumpType(this.mJumpType);
        DownloadManager.getInstance().pauseDownload(downloadInfo);
    }

    /**
     * Stores every argument so pauseData, retryData and unSubscribeDownload can reuse them, then
     * starts the download in whichever process applies.
     */
    public void requestData(int jumpType, String pkgName, String supportVersion, String version, String sdkDownloadUrl, long fileLength, String fileMd5) {
        this.mJumpType = jumpType;
        this.mPkgName = pkgName;
        this.mSupportVersion = supportVersion;
        this.mSdkDownloadUrl = sdkDownloadUrl;
        this.mFileLength = fileLength;
        this.mMd5 = fileMd5;
        // Defaults to 1, and a failed parse leaves that value: "12" becomes 12, while "abc" or
        // null stays 1.
        this.mVersion = 1;
        try {
            this.mVersion = Integer.parseInt(version);
        } catch (Exception e) {
        }
        LogUtil.d(TAG, "nextCloudDevicePluginDownload 1 getApplicationInfo().packageName:" + AppUtil.getAppContext().getApplicationInfo().packageName + "  myProcessName:" + AppUtil.myProcessName(AppUtil.getAppContext()));
        // By Android default, the main process name equals the package name, so any separately
        // named process takes the service route.
        if (!AppUtil.getAppContext().getApplicationInfo().packageName.equals(AppUtil.myProcessName(AppUtil.getAppContext()))) {
            // Binds only when no connection exists or it has not connected yet. subscribeDownload
            // then either calls the service at once or retries every second.
            if (this.mDownloadServiceConnection == null || this.mDownloadServiceConnection.getMainProcessCommmonServerAidl() == null) {
                bindDownloadService();
            }
            // The timestamp goes to startDownload and later to cancelDownload alongside the
            // callback.
            this.mSubscribeTime = System.currentTimeMillis();
            subscribeDownload();
            return;
        }
        String savePath = DownLoadUtil.getDownFilePath(this.mPkgName, this.mSupportVersion, this.mVersion);
        DownloadInfo downloadInfo = new DownloadInfo(sdkDownloadUrl, savePath, fileLength, fileMd5);
        downloadInfo.setPkgName(pkgName);
        downloadInfo.setProtocolVersion(supportVersion);
        downloadInfo.setVersionStr(version);
        downloadInfo.setJumpType(jumpType);
        // Registers mDownloadListener for this DownloadInfo before the download is started.
        DownloadManager.getInstance().bind(downloadInfo, this.mDownloadListener);
        DownloadManager.getInstance().startDownload(downloadInfo);
    }

    /**
     * Replays the stored fields. The version passes through String.valueOf, so an original "abc"
     * is resent as "1". Outside the main process this also takes a fresh subscribe timestamp.
     */
    public void retryData() {
        requestData(this.mJumpType, this.mPkgName, this.mSupportVersion, String.valueOf(this.mVersion), this.mSdkDownloadUrl, this.mFileLength, this.mMd5);
    }

    /**
     * Uses the url argument rather than mSdkDownloadUrl. Any Throwable is caught, including the
     * NullPointerException raised when no connection or interface exists.
     */
    public void unSubscribeDownload(String url) {
        try {
            this.mDownloadServiceConnection.getMainProcessCommmonServerAidl().cancelDownload(url, this.mSubscribeTime, this.mSubscribeDownloadListener);
        } catch (Throwable e) {
            LogUtil.d(TAG, "subscribeDownload error:" + e.getMessage());
        }
    }

    /**
     * Static, so it holds no reference to the presenter. It only caches the AIDL proxy produced in
     * onServiceConnected.
     */
    public static class DownloadServiceConnection implements ServiceConnection {
        private IotHeyPluginServerAidl mMainProcessCommmonService;

        public IotHeyPluginServerAidl getMainProcessCommmonServerAidl() {
            return this.mMainProcessCommmonService;
        }

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(SdkDownloadPresenter.TAG, "Client onServiceConnected----->name:" + componentName);
            this.mMainProcessCommmonService = IotHeyPluginServerAidl.Stub.asInterface(iBinder);
        }

        /**
         * Only logs: the cached interface is not cleared, so the getter keeps returning it after a
         * disconnect.
         */
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(SdkDownloadPresenter.TAG, "Client onServiceDisconnected----->name" + componentName);
        }
    }
}

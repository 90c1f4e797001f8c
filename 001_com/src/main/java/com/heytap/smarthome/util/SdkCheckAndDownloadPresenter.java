/*
 * Runs one plugin SDK check-and-download at a time and reports the outcome through
 * SdkCheckAndDownloadCallback. requestCheckAndDownloadSdk either reports success at once, when the
 * package needs no check, or hands the request to H5CloudDeviceController. That controller's
 * listener then reports that no download is needed, starts SdkDownloadController with the check
 * response, or reports a failure. Progress, success and failure all pass through the private
 * handle helpers. Success and failure clear mIsDoing so that a new request can start. onDestroy
 * sets mIsDestroy, which the listener checks before acting, then drops both controllers and the
 * callback.
 */
package com.heytap.smarthome.util;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.ipc.halfcreen.DeviceControlPluginDownloadActivity;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.ui.controller.H5CloudDeviceController;
import com.heytap.smarthome.ui.controller.SdkDownloadController;

public class SdkCheckAndDownloadPresenter {
    private static final String TAG = "SdkCheckAndDownloadPresenter";
    private H5CloudDeviceController H5CloudDeviceController;
    private SdkCheckAndDownloadCallback mSdkCheckAndDownloadCallback;
    private SdkDownloadController mSdkDownloadController;
    /**
     * Set only by onDestroy; once it is true, the cloud-check listener ignores every result it
     * receives.
     */
    private boolean mIsDestroy = false;
    /**
     * True from the start of an accepted request until success or failure is handled; requests
     * made in the meantime are dropped, not queued.
     */
    private boolean mIsDoing = false;

    public interface SdkCheckAndDownloadCallback {
        void onFailed();

        void onProgress(int progress);

        void onSuccess(String pkgName);
    }

    /**
     * Download source handed to the statistics call; nothing in this class changes it.
     */
    private int mSdkDownloadSource = 7;
    /**
     * Replaced with the caller's jumpType on each accepted request and passed on to
     * startDownloadSdk.
     */
    private int mJumpType = 1;
    /**
     * Receives the outcome of the cloud check from H5CloudDeviceController; every branch returns
     * without acting after onDestroy.
     */
    private H5CloudDeviceController.H5CloudDeviceCheckPluginListener mCloudDeviceCheckPluginListener = new H5CloudDeviceController.H5CloudDeviceCheckPluginListener() {
        @Override
        public void nextCloudDeviceNoNeedDownload(String pkgName) {
            if (!SdkCheckAndDownloadPresenter.this.mIsDestroy) {
                SdkCheckAndDownloadPresenter.this.handleSdkDownSuccess(pkgName);
            }
        }

        // A null wrapper, or a wrapper without a PluginCheckResponse, starts no download and calls
        // neither success nor failure, so mIsDoing stays true.
        @Override
        public void nextCloudDevicePluginDownload(PluginResponseWrapper mPluginResponseWrapper) {
            if (!SdkCheckAndDownloadPresenter.this.mIsDestroy) {
                LogUtil.d(SdkCheckAndDownloadPresenter.TAG, "nextCloudDevicePluginDownload 1");
                if (mPluginResponseWrapper != null) {
                    // The download listener is installed before startDownloadSdk runs, so progress
                    // and the final result of this download reach the presenter's handlers.
                    SdkCheckAndDownloadPresenter.this.mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {
                        @Override
                        public void onProgress(int progress) {
                            SdkCheckAndDownloadPresenter.this.handleSdkDownProgress(progress);
                        }

                        @Override
                        public void onSdkDownSuccess(String pkgName) {
                            LogUtil.d(SdkCheckAndDownloadPresenter.TAG, "onSdkDownSuccess");
                            SdkCheckAndDownloadPresenter.this.handleSdkDownSuccess(pkgName);
                        }

                        @Override
                        public void onSdkDownFail(int errorCode) {
                            LogUtil.d(SdkCheckAndDownloadPresenter.TAG, "onSdkDownFail");
                            SdkCheckAndDownloadPresenter.this.handleSdkDownFailed();
                        }
                    });
                    if (mPluginResponseWrapper.getPluginCheckResponse() != null) {
                        LogUtil.d(SdkCheckAndDownloadPresenter.TAG, "nextCloudDevicePluginDownload 2");
                        PluginCheckResponse mPluginCheckResponse = mPluginResponseWrapper.getPluginCheckResponse();
                        StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(mPluginCheckResponse.getDownloadUrl(), SdkCheckAndDownloadPresenter.this.mSdkDownloadSource, mPluginCheckResponse.getManufacturerCode(), mPluginCheckResponse.getPackageName());
                        // Stores the URL in a static field of DeviceControlPluginDownloadActivity,
                        // where any code that reads that field sees it.
                        DeviceControlPluginDownloadActivity.DOWNLOAD_URL = mPluginCheckResponse.getDownloadUrl();
                        // The check response supplies the package, protocol version, version, URL,
                        // file length and MD5; mJumpType comes from the current request.
                        SdkCheckAndDownloadPresenter.this.mSdkDownloadController.startDownloadSdk(SdkCheckAndDownloadPresenter.this.mJumpType, mPluginCheckResponse.getPackageName(), mPluginCheckResponse.getProtocolVersion(), mPluginCheckResponse.getVersion(), mPluginCheckResponse.getDownloadUrl(), mPluginCheckResponse.getFileLength().intValue(), mPluginCheckResponse.getMd5());
                    }
                }
            }
        }

        @Override
        public void onPluginRequestFail() {
            if (!SdkCheckAndDownloadPresenter.this.mIsDestroy) {
                SdkCheckAndDownloadPresenter.this.handleSdkDownFailed();
            }
        }
    };

    /**
     * Builds both controllers at once. The cloud controller is bound to the listener field, which
     * is already initialised because field initialisers run before the constructor body.
     */
    public SdkCheckAndDownloadPresenter(Activity activity, SdkCheckAndDownloadCallback sdkCheckAndDownloadCallback) {
        this.mSdkCheckAndDownloadCallback = sdkCheckAndDownloadCallback;
        this.mSdkDownloadController = new SdkDownloadController(activity, false);
        this.H5CloudDeviceController = new H5CloudDeviceController(this.mCloudDeviceCheckPluginListener);
    }

    /**
     * Forwards progress unchanged; unlike success and failure, it leaves mIsDoing set.
     */
    private void handleSdkDownProgress(int progress) {
        if (this.mSdkCheckAndDownloadCallback != null) {
            this.mSdkCheckAndDownloadCallback.onProgress(progress);
        }
    }

    /**
     * Clears mIsDoing before notifying, so a callback that starts another request from onSuccess
     * is accepted.
     */
    private void handleSdkDownSuccess(String pkgName) {
        this.mIsDoing = false;
        if (this.mSdkCheckAndDownloadCallback != null) {
            this.mSdkCheckAndDownloadCallback.onSuccess(pkgName);
        }
    }

    private void handleSdkDownFailed() {
        this.mIsDoing = false;
        if (this.mSdkCheckAndDownloadCallback != null) {
            this.mSdkCheckAndDownloadCallback.onFailed();
        }
    }

    /**
     * Example: a non-empty pkgName for which SdkManager reports no check needed goes straight to
     * onSuccess with no network check, while an empty pkgName always goes to the cloud check.
     * Calls made while mIsDoing is true return without any callback.
     */
    public void requestCheckAndDownloadSdk(String deviceId, String pkgName, int jumpType, String url, boolean isShowProgress) {
        if (!this.mIsDoing) {
            this.mIsDoing = true;
            this.mJumpType = jumpType;
            if (TextUtils.isEmpty(pkgName) || SdkManager.getInstance().isPluginNeedCheckSdk(pkgName)) {
                // isShowProgress is applied before the check because the download itself may later
                // be started from the listener.
                this.mSdkDownloadController.setShowProgress(isShowProgress);
                this.H5CloudDeviceController.checkCloudPluginSdk(deviceId, pkgName, jumpType, url);
                return;
            }
            handleSdkDownSuccess(pkgName);
            LogUtil.d(TAG, "checkCloudPluginSdk-hasCheck, nextCloudDeviceNoNeedDownload-pkgName=" + pkgName);
        }
    }

    public boolean isDoing() {
        return this.mIsDoing;
    }

    /**
     * Sets mIsDestroy first, so listener callbacks that arrive during teardown are ignored; then
     * it destroys and drops both controllers and the callback.
     */
    public void onDestroy() {
        this.mIsDestroy = true;
        if (this.H5CloudDeviceController != null) {
            this.H5CloudDeviceController.onDestroy();
            this.H5CloudDeviceController = null;
        }
        if (this.mSdkDownloadController != null) {
            this.mSdkDownloadController.onDestroy();
            this.mSdkDownloadController = null;
        }
        if (this.mSdkCheckAndDownloadCallback != null) {
            this.mSdkCheckAndDownloadCallback = null;
        }
        if (this.mCloudDeviceCheckPluginListener != null) {
            this.mCloudDeviceCheckPluginListener = null;
        }
    }
}

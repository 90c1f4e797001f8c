/*
 * Downloads a plugin or SDK package, optionally behind a non-cancelable progress dialog, then
 * installs it and reports the outcome to an SdkDownListener. startDownload records the package
 * identity, binds this object as the download's listener and starts the download; the download
 * manager then calls back onDownloadProgressChanged, onDownloadSuccess or onDownloadFailed. On
 * success the file is copied into the plugin directory and, depending on pluginType, either
 * indexed and unzipped or read as an SdkConfig. Listener calls and dialog changes are posted to
 * the activity's UI thread, while the copy and unpack steps run on the thread that delivered the
 * callback.
 */
package com.heytap.smarthome.cpsdk.presenter;

import android.app.Activity;
import android.app.Dialog;

import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.smarthome.basic.util.FileUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.R;
import com.heytap.smarthome.domain.download.DownLoadUtil;
import com.heytap.smarthome.domain.download.DownloadInfo;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.domain.download.DownloadManager;

import java.io.File;

public class SdkDownPresenter implements DownloadListener {

    public interface SdkDownListener {
        void onDownloadSuccess(SdkConfig sdkConfig);
        void onDownloadFailed();
    }

    private static String TAG = "SdkDownPresenter";
    private Activity activity;
    private SdkDownListener listener;
    private NearProgressSpinnerDialog progressDialog;
    /**
     * True only while a dialog-backed download is in progress; downloads started without a dialog
     * never set it.
     */
    private boolean downloading = false;
    private boolean showDialog;
    private int pluginType;
    private String packageName;
    private String supportVersion;
    private int pluginVersion;
    private SdkConfig sdkConfig;

    public SdkDownPresenter(Activity activity, SdkDownListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Creates the dialog once and reuses it across downloads; its 0 to 100 scale is filled from
     * the values passed to onDownloadProgressChanged.
     */
    private Dialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new NearProgressSpinnerDialog(activity);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            String pageLoading = activity.getResources().getString(R.string.page_view_loading);
            progressDialog.setTitle(pageLoading);
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    private void hideProgressDialog() {
        // Only dialog-backed downloads touch the dialog and the flag; the activity checks avoid
        // dismissing a dialog whose window is going away.
        if (showDialog) {
            if (progressDialog != null
                    && activity != null && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            setDownloading(false);
        }
    }

    public void startDownload(boolean showDialog, int pluginType, String packageName, String supportVersion, String version, String url,
                              long total_length, String mdf5) {
        this.pluginType = pluginType;
        this.showDialog = showDialog;
        this.packageName = packageName;
        this.supportVersion = supportVersion;
        if (showDialog) {
            getProgressDialog();
            setDownloading(true);
            progressDialog.show();
        }
        // Falls back to version 1 when the string does not parse: "3" gives 3, while null or "1.2"
        // throws, the exception is swallowed and 1 is kept.
        this.pluginVersion = 1;
        try {
            this.pluginVersion = Integer.parseInt(version);
        } catch (Exception e) {
        }
        // The download path is built from the package, the supported version and the parsed plugin
        // version.
        String path = DownLoadUtil.getDownFilePath(this.packageName, this.supportVersion, this.pluginVersion);
        DownloadInfo downloadInfo = new DownloadInfo(url, path, total_length, mdf5);
        DownloadManager.getInstance().bind(downloadInfo, this);
        DownloadManager.getInstance().startDownload(downloadInfo);
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onDownloadSuccess(String path) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log(TAG, "onDownloadSuccess-dialogDismiss");
                hideProgressDialog();
            }
        });
        //拷贝到插件目录
        File sourceFile = new File(path);
        // Any failure in resolving the target or copying, including a false return from copyFile,
        // ends here with onDownloadFailed on the UI thread and no install step.
        try {
            String targetPath = SdkUtil.getSdkFilePath(this.packageName, this.supportVersion, this.pluginVersion);
            if (!FileUtil.copyFile(new java.io.FileInputStream(sourceFile), targetPath)) {
                throw new java.io.IOException("copy failed: " + targetPath);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                }
            });
            return;
        }
        // Type 8 packages are indexed, unzipped and cleared of older versions, and they report
        // success with a null config; every other type loads sdkConfig for the same package and
        // versions.
        if (pluginType == 8) {
            LogUtil.log(TAG, "onDownloadSuccess-HeyPlugin-mVersion=" + pluginVersion + ",pkgName=" +
                    packageName + ",supportVersion=" + supportVersion);
            // A parsed version of zero or below skips installation, yet the listener is still told
            // of success.
            if (pluginVersion > 0) {
                //先更新索引，再解压
                SdkUtil.updateIndex(this.packageName, this.supportVersion, this.pluginVersion);
                SdkUtil.unzip(this.packageName, this.supportVersion);
                SdkUtil.deleteOldVersions(this.packageName, this.pluginVersion, this.supportVersion);
            }
        } else {
            sdkConfig = SdkUtil.getSdkConfig(this.packageName, this.supportVersion, this.pluginVersion);
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    if (pluginType == 8) {
                        listener.onDownloadSuccess(null);
                    } else {
                        listener.onDownloadSuccess(sdkConfig);
                    }
                }
            }
        });
    }

    @Override
    public void onDownloadFailed(int failCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log(TAG, "onDownloadFailed-dialogDismiss");
                hideProgressDialog();
            }
        });
        // Every failure code is handled the same way: the dialog is dismissed, a keep-network
        // toast is shown, then onDownloadFailed is called.
        ToastUtil.getInstance().show(R.string.please_keep_network);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    @Override
    public void onDownloadProgressChanged(final int progress) {
        // Each value is written as progress, bytes and percentage against a maximum of 100;
        // nothing happens if no dialog was ever created.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                    progressDialog.setByte(100, progress);
                    progressDialog.setPercentage(100, progress);
                }
            }
        });
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Dismisses the dialog without resetting the downloading flag, unlike hideProgressDialog.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected final void setDownloading(boolean status) {
        downloading = status;
    }
}

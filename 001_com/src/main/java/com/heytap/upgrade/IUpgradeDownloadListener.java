package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

/** Progress of UpgradeSDK.startDownload, on the main thread. */
public interface IUpgradeDownloadListener {
    void onStartDownload();

    void onPauseDownload();

    void onUpdateDownloadProgress(int progress, long totalSize);

    void onDownloadFail(int errorCode);

    void onDownloadSuccess(File file);

    /**
     * This is called instead of onDownloadSuccess after cancelDownload; the partial file is
     * already deleted.
     */
    void onUpgradeCancel(UpgradeInfo upgradeInfo);
}

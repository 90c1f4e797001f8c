/*
 * Callback contract for the upgrade download: start, pause, cancel, progress with rate, failure
 * with one of the error codes below, and success with the downloaded file.
 */
package com.heytap.instant.upgrade;

import com.heytap.instant.upgrade.model.UpgradeInfo;

import java.io.File;

public interface IUpgradeDownloadListener {
    void onStartDownload();

    void onPauseDownload();

    void onUpgradeCancel(UpgradeInfo upgradeInfo);

    void onUpdateDownloadProgress(int progress, long downloadRate);

    /**
     * Error codes passed to onDownloadFail.
     */
    int ERROR_NETWORK = 20;
    int ERROR_OUT_OF_MEMORY = 21;
    int ERROR_WRONG_MD5 = 22;
    int ERROR_WRITE_FILE = 23;

    void onDownloadFail(int errorCode);

    /**
     * 下载成功
     *
     * @param file 下载后的文件（有可能是patch文件，也有可能是apk文件[增量包合成失败，会下载全量包]）
     */
    void onDownloadSuccess(File file);
}

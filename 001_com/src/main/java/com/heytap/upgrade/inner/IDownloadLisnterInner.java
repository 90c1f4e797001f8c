package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

/**
 * @description 内部下载回调，下载结果是下载文件
 */
public interface IDownloadLisnterInner {
    /** 开始下载 **/
    void onStartDownload();
    /**
     * 暂停下载
     */
    void onPauseDownload();
    /**
     * 更新下载进度
     *
     * @param progress 下载进度0~100
     */
    void onUpdateDownloadProgress(int progress, long size);

    /**
     * 下载失败
     */
    void onDownloadFail(UpgradeException exception);

    /**
     * 下载成功
     * @param downloadedFile 返回下载完成的文件，类型仅可能是APK或者Patch
     */
    void onDownloadSuccess(File downloadedFile);

    /**
     * 取消升级
     * @param upgradeInfo
     */
    void onUpgradeCancel(UpgradeInfo upgradeInfo);
}

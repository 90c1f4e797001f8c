/*
 * Adapts the internal download callbacks to the public IUpgradeDownloadListener. Each callback
 * logs and then forwards the call, and most also send a statistics event through CdoStatManager
 * before forwarding. Failures arrive as exceptions and leave as integer status codes. The wrapped
 * listener must be non-null, since every callback dereferences it.
 */
package com.heytap.upgrade.inner;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.exception.CheckMd5Exception;
import com.heytap.upgrade.exception.CreateDirFailedException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.stat.CdoStatManager;
import com.heytap.upgrade.stat.StatEvents;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadListnerWrapper implements IDownloadLisnterInner {

    private IUpgradeDownloadListener listener;

    private static final String LOG_TAG = "upgrade_download_callback";

    public DownloadListnerWrapper(IUpgradeDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the exception type to the status code passed on: CheckMd5Exception gives 22,
     * CreateDirFailedException gives 23, and any other type gives 20.
     */
    private void reportFailCode(UpgradeException exception) {
        int statusCode = 20;
        if(exception instanceof CheckMd5Exception) {
            statusCode = 22;
        } else if (exception instanceof CreateDirFailedException) {
            statusCode = 23;
        }
        listener.onDownloadFail(statusCode);
    }

    @Override
    public void onDownloadFail(UpgradeException exception) {
        LogHelper.info(LOG_TAG, "onDownloadFail : " + exception);
        Map<String, String> params = new HashMap<>();
        // The exception message becomes the event remark; sendEvent then merges the shared common
        // parameters into this same map.
        params.put(StatEvents.DownloadEvents.remark, exception.getMessage());
        CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.DownloadEvents.downloadFail, params);
        reportFailCode(exception);
    }

    @Override
    public void onDownloadSuccess(File downloadedFile) {
        LogHelper.info(LOG_TAG, "onDownloadSuccess : " + downloadedFile.getAbsolutePath());
        // Unlike the other events, this one sends the shared common parameter map itself rather
        // than a fresh map.
        CdoStatManager.sendCommonEvent(StatEvents.DownloadEvents.downloadSuccess);
        listener.onDownloadSuccess(downloadedFile);
    }

    @Override
    public void onPauseDownload() {
        LogHelper.info(LOG_TAG, "onPauseDownload");
        // A fresh map is needed here because sendEvent drops an event whose map is null and writes
        // the common parameters into the map it receives.
        CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.DownloadEvents.downloadPause, new HashMap<>());
        listener.onPauseDownload();
    }

    @Override
    public void onStartDownload() {
        LogHelper.info(LOG_TAG, "onStartDownload");
        CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.DownloadEvents.downloadStart, new HashMap<>());
        listener.onStartDownload();
    }

    @Override
    public void onUpdateDownloadProgress(int percent, long downloadSize) {
        // Progress is logged only in debug mode, but it is always forwarded.
        if(Util.isDebug()) {
            LogHelper.info(LOG_TAG, "onUpdateDownloadProgress progress : " + percent + " size : " + downloadSize);
        }
        listener.onUpdateDownloadProgress(percent, downloadSize);
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        // The full upgrade info is logged only in debug mode; otherwise only the event name is
        // logged.
        if(Util.isDebug()) {
            LogHelper.info(LOG_TAG, "onUpgradeCancel : " + upgradeInfo);
        } else {
            LogHelper.info(LOG_TAG, "onUpgradeCancel");
        }
        CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.DownloadEvents.upgradeCancel, new HashMap<>());
        listener.onUpgradeCancel(upgradeInfo);
    }
}

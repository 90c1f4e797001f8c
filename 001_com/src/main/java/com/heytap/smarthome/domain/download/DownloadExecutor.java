/*
 * Runs one URL's download and turns transaction callbacks into DownloadManager events. One
 * instance per URL is kept in a static map. startDownload builds a fresh DownloadTransation,
 * registers this executor as its listener, submits it and sets status 1. Each callback then
 * overwrites status with the reported code, which pauseDownload and startDownload read under the
 * instance lock. Progress is throttled before it reaches the manager.
 */
package com.heytap.smarthome.domain.download;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

import java.util.HashMap;
import java.util.Map;

public class DownloadExecutor extends TransactionUIListener<String> {
    private static final String TAG = "DownloadExecutor";

    /**
     * Keyed by URL and guarded by its own monitor. Entries are never removed, so every later
     * request for the same URL reuses the executor and the DownloadInfo it was made with.
     */
    private static Map<String, DownloadExecutor> sExecutors = new HashMap<String, DownloadExecutor>();

    private DownloadInfo info;
    private DownloadTransation transation;

    // status codes: 1 started, 2 downloading, 3 paused, 4 finished
    private int status = 0;
    /**
     * Byte count at the last progress report; it is advanced only in onTransactionSuccessUI.
     */
    private long lastDownloadedLength = 0;

    /**
     * One percent of the expected length, computed once in the constructor; it is 0 when the
     * length is under 100 bytes.
     */
    private long mRefreshUnitLength;

    @Override
    public void onTransactionFailedUI(int id, int status, int code, Object result) {
        synchronized (this) {
            this.status = code;
        }

        LogUtil.d(TAG, "code = " + code);
        DownloadManager.getInstance().onDownloadFailed(info.getUrl(), code);
    }

    @Override
    protected void onTransactionSuccessUI(int id, int status, int code, String filePath) {
        synchronized (this) {
            this.status = code;
        }

        switch (code) {
            case 2:
                long currentLength = transation.getDownloadedLength();
                // Reports only after more than 102400 new bytes; for example 5242880 of 52428800
                // bytes gives 5242880*100/52428800 = 5 percent. The zero-length check avoids
                // dividing by zero.
                if (currentLength - lastDownloadedLength > 1024 * 100) {
                    lastDownloadedLength = currentLength;
                    if (info.getFileLength() != 0) {
                        int progress = (int) (currentLength * 100 / info.getFileLength());
                        DownloadManager.getInstance().onDownloadProgressChanged(info.getUrl(), progress);
                    }
                }

                break;

            case 4:
                DownloadManager.getInstance().onDownloadSuccess(info.getUrl(), filePath);
                break;

            case 3:
                DownloadManager.getInstance().onDownloadPause(info.getUrl(), filePath);
                break;

            case 1:
                DownloadManager.getInstance().onDownloadStart(info.getUrl(), filePath);
                break;
        }
    }

    @Override
    public void onTransactionSucess(int id, int status, int code, String result) {
        synchronized (this) {
            this.status = code;
        }

        if (code == 2) {
            // only notify progress once enough new data has arrived
            long unNotify = transation.getDownloadedLength()- lastDownloadedLength;
            // Returns unless the unreported bytes exceed both 102400 and one percent of the file;
            // for a 52428800-byte file the unit is 524288, so smaller gaps are dropped.
            if( unNotify <= 1024 * 100 || unNotify <= mRefreshUnitLength ){
                return;
            }
        }

        if (code == 4) {
            // Asks the manager to copy and install the finished file before the result is passed
            // on through super.
            DownloadManager.getInstance().onDownloadSuccessFile(info.getUrl(), result);

        }

        super.onTransactionSucess(id, status, code, result);
    }

    private DownloadExecutor(DownloadInfo info) {
        this.info = info;
        mRefreshUnitLength = (long)(info.getFileLength() * 0.01f);
    }

    public static DownloadExecutor get(String url) {
        synchronized (sExecutors) {
            return sExecutors.get(url);
        }
    }

    public static DownloadExecutor getOrMake(DownloadInfo info) {
        synchronized (sExecutors) {
            if (sExecutors.containsKey(info.getUrl())) {
                return sExecutors.get(info.getUrl());
            }

            DownloadExecutor executor = new DownloadExecutor(info);
            sExecutors.put(info.getUrl(), executor);
            return executor;
        }
    }

    public int getStatus() {
        synchronized (this) {
            return status;
        }
    }

    public void pauseDownload() {
        synchronized (this) {
            // Status 1 or 2 is only reached after startDownload has assigned transation, so it is
            // set here.
            if (status == 2 || status == 1) {
                transation.pause();
            }
        }
    }

    public void startDownload() {
        synchronized (this) {
            // Repeat requests are ignored while started or downloading; any other status,
            // including paused (3) and finished (4), starts a new transaction.
            if (status == 2 || status == 1) {
                return;
            }

            transation = new DownloadTransation(info);
            transation.setListener(this);
            SchedluleManager.getInstance().getTransactionManager().startTransaction(transation);
            status = 1;
        }
    }

}

/*
 * Queues plugin downloads, runs them through per-URL DownloadExecutor instances and relays their
 * events to weakly held listeners grouped by URL. startDownload admits a request to the
 * downloading list while it has fewer than three entries and otherwise appends it to the waiting
 * list. Failure or success calls handleDownloadResult, which drops the URL from the downloading
 * list and starts the head of the waiting list. Every event except progress is also reported to
 * the application's statistics handler. On finish the executor calls onDownloadSuccessFile to copy
 * and install the file, and onDownloadSuccess notifies listeners.
 */
package com.heytap.smarthome.domain.download;

import android.text.TextUtils;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.FileUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {

    public static final int DOWNLOAD_SDK_RESULT_TYPE_FAILED = 2;
    public static final int DOWNLOAD_SDK_RESULT_TYPE_PAUSE = 3;
    public static final int DOWNLOAD_SDK_RESULT_TYPE_START = 0;
    public static final int DOWNLOAD_SDK_RESULT_TYPE_SUCCESS = 1;
    private static final int SYNCHRONOUS_DOWNLOAD_MAX = 3;
    public static final String TAG = "MainFragment DownloadManager";
    private static volatile DownloadManager sInstance;
    /**
     * Listeners are held weakly, so binding does not keep them alive. Cleared references are
     * skipped during notification rather than removed. Copy-on-write lists let notification loops
     * run while bind or unbind changes a list.
     */
    private Map<String, CopyOnWriteArrayList<WeakReference<DownloadListener>>> mUrlListenersWeakListMap = new ConcurrentHashMap();
    /**
     * Requests waiting for a free slot, in arrival order; handleDownloadResult takes them from the
     * front.
     */
    private CopyOnWriteArrayList<DownloadInfo> mDownloadInfoWaitingList = new CopyOnWriteArrayList();
    /**
     * Requests admitted by startDownload; failure or success removes them, while pause leaves them
     * in place.
     */
    private CopyOnWriteArrayList<DownloadInfo> mDownloadInfoDownloadingList = new CopyOnWriteArrayList();

    private DownloadManager() {
    }

    /**
     * Removes every entry for the URL, then promotes one waiting request.
     */
    private void handleDownloadResult(String url) {
        int size;
        int i = 0;
        while (i < this.mDownloadInfoDownloadingList.size()) {
            if (this.mDownloadInfoDownloadingList.get(i).getUrl().equals(url)) {
                this.mDownloadInfoDownloadingList.remove(i);
                // Steps the index back because remove shifts the next element into slot i; for [A,
                // B, A] and URL A, both A entries go and [B] remains.
                size = i - 1;
            } else {
                size = i;
            }
            i = size + 1;
        }
        if (this.mDownloadInfoWaitingList.size() > 0) {
            // startDownload runs before the entry leaves the waiting list, so with a slot now free
            // the request moves into the downloading list.
            startDownload(this.mDownloadInfoWaitingList.get(0));
            this.mDownloadInfoWaitingList.remove(0);
        }
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized so the size check, the scan and the add happen as one step for concurrent
     * callers.
     */
    public synchronized void startDownload(DownloadInfo downloadInfo) {
        DownloadExecutor downloadExecutor = null;
        int i = 0;
        LogUtil.d(TAG, "startDownload-info-url=" + downloadInfo.getUrl() + "  DownloadingList.size:" + this.mDownloadInfoDownloadingList.size());
        // The downloading list only grows here, and only while it holds fewer than three entries.
        if (this.mDownloadInfoDownloadingList.size() < 3) {
            boolean found = false;
            for (; i < this.mDownloadInfoDownloadingList.size(); i++) {
                if (this.mDownloadInfoDownloadingList.get(i).getUrl().equals(downloadInfo.getUrl())) {
                    downloadExecutor = getDownloadExecutor(downloadInfo);
                    // A listed URL whose executor is started (1) or downloading (2) is left alone.
                    // A paused, finished or failed one keeps its list entry, and its executor is
                    // restarted below.
                    if (downloadExecutor.getStatus() == 2 || downloadExecutor.getStatus() == 1) {
                        found = true;
                        break;
                    }
                }
            }
            LogUtil.d(TAG, "startDownload isFound:" + found + "  executor:" + downloadExecutor);
            if (!found && !TextUtils.isEmpty(downloadInfo.getUrl())) {
                // downloadExecutor is still null only when the URL was not in the downloading
                // list, so only new requests are added to it.
                if (downloadExecutor == null) {
                    this.mDownloadInfoDownloadingList.add(downloadInfo);
                    downloadExecutor = getDownloadExecutor(downloadInfo);
                }
                if (downloadExecutor != null) {
                    downloadExecutor.startDownload();
                    return;
                }
                onDownloadFailed(downloadInfo.getUrl(), -1);
                return;
            }
            return;
        }
        LogUtil.d(TAG, "startDownload WaitingList.size:" + this.mDownloadInfoWaitingList.size());
        DownloadInfo queuedInfo;
        // i is still 0 here because the branch above did not run; this scan looks for the URL in
        // the waiting list.
        while (true) {
            if (i >= this.mDownloadInfoWaitingList.size()) {
                queuedInfo = null;
                break;
            }
            if (this.mDownloadInfoWaitingList.get(i).getUrl().equals(downloadInfo.getUrl())) {
                queuedInfo = this.mDownloadInfoWaitingList.get(i);
                break;
            }
            i++;
        }
        LogUtil.d(TAG, "startDownload isFound:" + (queuedInfo != null));
        // A URL already queued, or an empty URL, is not added again.
        if (queuedInfo == null && !TextUtils.isEmpty(downloadInfo.getUrl())) {
            this.mDownloadInfoWaitingList.add(downloadInfo);
        }
    }

    public static void startDownload(int jumpType, String pkgName, String protocolVersion, String versionStr, String url, long fileLength, String md5) {
        int version;
        // A null or non-numeric version string falls back to version 1, so "abc" builds the path
        // for version 1.
        try {
            version = Integer.parseInt(versionStr);
        } catch (Exception e) {
            version = 1;
        }
        // The protocol version is passed as the family id argument of the path helper.
        String downFilePath = DownLoadUtil.getDownFilePath(pkgName, protocolVersion, version);
        DownloadInfo downloadInfo = new DownloadInfo(url, downFilePath, fileLength, md5);
        downloadInfo.setPkgName(pkgName);
        downloadInfo.setProtocolVersion(protocolVersion);
        downloadInfo.setVersionStr(versionStr);
        downloadInfo.setJumpType(jumpType);
        getInstance().startDownload(downloadInfo);
    }

    public static void bindAndStartDownload(int jumpType, String pkgName, String protocolVersion, String versionStr, String url, long fileLength, String md5, DownloadListener downloadListener) {
        int version;
        try {
            version = Integer.parseInt(versionStr);
        } catch (Exception e) {
            version = 1;
        }
        String downFilePath = DownLoadUtil.getDownFilePath(pkgName, protocolVersion, version);
        DownloadInfo downloadInfo = new DownloadInfo(url, downFilePath, fileLength, md5);
        downloadInfo.setPkgName(pkgName);
        downloadInfo.setProtocolVersion(protocolVersion);
        downloadInfo.setVersionStr(versionStr);
        downloadInfo.setJumpType(jumpType);
        // Binding comes first, so callbacks for this URL that follow the request reach the
        // listener.
        getInstance().bind(downloadInfo, downloadListener);
        getInstance().startDownload(downloadInfo);
    }

    private DownloadExecutor getDownloadExecutor(DownloadInfo downloadInfo) {
        return DownloadExecutor.getOrMake(downloadInfo);
    }

    public void bind(DownloadInfo downloadInfo, DownloadListener downloadListener) {
        LogUtil.d(TAG, "bind info:" + downloadInfo.getUrl() + "  listener:" + downloadListener);
        // A null URL binds nothing.
        if (this.mUrlListenersWeakListMap != null && downloadInfo.getUrl() != null) {
            if (this.mUrlListenersWeakListMap.containsKey(downloadInfo.getUrl())) {
                CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(downloadInfo.getUrl());
                for (int i = 0; i < listeners.size(); i++) {
                    WeakReference listenerRef = (WeakReference) listeners.get(i);
                    // A listener that is already bound and still alive is not added twice;
                    // equality uses the listener's equals.
                    if (listenerRef != null && listenerRef.get() != null && ((DownloadListener) listenerRef.get()).equals(downloadListener)) {
                        return;
                    }
                }
                listeners.add(new WeakReference(downloadListener));
                return;
            }
            CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
            listeners.add(new WeakReference(downloadListener));
            this.mUrlListenersWeakListMap.put(downloadInfo.getUrl(), listeners);
        }
    }

    public void onDownloadFailed(String url, int code) {
        LogUtil.d(TAG, "onDownloadFailed url:" + url + "  code:" + code);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadEnd(url, 2);
        if (this.mUrlListenersWeakListMap.containsKey(url)) {
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(url);
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference listenerRef = (WeakReference) listeners.get(i);
                if (!(listenerRef == null || listenerRef.get() == null)) {
                    ((DownloadListener) listenerRef.get()).onDownloadFailed(code);
                }
            }
        }
        // Failure frees the slot and promotes the next waiting request.
        handleDownloadResult(url);
    }

    public void onDownloadPause(String url, String filePath) {
        LogUtil.d(TAG, "onDownloadPause url:" + url + "  file:" + filePath);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadEnd(url, 3);
        if (this.mUrlListenersWeakListMap.containsKey(url)) {
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(url);
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference listenerRef = (WeakReference) listeners.get(i);
                if (!(listenerRef == null || listenerRef.get() == null)) {
                    ((DownloadListener) listenerRef.get()).onDownloadPause();
                }
            }
        }
    }

    /**
     * Progress is forwarded to listeners without statistics reporting; the percent comes from
     * DownloadExecutor.
     */
    public void onDownloadProgressChanged(String url, int progress) {
        if (this.mUrlListenersWeakListMap.containsKey(url)) {
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(url);
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference listenerRef = (WeakReference) listeners.get(i);
                if (!(listenerRef == null || listenerRef.get() == null)) {
                    ((DownloadListener) listenerRef.get()).onDownloadProgressChanged(progress);
                }
            }
        }
    }

    public void onDownloadStart(String url, String filePath) {
        LogUtil.d(TAG, "onDownloadStart url:" + url + "  file:" + filePath);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadStart(url);
        if (this.mUrlListenersWeakListMap.containsKey(url)) {
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(url);
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference listenerRef = (WeakReference) listeners.get(i);
                if (!(listenerRef == null || listenerRef.get() == null)) {
                    ((DownloadListener) listenerRef.get()).onDownloadStart();
                }
            }
        }
    }

    public void onDownloadSuccess(String url, String filePath) {
        LogUtil.d(TAG, "DownloadManager-onDownloadSuccess url:" + url + "  file:" + filePath);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadEnd(url, 1);
        DownloadInfo downloadInfo = null;
        int i = 0;
        while (true) {
            if (i >= this.mDownloadInfoDownloadingList.size()) {
                break;
            } else if (this.mDownloadInfoDownloadingList.get(i).getUrl().equals(url)) {
                downloadInfo = this.mDownloadInfoDownloadingList.get(i);
                break;
            } else {
                i++;
            }
        }
        if (downloadInfo != null) {
            // Listeners receive the package name when the request is still listed; otherwise they
            // receive the file path passed in.
            filePath = downloadInfo.getPkgName();
        }
        if (this.mUrlListenersWeakListMap.containsKey(url)) {
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(url);
            int i2 = 0;
            while (true) {
                int i3 = i2;
                if (i3 >= listeners.size()) {
                    break;
                }
                WeakReference listenerRef = (WeakReference) listeners.get(i3);
                if (!(listenerRef == null || listenerRef.get() == null)) {
                    ((DownloadListener) listenerRef.get()).onDownloadSuccess(filePath);
                }
                i2 = i3 + 1;
            }
        }
        // All listeners for the URL are dropped after success, so a new download of it needs a new
        // bind.
        this.mUrlListenersWeakListMap.remove(url);
        handleDownloadResult(url);
    }

    /**
     * Looks the URL up in the downloading list, so it has an effect only while the entry is still
     * listed.
     */
    public void onDownloadSuccessFile(String url, String filePath) {
        LogUtil.d(TAG, "DownloadManager-onDownloadSuccessFile url:" + url + "  file:" + filePath);
        DownloadInfo downloadInfo = null;
        int i = 0;
        while (true) {
            if (i >= this.mDownloadInfoDownloadingList.size()) {
                break;
            } else if (this.mDownloadInfoDownloadingList.get(i).getUrl().equals(url)) {
                downloadInfo = this.mDownloadInfoDownloadingList.get(i);
                break;
            } else {
                i++;
            }
        }
        if (downloadInfo != null) {
            File file = new File(downloadInfo.getFilePath());
            String pkgName = downloadInfo.getPkgName();
            String protocolVersion = downloadInfo.getProtocolVersion();
            int version = 1;
            try {
                // If the version string does not parse, the exception skips the copy and version
                // stays 1.
                version = Integer.parseInt(downloadInfo.getVersionStr());
                // Copies the downloaded file into the SDK location for this package, protocol
                // version and version.
                FileUtil.copyFileToDir(file, new File(SdkUtil.getSdkFilePath(pkgName, protocolVersion, version)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Jump type 8 records the version and checks the plugin, and only for a positive
            // version. Every other type unpacks the file with unZipApk instead.
            if (downloadInfo.getJumpType() == 8) {
                LogUtil.d(TAG, "onDownloadSuccess-HeyPlugin-mVersion=" + downloadInfo + "," + "pkgName=" + pkgName + ",supportVersion=" + protocolVersion);
                if (version > 0) {
                    SdkUtil.setSdkVersion(pkgName, protocolVersion, version);
                    SdkUtil.setSupportFileVersion(pkgName, protocolVersion);
                    SdkUtil.checkHeyPluginApkComplete(pkgName, version, protocolVersion);
                    return;
                }
                return;
            }
            SdkUtil.unZipApk(pkgName, protocolVersion, version);
        }
    }

    public void pauseDownload(DownloadInfo downloadInfo) {
        LogUtil.d(TAG, "pauseDownload url:" + downloadInfo.getUrl());
        // getOrMake creates and registers an executor if none exists; that executor pauses nothing
        // because its status is 0.
        DownloadExecutor downloadExecutor = getDownloadExecutor(downloadInfo);
        if (downloadExecutor != null) {
            downloadExecutor.pauseDownload();
        }
    }

    public void unbind(DownloadInfo downloadInfo, DownloadListener downloadListener) {
        LogUtil.d(TAG, "unbind info:" + downloadInfo.getUrl() + "  listener:" + downloadListener);
        if (this.mUrlListenersWeakListMap.containsKey(downloadInfo.getUrl())) {
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(downloadInfo.getUrl());
            int i = 0;
            while (i < listeners.size()) {
                WeakReference listenerRef = (WeakReference) listeners.get(i);
                // Only a live reference equal to the listener is removed. Other entries, including
                // cleared ones, advance the index.
                if (listenerRef == null || listenerRef.get() == null || !((DownloadListener) listenerRef.get()).equals(downloadListener)) {
                    i++;
                } else {
                    // The index does not advance after a removal, because the next element shifts
                    // into slot i. The scan goes on, so duplicates are removed as well.
                    listeners.remove(listenerRef);
                }
            }
        }
    }
}

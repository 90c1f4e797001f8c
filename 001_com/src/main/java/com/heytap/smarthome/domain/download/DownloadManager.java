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
    private Map<String, CopyOnWriteArrayList<WeakReference<DownloadListener>>> mUrlListenersWeakListMap = new ConcurrentHashMap();
    private CopyOnWriteArrayList<DownloadInfo> mDownloadInfoWaitingList = new CopyOnWriteArrayList();
    private CopyOnWriteArrayList<DownloadInfo> mDownloadInfoDownloadingList = new CopyOnWriteArrayList();

    private DownloadManager() {
    }

    private void handleDownloadResult(String str) {
        int size;
        int i = 0;
        while (i < this.mDownloadInfoDownloadingList.size()) {
            if (((DownloadInfo) this.mDownloadInfoDownloadingList.get(i)).getUrl().equals(str)) {
                this.mDownloadInfoDownloadingList.remove(i);
                size = i - 1;
            } else {
                size = i;
            }
            i = size + 1;
        }
        if (this.mDownloadInfoWaitingList.size() > 0) {
            startDownload((DownloadInfo) this.mDownloadInfoWaitingList.get(0));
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

    public synchronized void startDownload(DownloadInfo downloadInfo) {
        DownloadExecutor downloadExecutor = null;
        int i = 0;
        LogUtil.d(TAG, "startDownload-info-url=" + downloadInfo.getUrl() + "  DownloadingList.size:" + this.mDownloadInfoDownloadingList.size());
        if (this.mDownloadInfoDownloadingList.size() < 3) {
            boolean z = false;
            for (; i < this.mDownloadInfoDownloadingList.size(); i++) {
                if (((DownloadInfo) this.mDownloadInfoDownloadingList.get(i)).getUrl().equals(downloadInfo.getUrl())) {
                    downloadExecutor = getDownloadExecutor(downloadInfo);
                    if (downloadExecutor.getStatus() == 2 || downloadExecutor.getStatus() == 1) {
                        z = true;
                        break;
                    }
                }
            }
            LogUtil.d(TAG, "startDownload isFound:" + z + "  executor:" + downloadExecutor);
            if (!z && !TextUtils.isEmpty(downloadInfo.getUrl())) {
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
        DownloadInfo downloadInfo2;
        while (true) {
            if (i >= this.mDownloadInfoWaitingList.size()) {
                downloadInfo2 = null;
                break;
            }
            if (((DownloadInfo) this.mDownloadInfoWaitingList.get(i)).getUrl().equals(downloadInfo.getUrl())) {
                downloadInfo2 = this.mDownloadInfoWaitingList.get(i);
                break;
            }
            i++;
        }
        LogUtil.d(TAG, "startDownload isFound:" + (downloadInfo2 != null));
        if (downloadInfo2 == null && !TextUtils.isEmpty(downloadInfo.getUrl())) {
            this.mDownloadInfoWaitingList.add(downloadInfo);
        }
    }

    public static void startDownload(int jumpType, String str, String str2, String str3, String str4, long j, String str5) {
        int i;
        try {
            i = Integer.parseInt(str3);
        } catch (Exception e) {
            i = 1;
        }
        String downFilePath = DownLoadUtil.getDownFilePath(str, str2, i);
        DownloadInfo downloadInfo = new DownloadInfo(str4, downFilePath, j, str5);
        downloadInfo.setPkgName(str);
        downloadInfo.setProtocolVersion(str2);
        downloadInfo.setVersionStr(str3);
        downloadInfo.setJumpType(jumpType);
        getInstance().startDownload(downloadInfo);
    }

    public static void bindAndStartDownload(int jumpType, String str, String str2, String str3, String str4, long j, String str5, DownloadListener downloadListener) {
        int i;
        try {
            i = Integer.parseInt(str3);
        } catch (Exception e) {
            i = 1;
        }
        String downFilePath = DownLoadUtil.getDownFilePath(str, str2, i);
        DownloadInfo downloadInfo = new DownloadInfo(str4, downFilePath, j, str5);
        downloadInfo.setPkgName(str);
        downloadInfo.setProtocolVersion(str2);
        downloadInfo.setVersionStr(str3);
        downloadInfo.setJumpType(jumpType);
        getInstance().bind(downloadInfo, downloadListener);
        getInstance().startDownload(downloadInfo);
    }

    private DownloadExecutor getDownloadExecutor(DownloadInfo downloadInfo) {
        return DownloadExecutor.getOrMake(downloadInfo);
    }

    public void bind(DownloadInfo downloadInfo, DownloadListener downloadListener) {
        LogUtil.d(TAG, "bind info:" + downloadInfo.getUrl() + "  listener:" + downloadListener);
        if (this.mUrlListenersWeakListMap != null && downloadInfo.getUrl() != null) {
            if (this.mUrlListenersWeakListMap.containsKey(downloadInfo.getUrl())) {
                CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(downloadInfo.getUrl());
                for (int i = 0; i < copyOnWriteArrayList.size(); i++) {
                    WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i);
                    if (weakReference != null && weakReference.get() != null && ((DownloadListener) weakReference.get()).equals(downloadListener)) {
                        return;
                    }
                }
                copyOnWriteArrayList.add(new WeakReference(downloadListener));
                return;
            }
            CopyOnWriteArrayList copyOnWriteArrayList2 = new CopyOnWriteArrayList();
            copyOnWriteArrayList2.add(new WeakReference(downloadListener));
            this.mUrlListenersWeakListMap.put(downloadInfo.getUrl(), copyOnWriteArrayList2);
        }
    }

    public void onDownloadFailed(String str, int i) {
        LogUtil.d(TAG, "onDownloadFailed url:" + str + "  code:" + i);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadEnd(str, 2);
        if (this.mUrlListenersWeakListMap.containsKey(str)) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(str);
            for (int i2 = 0; i2 < copyOnWriteArrayList.size(); i2++) {
                WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i2);
                if (!(weakReference == null || weakReference.get() == null)) {
                    ((DownloadListener) weakReference.get()).onDownloadFailed(i);
                }
            }
        }
        handleDownloadResult(str);
    }

    public void onDownloadPause(String str, String str2) {
        LogUtil.d(TAG, "onDownloadPause url:" + str + "  file:" + str2);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadEnd(str, 3);
        if (this.mUrlListenersWeakListMap.containsKey(str)) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(str);
            for (int i = 0; i < copyOnWriteArrayList.size(); i++) {
                WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i);
                if (!(weakReference == null || weakReference.get() == null)) {
                    ((DownloadListener) weakReference.get()).onDownloadPause();
                }
            }
        }
    }

    public void onDownloadProgressChanged(String str, int i) {
        if (this.mUrlListenersWeakListMap.containsKey(str)) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(str);
            for (int i2 = 0; i2 < copyOnWriteArrayList.size(); i2++) {
                WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i2);
                if (!(weakReference == null || weakReference.get() == null)) {
                    ((DownloadListener) weakReference.get()).onDownloadProgressChanged(i);
                }
            }
        }
    }

    public void onDownloadStart(String str, String str2) {
        LogUtil.d(TAG, "onDownloadStart url:" + str + "  file:" + str2);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadStart(str);
        if (this.mUrlListenersWeakListMap.containsKey(str)) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(str);
            for (int i = 0; i < copyOnWriteArrayList.size(); i++) {
                WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i);
                if (!(weakReference == null || weakReference.get() == null)) {
                    ((DownloadListener) weakReference.get()).onDownloadStart();
                }
            }
        }
    }

    public void onDownloadSuccess(String str, String str2) {
        LogUtil.d(TAG, "DownloadManager-onDownloadSuccess url:" + str + "  file:" + str2);
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doSDKDownloadEnd(str, 1);
        DownloadInfo downloadInfo = null;
        int i = 0;
        while (true) {
            if (i >= this.mDownloadInfoDownloadingList.size()) {
                break;
            } else if (((DownloadInfo) this.mDownloadInfoDownloadingList.get(i)).getUrl().equals(str)) {
                downloadInfo = (DownloadInfo) this.mDownloadInfoDownloadingList.get(i);
                break;
            } else {
                i++;
            }
        }
        if (downloadInfo != null) {
            str2 = downloadInfo.getPkgName();
        }
        if (this.mUrlListenersWeakListMap.containsKey(str)) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(str);
            int i2 = 0;
            while (true) {
                int i3 = i2;
                if (i3 >= copyOnWriteArrayList.size()) {
                    break;
                }
                WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i3);
                if (!(weakReference == null || weakReference.get() == null)) {
                    ((DownloadListener) weakReference.get()).onDownloadSuccess(str2);
                }
                i2 = i3 + 1;
            }
        }
        this.mUrlListenersWeakListMap.remove(str);
        handleDownloadResult(str);
    }

    public void onDownloadSuccessFile(String str, String str2) {
        LogUtil.d(TAG, "DownloadManager-onDownloadSuccessFile url:" + str + "  file:" + str2);
        DownloadInfo downloadInfo = null;
        int i = 0;
        while (true) {
            if (i >= this.mDownloadInfoDownloadingList.size()) {
                break;
            } else if (((DownloadInfo) this.mDownloadInfoDownloadingList.get(i)).getUrl().equals(str)) {
                downloadInfo = (DownloadInfo) this.mDownloadInfoDownloadingList.get(i);
                break;
            } else {
                i++;
            }
        }
        if (downloadInfo != null) {
            File file = new File(downloadInfo.getFilePath());
            String pkgName = downloadInfo.getPkgName();
            String protocolVersion = downloadInfo.getProtocolVersion();
            int i2 = 1;
            try {
                i2 = Integer.parseInt(downloadInfo.getVersionStr());
                FileUtil.copyFileToDir(file, new File(SdkUtil.getSdkFilePath(pkgName, protocolVersion, i2)));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (downloadInfo.getJumpType() == 8) {
                LogUtil.d(TAG, "onDownloadSuccess-HeyPlugin-mVersion=" + downloadInfo + "," + "pkgName=" + pkgName + ",supportVersion=" + protocolVersion);
                if (i2 > 0) {
                    SdkUtil.setSdkVersion(pkgName, protocolVersion, i2);
                    SdkUtil.setSupportFileVersion(pkgName, protocolVersion);
                    SdkUtil.checkHeyPluginApkComplete(pkgName, i2, protocolVersion);
                    return;
                }
                return;
            }
            SdkUtil.unZipApk(pkgName, protocolVersion, i2);
        }
    }

    public void pauseDownload(DownloadInfo downloadInfo) {
        LogUtil.d(TAG, "pauseDownload url:" + downloadInfo.getUrl());
        DownloadExecutor downloadExecutor = getDownloadExecutor(downloadInfo);
        if (downloadExecutor != null) {
            downloadExecutor.pauseDownload();
        }
    }

    public void unbind(DownloadInfo downloadInfo, DownloadListener downloadListener) {
        LogUtil.d(TAG, "unbind info:" + downloadInfo.getUrl() + "  listener:" + downloadListener);
        if (this.mUrlListenersWeakListMap.containsKey(downloadInfo.getUrl())) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.mUrlListenersWeakListMap.get(downloadInfo.getUrl());
            int i = 0;
            while (i < copyOnWriteArrayList.size()) {
                WeakReference weakReference = (WeakReference) copyOnWriteArrayList.get(i);
                if (weakReference == null || weakReference.get() == null || !((DownloadListener) weakReference.get()).equals(downloadListener)) {
                    i++;
                } else {
                    copyOnWriteArrayList.remove(weakReference);
                }
            }
        }
    }
}

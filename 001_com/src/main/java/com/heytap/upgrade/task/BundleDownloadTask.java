/*
 * Downloads all split APKs of an upgrade in parallel on a background executor and merges their
 * byte counts into one progress figure. It reports start, progress, pause, cancel, success and
 * failure to the listeners on the UI thread. Each split gets a FutureTask that resolves the
 * split's file and passes it to a new NetManager with its own listener. That listener updates the
 * shared size map and total, counts successes, and retries failures with a per-split counter that
 * also selects the URL. Setting the static BaseSDKInner.stopDownload flag, as stopDownload does,
 * silences every callback method; build with newInstance, then call startDownload.
 */
package com.heytap.upgrade.task;

import android.os.AsyncTask;

import com.heytap.upgrade.DownloadParam;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.inner.BaseSDKInner;
import com.heytap.upgrade.interfaces.INetDownloadListener;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.DownloadHooker;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.NetManager;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BundleDownloadTask {

    private static final String TAG = "upgrade_download";
    /**
     * Retry cap per split. The counter starts at 0, and failures seen at counts 0 to 4 each
     * trigger another attempt, so the sixth failure stops retrying.
     */
    private static final int MAX_RETRY_TIME = 5;

    private DownloadParam downloadParam;
    private List<IUpgradeDownloadListener> downloadListeners;
    private ExecutorService background;
    private Executor uiThread;
    private File mDownloadDir;

    private String packageName;
    private UpgradeInfo upgradeInfo;
    private List<SplitFileInfoDto> splitFileList;
    /**
     * Sum of the declared split sizes. It is the denominator of the percentage, and it is 0 only
     * when there are no splits, in which case startDownload fails before any progress arrives.
     */
    private long totalFileSize = 0;
    /**
     * 保存每个apk包的下载完成的size,用于断点下载的时候获取相应的
     */
    private volatile ConcurrentHashMap<String, Long> downloadSizeMap;
    /**
     * 保存批量下载的FutureTask,用于取消下载
     */
    private List<FutureTask<Void>> futureTasks;

    /**
     * 下载成功的个数,用于全部下载成功的判断
     */
    private volatile AtomicInteger successCount;

    /**
     * 总的下载size
     */
    private volatile AtomicLong totalDownloadSize;

    /**
     * 每个特性包已经重试次数
     */
    private ConcurrentHashMap<String, Integer> featureRetryTimeMap;

    /**
     * update Progress
     */
    private volatile AtomicInteger lastProgress;

    private AtomicBoolean mCancelled;

    /**
     * Full-package fallback task, created only when a split exhausts its retries with error 20003
     * or 20004.
     */
    private UpgradeDownloadTask upgradeDownloadTask = null;


    /**
     * Every split starts with a retry count of 0, keyed by split name. The download directory
     * comes from UpgradeSDK's init param, so the SDK must be initialised before construction.
     */
    private BundleDownloadTask(DownloadParam downloadParam, List<IUpgradeDownloadListener> downloadListeners) {
        totalDownloadSize = new AtomicLong(0);
        successCount = new AtomicInteger(0);
        lastProgress = new AtomicInteger(0);
        mCancelled = new AtomicBoolean();
        this.downloadParam = downloadParam;
        this.packageName = downloadParam.getPackageName();
        this.upgradeInfo = downloadParam.getUpgradeInfo();
        this.splitFileList = upgradeInfo.getSplitFileList();
        this.downloadListeners = downloadListeners;
        this.background = UpgradeExecutors.backgroundThread();
        this.uiThread = UpgradeExecutors.uiThread();
        this.totalFileSize = calculateTotalFileSize();
        this.downloadSizeMap = new ConcurrentHashMap<>(splitFileList == null ? 0 : splitFileList.size());
        futureTasks = new ArrayList<>();
        featureRetryTimeMap = new ConcurrentHashMap<>();
        this.mDownloadDir = UpgradeSDK.instance.getInitParam().getDownloadDir();

        if (splitFileList != null) {
            for (SplitFileInfoDto splitFileInfo : splitFileList) {
                featureRetryTimeMap.put(splitFileInfo.getSplitName(), 0);
            }
        }

    }

    /**
     * Adds up each split's declared size, for example splits of 3000 and 5000 bytes give 8000. A
     * null or empty list gives 0.
     */
    private long calculateTotalFileSize() {
        if (splitFileList == null || splitFileList.size() == 0) {
            return 0;
        }

        int totalSize = 0;
        for (SplitFileInfoDto splitFileInfo : splitFileList) {
            totalSize += splitFileInfo.getSize();
        }

        return totalSize;
    }

    /**
     * Like the other callback methods, this returns without notifying anyone once the global stop
     * flag is set, and otherwise posts the listener loop to the UI executor.
     */
    private void callbackOnDownloadCancel(UpgradeInfo upgradeInfo) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(() -> {
            LogUtil.keyMsg(TAG, "onsDownloadCancel");
            if (downloadListeners != null) {
                for (IUpgradeDownloadListener listener : downloadListeners) {
                    if (listener != null) {
                        listener.onUpgradeCancel(upgradeInfo);
                    }
                }
            }
        });
    }

    private void callbackOnDownloadFailed(int errorCode) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        // stopDownload sets the global flag and cancels every task, so only this failure is
        // delivered and later callbacks from any split are suppressed.
        stopDownload();
        LogUtil.keyMsg(TAG, "onDownloadFailed");
        uiThread.execute(() -> {
            if (downloadListeners != null) {
                for (IUpgradeDownloadListener listener : downloadListeners) {
                    if (listener != null) {
                        listener.onDownloadFail(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Callers in this class pass null: success means every split finished, or the pre-download
     * hook declared the files already present.
     */
    private void callbackOnDownloadSuccess(File apkFile) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        LogUtil.keyMsg(TAG, "onsDownloadSuccess");

        uiThread.execute(() -> {
            if (downloadListeners != null) {
                for (IUpgradeDownloadListener listener : downloadListeners) {
                    if (listener != null) {
                        listener.onDownloadSuccess(apkFile);
                    }
                }
            }
        });
    }

    private void callbackOnPauseDownload() {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(() -> {
            if (downloadListeners != null) {
                LogUtil.keyMsg(TAG, "onsPauseDownload");
                for (IUpgradeDownloadListener listener : downloadListeners) {
                    if (listener != null) {
                        listener.onPauseDownload();
                    }
                }
            }
        });
    }

    private void callbackOnStartDownload() {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(() -> {
            if (downloadListeners != null) {
                LogUtil.keyMsg(TAG, "onsStartDownload");
                for (IUpgradeDownloadListener listener : downloadListeners) {
                    if (listener != null) {
                        listener.onStartDownload();
                    }
                }
            }
        });
    }

    private void callbackOnUpdateProgress(int thisTimeProgress) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(() -> {
            if (downloadListeners != null) {
                for (IUpgradeDownloadListener listener : downloadListeners) {
                    if (listener != null) {
                        // Listeners receive the percentage plus the combined byte total read when
                        // the UI task runs, which may be newer than when it was posted.
                        listener.onUpdateDownloadProgress(thisTimeProgress, totalDownloadSize.get());
                    }
                }
            }
        });
    }

    /**
     * 取消下载
     */
    private void cancel(boolean mayInterruptIfRunning) {
        // Set first so that isDownloading reports false while the futures are still being
        // cancelled.
        mCancelled.set(true);
        // 取消package的下载
        if (futureTasks != null) {
            for (FutureTask<Void> future : futureTasks) {
                future.cancel(mayInterruptIfRunning);
            }
        }

        // 取消universal apk下载
        if (upgradeDownloadTask != null) {
            // The full-package task is always cancelled with interruption, whatever
            // mayInterruptIfRunning says.
            upgradeDownloadTask.cancel(true);
        }
    }

    /**
     * 创建package下载的FutureTask
     */
    private FutureTask<Void> createFutureTask(final String packageName, final SplitFileInfoDto splitFileInfo, final INetDownloadListener downloadListener) {
        // The file path is built from the download directory, package name and split MD5, the same
        // path startDownload computes for size tracking and deletion. The parent directory is
        // created only if the file is absent, then the download runs synchronously on the executor
        // thread.
        Callable<Void> callable = () -> {
            File packageFile = new File(PathUtil.getDownloadApkFilePath(mDownloadDir.getAbsolutePath(), packageName, splitFileInfo.getMd5()));
            if (!packageFile.exists()) {
                packageFile.getParentFile().mkdirs();
            }
            download(packageName, splitFileInfo, packageFile, downloadListener);
            return null;
        };

        return new FutureTask<>(callable);
    }

    private void download(final String packageName, final SplitFileInfoDto splitFileInfo, File downloadFile, final INetDownloadListener downloadListener) {
        // A new NetManager is made for each attempt, including retries, and gets the expected MD5
        // and size of the split.
        String downloadUrl = getDownloadUrl(splitFileInfo);
        LogUtil.debugMsg("package=" + packageName + ", file=" + downloadFile.getName() + ",url=" + downloadUrl);
        NetManager netManager = new NetManager();
        netManager.download(packageName, downloadUrl, downloadFile, splitFileInfo.getMd5(), splitFileInfo.getSize(), downloadListener);
    }

    private void downloadUniversalApk() {
        if (upgradeDownloadTask == null) {
            // An existing fallback task object is reused. The task runs on AsyncTask's shared
            // thread pool with the same listeners.
            upgradeDownloadTask = new UpgradeDownloadTask(downloadParam, downloadListeners);
        }
        upgradeDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取下载链接
     */
    private String getDownloadUrl(final SplitFileInfoDto splitFileInfo) {
        // The URL is looked up by the split's current retry count, which starts at 0 and rises by
        // one per retry.
        String downloadUrl = splitFileInfo.getDownUrl(featureRetryTimeMap.get(splitFileInfo.getSplitName()));
        return downloadUrl;
    }


    public static BundleDownloadTask newInstance(DownloadParam downloadParam,
                                                 List<IUpgradeDownloadListener> downloadListeners) {
        return new BundleDownloadTask(downloadParam, downloadListeners);
    }

    public boolean isDownloading() {
        // Reflects only cancellation and the global stop flag, not whether startDownload was ever
        // called.
        return (!mCancelled.get()) && (!BaseSDKInner.stopDownload);
    }

    /**
     * 并行下载所有分包
     */
    public void startDownload() {
        LogUtil.keyMsg(TAG, " startDownload, packageName=" + packageName);
        // The start callback is posted before any checks, so listeners see a start even when
        // failure 20001 follows for an empty list.
        callbackOnStartDownload();
        if (splitFileList != null && splitFileList.size() != 0) {
            // When the hook returns true, success is reported with a null file and no split is
            // downloaded.
            boolean ret = DownloadHooker.beforeDownload(mDownloadDir, packageName, upgradeInfo);
            if (ret) {
                callbackOnDownloadSuccess(null);
                return;
            }

            for (SplitFileInfoDto splitFileInfo : splitFileList) {
                // Its absolute path is this split's key in downloadSizeMap and the file deleted on
                // overflow or MD5 failure.
                final File downloadFile = new File(PathUtil.getDownloadApkFilePath(mDownloadDir.getAbsolutePath(), packageName, splitFileInfo.getMd5()));
                final String featureName = splitFileInfo.getSplitName();
                FutureTask<Void> futureTask = createFutureTask(packageName, splitFileInfo, new INetDownloadListener() {
                    @Override
                    public void onCanceled() {
                        LogUtil.keyMsg(TAG, "onUpgradeCancel, upgradeInfo=" + upgradeInfo);
                        callbackOnDownloadCancel(upgradeInfo);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        successCount.incrementAndGet();
                        LogUtil.keyMsg(TAG, "download success, packageName=" + packageName + ", featureName=" + featureName);
                        // Success is reported once the count reaches the number of splits, for
                        // example on the third success when there are three splits.
                        if (successCount.get() >= splitFileList.size()) {
                            LogUtil.keyMsg(TAG, "all bundle apk download success");
                            callbackOnDownloadSuccess(null);
                        } else {
                            LogUtil.keyMsg(TAG, "downloading other apks...");
                        }
                    }

                    @Override
                    public void onPaused() {
                        callbackOnPauseDownload();
                        LogUtil.keyMsg(TAG, "onPauseDownload, packageName=" + packageName + ", featureName=" + featureName);
                    }

                    @Override
                    public void onUpdateDownloadProgress(int progressIncrement, long workIncrement) {
                        // workIncrement is handled as this split's cumulative bytes, and only the
                        // change since its last report is added to the total. For example, reports
                        // of 400 then 1000 add 400 and then 600.
                        long lastDownloadSize = (downloadSizeMap.get(downloadFile.getAbsolutePath()) == null ? 0 : downloadSizeMap.get(downloadFile.getAbsolutePath()));
                        totalDownloadSize.addAndGet(workIncrement - lastDownloadSize);
                        // update downloaded size
                        downloadSizeMap.put(downloadFile.getAbsolutePath(), workIncrement);

                        // Integer percentage: 4000 of 8000 bytes gives 50. A value above 100 means
                        // more bytes than declared, so failure 20005 stops everything and the
                        // split file is deleted.
                        int thisTimeProgress = (int) (((totalDownloadSize.get()) * 100) / totalFileSize);
                        if (thisTimeProgress > 100) {
                            callbackOnDownloadFailed(20005);
                            downloadFile.delete();
                            return;
                        }
                        // 进度增加或新增下载量达到更新阈值时回调
                        if (thisTimeProgress > lastProgress.get() || downloadParam.getUpdateSize() <= (workIncrement - lastDownloadSize)) {
                            callbackOnUpdateProgress(thisTimeProgress);
                            // Net effect is lastProgress = thisTimeProgress, which can also move
                            // it down when the total shrank.
                            lastProgress.addAndGet(thisTimeProgress - lastProgress.get());
                        }
                    }

                    @Override
                    public void onDownloadFailed(int errorCode) {
                        // The count read here is the number of retries already made for this
                        // split.
                        int retryTime = featureRetryTimeMap.get(splitFileInfo.getSplitName());
                        LogUtil.keyMsg(TAG, "onDownloadFail, packageName=" + packageName + ", featureName=" + featureName + ", reason=" + errorCode + ", try time=" + retryTime);
                        if (retryTime >= MAX_RETRY_TIME) {
                            LogUtil.keyMsg(TAG, "feature package download retry time limit reached, stop retry, packageName=" + packageName + ", featureName=" + featureName);
                            // Errors 20003 and 20004 switch to the full package. All split futures
                            // are cancelled, which also sets mCancelled, and then the fallback
                            // download starts. Any other error ends the whole download through the
                            // failure callback.
                            if (errorCode == 20003 || errorCode == 20004) {
                                // The logged figure is the split count times the cap, not this
                                // split's own count.
                                LogHelper.w(TAG, "retry time reach " + (splitFileList.size() * MAX_RETRY_TIME) + "times, try download universal apk");
                                cancel(true);
                                downloadUniversalApk();
                            } else {
                                LogHelper.w(TAG, "retry time reach " + (splitFileList.size() * MAX_RETRY_TIME) + "times, callback onDownloadFailed method");
                                callbackOnDownloadFailed(errorCode);
                            }
                            return;
                        }

                        // Error 20013, logged as an MD5 mismatch, is never retried. The file is
                        // deleted, the counter is reset, and the failure callback stops all
                        // splits.
                        if (errorCode == 20013) {
                            LogUtil.keyMsg(TAG, "confirm download failed, reason: wrong md5, packageName=" + packageName + ", featureName=" + featureName);
                            Util.deletePackage(downloadFile);
                            // 重置重试次数
                            featureRetryTimeMap.put(splitFileInfo.getSplitName(), 0);
                            callbackOnDownloadFailed(errorCode);
                        } else {
                            // The retry reuses this listener, so later failures of the same split
                            // keep counting toward the cap.
                            LogUtil.keyMsg(TAG, "retry download, packageName=" + packageName + ", featureName=" + featureName + "retryTime=" + (++retryTime));
                            featureRetryTimeMap.put(splitFileInfo.getSplitName(), retryTime);
                            download(packageName, splitFileInfo, downloadFile, this);
                        }
                    }
                });
                // Submitted before being recorded, and cancel only reaches futures already in the
                // list.
                background.submit(futureTask);
                futureTasks.add(futureTask);
            }
        } else {
            // A null or empty split list fails immediately with 20001.
            callbackOnDownloadFailed(20001);
        }
    }

    public void stopDownload() {
        LogUtil.keyMsg(TAG, "stopDownload");
        // The flag is static and is set before cancelling, which silences callbacks from every
        // BundleDownloadTask; nothing in this class clears it.
        BaseSDKInner.stopDownload = true;
        cancel(true);
    }

}

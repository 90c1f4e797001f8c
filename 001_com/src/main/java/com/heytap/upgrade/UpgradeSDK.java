package com.heytap.upgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.upgrade.exception.CheckMd5Exception;
import com.heytap.upgrade.exception.ConnectException;
import com.heytap.upgrade.exception.CreateDirFailedException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.inner.CheckRetryHandler;
import com.heytap.upgrade.inner.DownloadListnerWrapper;
import com.heytap.upgrade.inner.IDownloadLisnterInner;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.PhoneInfo;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.task.CheckUpgradeTask;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The self-upgrade SDK: checkUpgrade asks the upgrade server whether a newer version of the package
 * is out (CheckUpgradeTask); startDownload fetches its apk into the download dir, telling the listener
 * its progress; the app installs the file it is given. One download a package at a time.
 */
public class UpgradeSDK {
    private static final String TAG = "upgrade_sdk";

    /**
     * This is the single shared instance; call init before checkUpgrade or startDownload.
     */
    public static final UpgradeSDK instance = new UpgradeSDK();

    private InitParam initParam = InitParam.create();
    private Context context;
    /**
     * The map is keyed by package name, so there is at most one job per package. It is concurrent
     * because jobs remove themselves from pool threads while callers read and insert.
     */
    private final Map<String, DownloadJob> downloads = new ConcurrentHashMap<>();
    /**
     * Every listener and callback call is posted here, so it runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpgradeSDK() {
    }

    public void init(Context context, InitParam param) {
        // The application context is kept so this static singleton does not hold on to an
        // Activity. A null context falls back to Util's context.
        this.context = context == null ? null : context.getApplicationContext();
        if (param != null) {
            // A null param keeps the InitParam already set, which is the defaults on first use.
            initParam = param;
        }
        Util.init(this.context, initParam.isDebug());
        LogHelper.setDebug(initParam.isDebug());
    }

    public InitParam getInitParam() {
        return initParam;
    }

    private Context context() {
        return context != null ? context : Util.getAppContext();
    }

    public void checkUpgrade(CheckParam param) {
        if (param == null) {
            return;
        }
        final ICheckUpgradeCallback callback = param.getCallback();
        // Without a context the error is still posted rather than called directly, so callers
        // always hear on the main thread.
        if (context() == null) {
            LogUtil.w(TAG, "checkUpgrade before init");
            if (callback != null) {
                mainHandler.post(() -> callback.onCheckError(new UpgradeException("upgrade sdk not initialised")));
            }
            return;
        }
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.code = param.getPackageName();
        phoneInfo.brand = Build.BRAND;
        phoneInfo.mobile = Build.MODEL;
        // getUpgradeId is never null (CheckParam ensures it), but the open id may be.
        phoneInfo.openId = param.getUpgradeId().getOpenId();
        // The check runs on the shared AsyncTask pool, and CheckRetryHandler decides whether a
        // failure is retried.
        new CheckUpgradeTask(context(), phoneInfo, new CheckUpgradeTask.ICheckListener() {
            @Override
            public void onCheckStart() {
                if (callback != null) {
                    callback.onStartCheck();
                }
            }

            @Override
            public void onCheckResult(boolean hasUpdate, UpgradeInfo upgradeInfo) {
                LogUtil.keyMsg(TAG, "check result: " + hasUpdate + " " + upgradeInfo);
                if (callback != null) {
                    // hasUpdate is only logged. The callback gets upgradeInfo either way and must
                    // judge it itself, for example with isUpgradeAvailable.
                    callback.onResult(upgradeInfo);
                }
            }

            @Override
            public void onCheckFailed(UpgradeException e) {
                LogUtil.keyMsg(TAG, "check failed: " + e);
                if (callback != null) {
                    callback.onCheckError(e);
                }
            }
        }, new CheckRetryHandler()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isDownloading(String packageName) {
        // A null package name never counts as downloading.
        return packageName != null && downloads.containsKey(packageName);
    }

    public void startDownload(DownloadParam param) {
        // A null param, missing info or a package already downloading is ignored, and the listener
        // is not told.
        if (param == null || param.getUpgradeInfo() == null || isDownloading(param.getPackageName())) {
            return;
        }
        DownloadJob job = new DownloadJob(param);
        // The job is registered before it runs so isDownloading is true at once.
        downloads.put(param.getPackageName(), job);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(job);
    }

    public void cancelDownload(String packageName) {
        DownloadJob job = packageName == null ? null : downloads.get(packageName);
        if (job != null) {
            // This only sets a flag that the job reads after its next chunk. An unknown package
            // does nothing.
            job.cancelled = true;
        }
    }

    /** The file a package's new version downloads to. */
    public File getDownloadFile(String packageName, UpgradeInfo info) {
        File dir = initParam.getDownloadDir();
        if (dir == null) {
            // context() must be non-null here, so init must have run.
            dir = new File(context().getCacheDir(), "upgrade");
        }
        // For example, package "a.b" with versionCode 120 gives "a.b_120.apk". A second download
        // of the same version overwrites that file.
        return new File(dir, packageName + "_" + info.versionCode + ".apk");
    }

    private final class DownloadJob implements Runnable {
        private final DownloadParam param;
        private final IDownloadLisnterInner listener;
        volatile boolean cancelled;

        DownloadJob(DownloadParam param) {
            this.param = param;
            // A no-op listener stands in for a missing one, so the job never checks for null.
            this.listener = new DownloadListnerWrapper(param.getListener() == null ? new IUpgradeDownloadListener() {
                @Override
                public void onStartDownload() {
                }

                @Override
                public void onPauseDownload() {
                }

                @Override
                public void onUpdateDownloadProgress(int progress, long totalSize) {
                }

                @Override
                public void onDownloadFail(int errorCode) {
                }

                @Override
                public void onDownloadSuccess(File file) {
                }

                @Override
                public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
                }
            } : param.getListener());
        }

        /**
         * Posting keeps listener calls on the main thread and in the order they were made.
         */
        private void post(Runnable r) {
            mainHandler.post(r);
        }

        @Override
        public void run() {
            final UpgradeInfo info = param.getUpgradeInfo();
            final File file = getDownloadFile(param.getPackageName(), info);
            post(listener::onStartDownload);
            try {
                File dir = file.getParentFile();
                // The directory is created only when missing. A failed mkdirs ends in
                // onDownloadFail.
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new CreateDirFailedException();
                }
                if (TextUtils.isEmpty(info.apkUrl)) {
                    throw new UpgradeException("no apk url");
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(info.apkUrl).openConnection();
                long total;
                long done = 0;
                int lastProgress = -1;
                try {
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // getResponseCode sends the request. Any status but 200 fails the download.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new ConnectException(new java.io.IOException("http " + connection.getResponseCode()));
                    }
                    // getContentLength is -1 when the server gives no length, so the server's
                    // apkFileSize is used then.
                    total = connection.getContentLength() > 0 ? connection.getContentLength() : info.apkFileSize;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((n = in.read(buffer)) > 0) {
                            // The flag is checked after a read, so the chunk just read is dropped
                            // rather than written.
                            if (cancelled) {
                                break;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            // The product is computed as a long, so large files do not overflow.
                            // For example, 3,000,000 of 12,000,000 bytes gives 25.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Progress is posted only when the whole percent changes, about 100
                            // posts instead of one per 8 KiB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final long size = total;
                                post(() -> listener.onUpdateDownloadProgress(progress, size));
                            }
                        }
                    }
                } finally {
                    // The connection is disconnected on success, cancel and failure alike.
                    connection.disconnect();
                }
                if (cancelled) {
                    // The partial file is removed and the listener hears onUpgradeCancel, not
                    // onDownloadFail.
                    Util.deletePackage(file);
                    post(() -> listener.onUpgradeCancel(info));
                    return;
                }
                // The file is checked only when the server gave an md5. The comparison ignores
                // case because getFileMd5 gives lowercase hex, and a mismatch deletes the file and
                // fails.
                if (!TextUtils.isEmpty(info.apkFileMD5)) {
                    String md5 = Util.getFileMd5(file);
                    if (!info.apkFileMD5.equalsIgnoreCase(md5)) {
                        Util.deletePackage(file);
                        throw new CheckMd5Exception(CheckMd5Exception.FILE_APK, md5, info.apkFileMD5);
                    }
                }
                post(() -> listener.onDownloadSuccess(file));
            } catch (Exception e) {
                // Other exceptions, such as IO or URL errors, are wrapped with the default error
                // code and keep their cause.
                final UpgradeException ue = e instanceof UpgradeException ? (UpgradeException) e : new UpgradeException(e);
                LogUtil.keyMsg(TAG, "download failed: " + ue);
                post(() -> listener.onDownloadFail(ue));
            } finally {
                // The entry is removed on every path so a later startDownload for this package can
                // run. This happens before the posted callbacks reach the main thread.
                downloads.remove(param.getPackageName());
            }
        }
    }
}

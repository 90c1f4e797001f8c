/*
 * Wraps an optional HLog Logger so tracking code can write file logs and upload them on request. A
 * static block records whether the Logger class can be loaded, and every public operation returns
 * early when it cannot. init must run first: it builds the Logger once, with a log directory under
 * the external or internal cache, the client id and standard ids, and sets customPackage. Logging,
 * flush and checkUploadLog also need setEnableLog(true) and a built logger, otherwise they do
 * nothing. checkUploadLog asks the logger whether an upload is due and uploads only when the
 * returned config's trace package equals customPackage.
 */
package com.oplus.nearx.track.internal.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.UploadManager;
import com.oplus.nearx.track.StdId;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.oplus.nearx.track.internal.utils.TrackExtKt;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;

public class HLogManager {

    /**
     * Lazily created single instance, handed out by getInstance.
     */
    private static HLogManager hLogManager;
    /**
     * 是否支持 HLog
     */
    private static boolean isSupportHLog;

    static {   //检测 HLog 库是否存在
        // If the HLog library is absent, resolving Logger.class throws an Error rather than an
        // Exception, so Throwable is caught and the flag ends up false instead of failing class
        // initialisation.
        try {
            Class.forName(Logger.class.getName());
            isSupportHLog = true;
        } catch (Throwable e) {
            isSupportHLog = false;
        }
    }

    private HLogManager() {
    }

    /**
     * Double-checked creation: the unsynchronised null check skips locking once the instance
     * exists, and the second check inside the lock stops two threads from both constructing it.
     */
    public static HLogManager getInstance() {
        if (hLogManager == null) {
            synchronized (HLogManager.class) {
                if (hLogManager == null) {
                    hLogManager = new HLogManager();
                }
            }
        }
        return hLogManager;
    }


    /**
     * Stays null until init completes, which is why every user checks it before calling into it.
     */
    private Logger hlog = null;
    /**
     * 用于区分需要上传的日志
     */
    private final String LOG_BUSINESS = "log_record";

    /**
     * Set only as the last step of init, so a second init returns early and the logger is not
     * rebuilt, while an init that throws partway can be retried.
     */
    private boolean logHasInit = false;
    /**
     * Starts false and is independent of init, so nothing is written until setEnableLog(true) is
     * called.
     */
    private boolean mEnableLog = false;
    private Context mContext;
    /**
     * The app package name plus ".track", set in init, for example "com.example.track";
     * onNeedUpload accepts only configs whose trace package equals it.
     */
    private String customPackage;

    public void checkUploadLog() {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }

        if (hlog != null) {
            // The logger decides whether an upload is due and answers through exactly one of the
            // two listener callbacks.
            hlog.checkUpload(LOG_BUSINESS, "", new UploadManager.UploadCheckerListener() {
                @Override
                public void onDontNeedUpload(String reason) {
                    TrackExtKt.getLogger().d("HLog", "onDontNeedUpload. reason:" + reason, null);
                }

                @Override
                public void onNeedUpload(UserTraceConfigDto userTraceConfigDto) {
                    // A null config, or one meant for another package, is only logged and skipped.
                    if (userTraceConfigDto == null || !TextUtils.equals(customPackage, userTraceConfigDto.getTracePkg())) {
                        TrackExtKt.getLogger().d("HLog", "onNeedUpload check packageName exception", null);
                        return;
                    }
                    TrackExtKt.getLogger().d("HLog", "onNeedUpload tracePkg:" + userTraceConfigDto.getTracePkg() + " traceId:" + userTraceConfigDto.getTraceId(), null);
                    uploadLog(userTraceConfigDto);
                }
            });
        }
    }

    /**
     * Passes the trace id as a string, the begin and end times from the config, and a force flag
     * that is true only when getForce() returns 1.
     */
    private void uploadLog(UserTraceConfigDto userTraceConfigDto) {
        if (userTraceConfigDto != null) {
            if (hlog != null) {
                hlog.upload(LOG_BUSINESS, String.valueOf(userTraceConfigDto.getTraceId()), userTraceConfigDto.getBeginTime(), userTraceConfigDto.getEndTime(), userTraceConfigDto.getForce() == 1, "");
            }
        } else {
            TrackExtKt.getLogger().d("HLog", "LogService or userTraceConfigDto is null", null);
        }
    }

    public void flush(boolean sync) {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }
        if (hlog != null) {
            hlog.flush(sync);
        }
    }

    public void init(Context context) {
        if (!isSupportHLog) {
            return;
        }
        if (logHasInit) {
            return;
        }
        // Only the application context is kept, so an Activity passed in is not retained.
        mContext = context.getApplicationContext();
        final String clientId = GlobalConfigHelper.apkBuildInfo.getClientId();
        final StdId stdId = GlobalConfigHelper.apkBuildInfo.getStdIdSync();
        String externalCacheDir;
        // The external cache is used when storage is mounted or not removable and
        // getExternalCacheDir returns non-null; otherwise the internal cache. Either way the logs
        // go to <cache>/Statistics/track_log.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // 外置储存已插入
            if (context.getExternalCacheDir() != null) {
                externalCacheDir = context.getExternalCacheDir().getAbsolutePath();
            } else {
                externalCacheDir = context.getCacheDir().getAbsolutePath();
            }
        } else {
            externalCacheDir = context.getCacheDir().getAbsolutePath();
        }
        String logPath = externalCacheDir + File.separator + "Statistics" + File.separator + "track_log";
        TrackExtKt.getLogger().d("HLog", "logPath\uff1a" + logPath, null);
        customPackage = context.getPackageName() + ".track";

        // The same directory serves as both the log file path and the mmap cache; the levels 2 and
        // -1 and the 7 for expiry are passed through as given.
        Logger.Builder mBuilder = Logger.newBuilder()
                .withHttpDelegate(new DefaultHttpDelegate())
                .logFilePath(logPath)
                .mmapCacheDir(logPath)
                .fileLogLevel(2)
                .consoleLogLevel(-1)
                .fileExpireDays(7)
                .setTracePkg(customPackage)
                .setImeiProvider(new Settings.IImeiProvider() {
                    // The providers capture clientId and stdId as read once at init, so later
                    // changes to those values are not seen; a null stdId yields null ids.
                    @Override
                    public String getImei() {
                        return clientId;
                    }
                }).setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getOuid() {
                        return stdId != null ? stdId.getOuid() : null;
                    }

                    @Override
                    public String getDuid() {
                        return stdId != null ? stdId.getDuid() : null;
                    }

                    @Override
                    public String getGuid() {
                        return "";
                    }
                });

        // Any Throwable here is only logged, and init carries on without a process name.
        try {
            String processName = ProcessUtil.INSTANCE.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                mBuilder.setProcessName(processName);
            }
        } catch (Throwable e) {
            TrackExtKt.getLogger().d("HLog", "HLog don't support setProcessName", null);
        }

        // Created from the context passed in, not the stored application context.
        hlog = mBuilder.create(context);
        hlog.setUploaderListener(new UploadManager.UploaderListener() {
            @Override
            public void onUploaderSuccess() {
                TrackExtKt.getLogger().d("HLog", "HLog upload Success!!!", null);
            }

            @Override
            public void onUploaderFailed(String errMessage) {
                TrackExtKt.getLogger().d("HLog", "HLog upload Failed. reason: " + errMessage, null);
            }
        });
        logHasInit = true;
    }

    /**
     * Reflects only the class-load check, not whether init or setEnableLog has run.
     */
    public boolean isSupportHLog() {
        return isSupportHLog;
    }

    /**
     * The five log methods share the same gate, so messages are silently dropped before init or
     * while logging is disabled.
     */
    public void logd(String tag, String message) {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }
        if (hlog != null) {
            hlog.getSimpleLog().d(tag, message);
        }
    }

    public void loge(String tag, String message) {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }

        if (hlog != null) {
            hlog.getSimpleLog().e(tag, message);
        }
    }

    public void logi(String tag, String message) {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }
        if (hlog != null) {
            hlog.getSimpleLog().i(tag, message);
        }
    }

    public void logv(String tag, String message) {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }
        if (hlog != null) {
            hlog.getSimpleLog().v(tag, message);
        }
    }

    public void logw(String tag, String message) {
        if (!isSupportHLog || !mEnableLog) {
            return;
        }
        if (hlog != null) {
            hlog.getSimpleLog().w(tag, message);
        }
    }

    /**
     * Does not trigger init; logging starts only when both this flag and the logger are in place.
     */
    public void setEnableLog(boolean enable) {
        mEnableLog = enable;
    }
}

/*
 * Keeps an in-memory buffer of log messages and uploads it in batches on request. Logging calls
 * append through synchronized writeLog, which trims the oldest entries once the estimated size
 * passes 6 MB. uploadLog checks the user experience plan setting, then startLogTask sends batches
 * of about 2 MB through LogUploadTask; each success deletes the sent entries and starts the next
 * batch until the buffer is empty, and then the reportUpload listener is told on the main thread.
 * While a batch is in flight, new log calls are dropped.
 */
package com.heytap.smarthome.log;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.logUp.LogUpInterface;
import com.heytap.smarthome.basic.util.logUp.LogUpListener;
import com.heytap.smarthome.domain.pref.PrefUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogRecordManager implements LogUpInterface {

    private static final String TAG = "LogRecordManager";
    private static volatile LogRecordManager mInstance;
    /**
     * Buffer limit, amount trimmed per overflow and batch target, all in estimated bytes from
     * LogMessage.getMemorySize.
     */
    private long mLogMemoryMax = 1024 * 1024 * 6;
    private long mLogRemoveSize = 1024 * 1024;
    private long mLogUploadSize = 1024 * 1024 * 2;
    /**
     * Running total of getMemorySize over the buffer, updated on every add and remove.
     */
    private long mLogMemorySize = 0;
    private LogUploadTask mTask = null;
    /**
     * True from the first batch until the buffer empties or a batch fails; read without the lock
     * by the log methods.
     */
    private boolean isUploading = false;
    private boolean mIsDebug = false;
    private boolean mIsForceLogUp = false;
    /**
     * Copy-on-write so removeLog and deleteLog can remove entries while iterating over a snapshot.
     */
    private CopyOnWriteArrayList<LogMessage> mLogBuffer;
    /**
     * Weak, so a pending upload does not keep the caller's listener alive; if it is collected, no
     * result is delivered.
     */
    private WeakReference<LogUpListener> mWeakLogUpListener;

    public static LogRecordManager getInstance() {
        if (mInstance == null) {
            synchronized (LogRecordManager.class) {
                if (mInstance == null) {
                    mInstance = new LogRecordManager();
                }
            }
        }
        return mInstance;
    }

    private LogRecordManager() {
        mLogBuffer = new CopyOnWriteArrayList<>();
    }

    @Override
    public void d(@NotNull String tag, @Nullable String message) {
        // These interface methods record only while debug is on; the *Log methods below record
        // regardless of this flag.
        if (mIsDebug) {
            debugLog(tag, message);
        }
    }

    @Override
    public void i(@NotNull String tag, @Nullable String message) {
        if (mIsDebug) {
            infoLog(tag, message);
        }
    }

    @Override
    public void e(@NotNull String tag, @Nullable String message) {
        if (mIsDebug) {
            errorLog(tag, message);
        }
    }

    @Override
    public void v(@NotNull String tag, @Nullable String message) {
        if (mIsDebug) {
            verboseLog(tag, message);
        }
    }

    @Override
    public void w(@NotNull String tag, @Nullable String message) {
        if (mIsDebug) {
            warnLog(tag, message);
        }
    }

    @Override
    public void reportUpload(@NotNull String reason, @Nullable LogUpListener onLogUpListener) {
        // Replaces any earlier listener, so only the latest caller hears the result. The reason
        // goes straight through debugLog, so it is recorded even with debug off, unless an upload
        // is running.
        mWeakLogUpListener = new WeakReference<>(onLogUpListener);
        debugLog("reportReason", reason);
        uploadLog();
    }

    @Override
    public void setDebug(boolean isdebug) {
        mIsDebug = isdebug;
    }

    public void setForceLogUp(boolean isForceLogUp) {
        this.mIsForceLogUp = isForceLogUp;
    }

    public void debugLog(String tag, String message) {
        if (isUploading) {
            return;
        }
        writeLog(LogMessage.LEVEL_DEBUG, tag, message);
    }

    public void infoLog(String tag, String message) {
        if (isUploading) {
            return;
        }
        writeLog(LogMessage.LEVEL_INFO, tag, message);
    }

    public void errorLog(String tag, String message) {
        if (isUploading) {
            return;
        }
        writeLog(LogMessage.LEVEL_ERROR, tag, message);
    }

    public void warnLog(String tag, String message) {
        if (isUploading) {
            return;
        }
        writeLog(LogMessage.LEVEL_WARNING, tag, message);
    }

    public void verboseLog(String tag, String message) {
        if (isUploading) {
            return;
        }
        writeLog(LogMessage.LEVEL_VERBOSE, tag, message);
    }

    private synchronized void writeLog(int level, String tag, String message) {
        // Trims before adding, so the buffer can exceed the limit by up to one message.
        if (mLogMemorySize > mLogMemoryMax) {
            removeLog();
        }
        LogMessage logMessage = new LogMessage(level, tag, message);
        mLogBuffer.add(logMessage);
        mLogMemorySize += logMessage.getMemorySize();
    }


    /**
     * Removes from the oldest end until at least 1 MB is freed; with 400 KB entries, three go (1.2
     * MB). Runs inside writeLog's lock.
     */
    private void removeLog() {
        long logMemorySize = mLogMemorySize;
        long removeSize = 0;
        for (LogMessage logMessage : mLogBuffer) {
            mLogBuffer.remove(logMessage);
            removeSize += logMessage.getMemorySize();
            mLogMemorySize -= logMessage.getMemorySize();
            if (removeSize >= mLogRemoveSize) {
                break;
            }
        }
        LogUtil.d(TAG, "remove from " + logMemorySize + " to " + mLogMemorySize);
    }


    /**
     * Returns quietly if the user has not joined the plan or a batch is already in flight; the
     * listener is not called in either case.
     */
    public synchronized void uploadLog() {
        boolean userPlan = isJoinUserExperiencePlan();
        LogUtil.d(TAG, "userExperiencePlan: " + userPlan);
        if (!userPlan) {
            LogUtil.d(TAG, "not join user experience plan");
            return;
        }
        if (isUploading) {
            LogUtil.d(TAG, "uploading");
            return;
        }
        startLogTask();
    }


    private void startLogTask() {
        // An empty buffer ends the chain: clears the uploading flag and reports success, even when
        // nothing was ever logged.
        if (mLogBuffer.size() < 1) {
            LogUtil.d(TAG, "no log");
            isUploading = false;
            handleLogUpSuccess();
            return;
        }
        List<LogMessage> cacheList = new ArrayList<>();
        long packageSize = 0;
        // The message that crosses 2 MB is still included: entries of 1.5 MB and 1 MB both go (2.5
        // MB), then the loop stops.
        for (LogMessage logMessage : mLogBuffer) {
            cacheList.add(logMessage);
            packageSize += logMessage.getMemorySize();
            if (packageSize > mLogUploadSize) {
                break;
            }
        }
        isUploading = true;
        mTask = new LogUploadTask(cacheList);
        mTask.setListener(mListener);
        mTask.excute();
    }

    private void handleLogUpSuccess() {
        // Posted to the main looper so the listener runs on the main thread whatever thread
        // finished the upload.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mWeakLogUpListener != null && mWeakLogUpListener.get() != null) {
                    mWeakLogUpListener.get().onSuccess();
                }
            }
        });
    }

    private void handleLogUpFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mWeakLogUpListener != null && mWeakLogUpListener.get() != null) {
                    mWeakLogUpListener.get().onFailed(-1, "failed");
                }
            }
        });
    }

    /**
     * Success deletes everything up to the batch's last sequence number and sends the next batch
     * at once; failure ends the chain and leaves unsent entries buffered for a later uploadLog.
     */
    private LogUploadTask.UploadListener mListener = new LogUploadTask.UploadListener() {
        @Override
        public void uploadSuccess(long sequenceNumber) {
            LogUtil.d(TAG, "log success");
            deleteLog(sequenceNumber);
            startLogTask();
        }

        @Override
        public void uploadFailed() {
            LogUtil.d(TAG, "log failed");
            isUploading = false;
            handleLogUpFailed();
        }
    };

    private synchronized void deleteLog(long sequenceNumber) {
        long logMemorySize = mLogMemorySize;
        // Sequence numbers grow in insertion order, so the walk stops at the first entry newer
        // than the batch.
        for (LogMessage logMessage : mLogBuffer) {
            if (logMessage.getSequenceNumber() > sequenceNumber) {
                return;
            }
            mLogBuffer.remove(logMessage);
            mLogMemorySize -= logMessage.getMemorySize();
        }
        LogUtil.d(TAG, "delete from " + logMemorySize + " to " + mLogMemorySize);
    }

    /**
     * 是否打开了体验计划
     *
     * @return true表示打开、false表示关闭
     */

    private boolean isJoinUserExperiencePlan() {
        boolean bJoinUserExperiencePlan;
        // Other brands use the in-app preference; otherwise three system settings keys are tried
        // in order, and only a value of 1 counts as joined. If none exists, the value is -1 and
        // the result is false.
        if (DeviceUtil.isOtherBrand()) {
            bJoinUserExperiencePlan = PrefUtil.getUserExperiencePlan(AppUtil.getAppContext());
        } else {
            int iJoinUserPlan;
            try {
                iJoinUserPlan = Settings.System.getInt(AppUtil.getAppContext().
                        getContentResolver(), "oppo_cta_user_experience");
            } catch (Settings.SettingNotFoundException e) {
                try {
                    iJoinUserPlan = Settings.System.getInt(AppUtil.getAppContext().
                            getContentResolver(), "oem_join_user_plan_settings");
                } catch (Settings.SettingNotFoundException e2) {
                    try {
                        iJoinUserPlan = Settings.System.getInt(AppUtil.getAppContext().
                                getContentResolver(), "oplus_customize_cta_user_experience");
                    } catch (Settings.SettingNotFoundException e3) {
                        iJoinUserPlan = -1;
                        LogUtil.w(TAG, "isUserExperienceToggleOn Exception: " + e3);
                    }
                }
            }
            bJoinUserExperiencePlan = (1 == iJoinUserPlan);
        }
        return bJoinUserExperiencePlan;
    }

    @Override
    public void onExitApp() {
    }
}

/*
 * Keeps a process-wide count of recorded statistics and queues uploads, either of every data type
 * or of the real-time types only, on a shared executor. Before queuing, each request runs a record
 * check away from the main thread. For a full upload on a Europe-region device below Android Q
 * with no oid, that check wipes all stored tables when the last upload is more than a week old.
 */
package com.heytap.statistics.upload;

import android.content.Context;

import com.heytap.statistics.data.DataConstants;
import com.heytap.statistics.helper.StatExecutorHelper;
import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.storage.StatisticsDBHandler;
import com.heytap.statistics.upload.thread.UploadThread;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.StatisticsUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class UploadManager {
    public static final int MAX_RECORD_COUNT = 30;
    private static final String TAG = "UploadManager";
    private static AtomicInteger sStatCounts;

    static {
        sStatCounts = new AtomicInteger(0);
    }

    /**
     * Stays off the main thread because the check reads preferences and may delete database
     * tables; on any other thread it runs inline.
     */
    private static void dealRecordThread(Context context, boolean isDelete) {
        if (StatisticsUtil.isMainThread()) {
            StatExecutorHelper.recordExecute(() -> {
               recordCheck(context, isDelete);
            });
        } else {
            recordCheck(context, isDelete);
        }
    }



    private static void overTimeDelTables(Context context) {
        long lastUploadTime = PreferenceHandler.getUploadTime(context);
        long currentTime = System.currentTimeMillis();
        long currentGap = currentTime - lastUploadTime;
        LogUtil.d(TAG, "uploadAllRecordNow: lastUploadTime = %s, currentTime = %s, gap = %s", Long.valueOf(lastUploadTime), Long.valueOf(currentTime), Long.valueOf(currentGap));
        // 604800000 ms is seven days (7 × 24 × 3600 × 1000). Resetting the upload time after the
        // wipe stops it from repeating until another week passes.
        if (currentGap > 604800000) {
            StatisticsDBHandler.delAllTables(context);
            PreferenceHandler.setUploadTime(context);
        }
    }

    private static void recordCheck(Context context, boolean isDelete) {
        StrategyManager strategyManager = StrategyManager.getInstance(context);
        OidModel oidModel = strategyManager.getOidModel();
        if (strategyManager.isEurope() && !StatisticsUtil.isAboveAndroidQ()) {
            // Only full uploads (isDelete true) can wipe tables. oidModel is null from Android Q
            // up, which the outer check already excludes.
            if (oidModel != null && !oidModel.hasOid() && isDelete) {
                overTimeDelTables(context);
            }
        }
    }

    public static int recordStatCountsAndGet() {
        // addAndGet keeps concurrent increments from being lost and returns the new value, so the
        // first call after a reset returns 1.
        int count = sStatCounts.addAndGet(1);
        LogUtil.d(TAG, "RecordThread--count:%s", count);
        return count;
    }

    public static void resetRecordStatCounts() {
        sStatCounts.set(0);
        LogUtil.d(TAG, "resetRecordStatCounts");
    }

    /**
     * Both upload entry points lock on the class, so their checks and task dispatch do not
     * overlap.
     */
    public static synchronized void uploadAllRecordNow(Context context) {
        dealRecordThread(context, true);
        LogUtil.d(TAG, "uploadAllRecordNow");
        StatExecutorHelper.commonExecute(new Runnable() {
            @Override
            public void run() {
                for (Integer type : DataConstants.ALL_DATA_TYPES) {
                    UploadThread.addTask(context, type.intValue(), 0L);
                }
            }
        });
    }

    public static synchronized void uploadRealTimeRecordNow(Context context) {
        dealRecordThread(context, false);
        LogUtil.d(TAG, "uploadRealTimeRecordNow");
        StatExecutorHelper.commonExecute(new Runnable() {
            @Override
            public void run() {
                for (Integer type : DataConstants.REAL_TIME_DATA_TYPES) {
                    UploadThread.addTask(context, type.intValue(), 0L);
                }
            }
        });
    }
}

/*
 * Runs uploads on a single background thread, where each task is a data-type number that selects
 * which stored records UploadModel sends. The static addTask drops requests while StrategyManager
 * disables uploading because of a blocked network. Otherwise it queues the type on the shared
 * instance, recreating that instance if it has finished. onTask calls uploadData, which returns 0
 * without uploading when there is no connection, when an error occurs or for an unknown type, and
 * otherwise returns the UploadModel result. onTask ignores that value. The thread quits after two
 * idle minutes.
 */
package com.heytap.statistics.upload.thread;

import android.annotation.SuppressLint;
import android.content.Context;

import com.heytap.statistics.helper.BalanceOfCountHelper;
import com.heytap.statistics.helper.PropertyHelper;
import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.upload.UploadModel;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.NetInfoUtil;

public class UploadThread extends TaskThread<Integer> {
    private static final long IDEL_MILLIS = 120000;
    private static final String TAG = "UploadThread";
    private static boolean isUploadService;

    @SuppressLint({"StaticFieldLeak"})
    private static volatile UploadThread sUploadThread;
    private Context mContext;
    private UploadModel<UploadThread> mUploadModel;

    private static final Object INSTANCE_LOCK = new Object();

    private UploadThread(Context context) {
        super("HttpThread");
        this.mUploadModel = new UploadModel<>(this);
        this.mContext = context;
    }

    /**
     * j is the delay before the queued type is handled, and a type already waiting in the queue is
     * not added twice. If the enqueue throws, it is retried once, and getInstance then replaces a
     * finished thread.
     */
    public static void addTask(Context context, Integer num, long j) {
        if (!StrategyManager.getInstance(context).isEnableUploadIfNetBlock()) {
            LogUtil.d(TAG, "The net is blocking, disable upload now, try a moment");
            return;
        }
        try {
            getInstance(context).addTask(num, j);
        } catch (Exception unused) {
            getInstance(context).addTask(num, j);
        }
    }

    /**
     * Created with the application context and started under INSTANCE_LOCK. A null or finished
     * instance is replaced, so callers always get a running thread with its handler ready.
     */
    private static UploadThread getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            if (sUploadThread == null || sUploadThread.isFinished()) {
                sUploadThread = new UploadThread(context.getApplicationContext());
                sUploadThread.start();
            }
            return sUploadThread;
        }
    }

    public static void setIsUploadService(boolean uploadService) {
        isUploadService = uploadService;
    }

    /**
     * Maps the type number to an UploadModel call. Types 1 to 5, 7 to 11 and 17 each have a
     * branch; 9 and 17 share uploadBaseEvent and 10 and 11 share uploadCommonInfo, differing only
     * by a flag. Type 6 and any unlisted value return 0.
     */
    private int uploadData(Integer num) {
        LogUtil.d(TAG, "uploadData type: %s", num);
        if (!NetInfoUtil.isConnectNet(this.mContext)) {
            LogUtil.d(TAG, "uploadData net not connected");
            return 0;
        }
        if (PropertyHelper.getInstance().isCanUpload()) {
            LogUtil.d(TAG, "Property is  danger , not upload data");
            return 0;
        }
        try {
            switch (num.intValue()) {
                case 1:
                    return this.mUploadModel.uploadAppStart(this.mContext);
                case 2:
                    return this.mUploadModel.uploadUserAction(this.mContext);
                case 3:
                    return this.mUploadModel.uploadPageVisit(this.mContext);
                case 4:
                    return this.mUploadModel.uploadAppLog(this.mContext);
                case 5:
                    return this.mUploadModel.uploadException(this.mContext);
                default:
                    switch (num.intValue()) {
                        default:
                            return 0;
                        case 7:
                            return this.mUploadModel.uploadSpecialAppStart(this.mContext);
                        case 8:
                            return this.mUploadModel.uploadDownloadAction(this.mContext);
                        case 9:
                            return this.mUploadModel.uploadBaseEvent(this.mContext, false);
                        case 10:
                            return this.mUploadModel.uploadCommonInfo(this.mContext, false);
                        case 11:
                            return this.mUploadModel.uploadCommonInfo(this.mContext, true);
                        case 17:
                            return this.mUploadModel.uploadBaseEvent(this.mContext, true);
                        // Type 1000 uploads balance count data only when the helper reports it is
                        // due. The outcome is only logged, and the method returns 0 either way.
                        case 1000:
                            if (BalanceOfCountHelper.getInstance(this.mContext).isNeedUploadBalanceData(this.mContext)) {
                                LogUtil.d(TAG, "上报对账数据: %s", Boolean.valueOf(this.mUploadModel.uploadBalanceCount(this.mContext)));
                            }
                            return 0;
                    }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return 0;
        }
    }

    @Override
    protected long getIdelMillis() {
        return IDEL_MILLIS;
    }

    @Override
    protected void onFinishThread() {
        super.onFinishThread();
        // Clearing the static reference under the instance lock lets the next addTask create a new
        // thread.
        synchronized (INSTANCE_LOCK) {
            this.mContext = null;
            sUploadThread = null;
        }
    }

    @Override
    protected void onTask(Integer num) {
        if (num == null) {
            return;
        }
        uploadData(num);
    }
}

/*
 * Queues statistic beans onto one shared background thread that writes each bean to the statistics
 * database by data type and then decides whether to start an upload. The static addTask refreshes
 * settings, runs the OID checks when the strategy reports Europe, and asks StrategyManager whether
 * the bean is wanted before queuing it. The worker stores the bean, starts an immediate common
 * upload for types 11 and 17, and starts a general upload after 30 recorded items or once the
 * upload period has passed. After three idle minutes the thread quits, and getInstance builds a
 * new one on the next task.
 */
package com.heytap.statistics.upload.thread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.config.BaseSettingConfig;
import com.heytap.statistics.data.AppLogBean;
import com.heytap.statistics.data.AppStartBean;
import com.heytap.statistics.data.BaseEventBean;
import com.heytap.statistics.data.CommonBean;
import com.heytap.statistics.data.DownloadActionBean;
import com.heytap.statistics.data.PageVisitBean;
import com.heytap.statistics.data.SpecialAppStartBean;
import com.heytap.statistics.data.StatisticBean;
import com.heytap.statistics.data.UserActionBean;
import com.heytap.statistics.net.NetExcuteHelper;
import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.storage.StatisticsDBHandler;
import com.heytap.statistics.upload.OidModel;
import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.upload.UploadManager;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.SettingUtil;
import com.heytap.statistics.util.StatisticsUtil;

public class RecordThread extends TaskThread<StatisticBean> {
    public static final String TAG = "RecordThread";
    @SuppressLint({"StaticFieldLeak"})
    private static volatile RecordThread sRecordThread;
    private Context mContext;

    private static final Object INSTANCE_LOCK = new Object();

    private RecordThread(Context context) {
        super(TAG);
        this.mContext = context;
    }

    /**
     * Throws IllegalThreadStateException on the main thread. If isDataNeeded returns 1, the bean
     * is queued without delay. If it returns -1, only common-info beans (types 10 and 11) are
     * kept, and they are stored as unverified. Any other value drops the bean.
     */
    public static void addTask(Context context, StatisticBean statisticBean) {
        if (StatisticsUtil.isMainThread()) {
            throw new IllegalThreadStateException("You should not call add task on Main thread");
        }
        SettingUtil.updateConfigIfNeeded(context);
        StrategyManager instance = StrategyManager.getInstance(context);
        if (instance.isEurope()) {
            checkOidIfNeeded(context);
        }
        int dataNeeded = instance.isDataNeeded(statisticBean.getAppId(), statisticBean.getDataType(), statisticBean.getLogTag(), statisticBean.getEventID());
        if (dataNeeded == 1) {
            try {
                getInstance(context).addTask(statisticBean, 0L);
                return;
            } catch (Exception unused) {
                getInstance(context).addTask(statisticBean, 0L);
                return;
            }
        }
        if (dataNeeded != -1) {
            return;
        }
        int dataType = statisticBean.getDataType();
        if (dataType == 10 || dataType == 11) {
            StatisticsDBHandler.addNotVerifyCommonInfo(context, (CommonBean) statisticBean);
        }
    }

    /**
     * A new registration with reason 3 is requested only when the server check made with 16, -1
     * succeeds and the model then reports the current OID invalid.
     */
    private static void checkOid(Context context) {
        OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
        if (NetExcuteHelper.updateOidConfig(context, 16, -1) && oidModel != null && !oidModel.isCurOidValid()) {
            registerOid(context, 3);
        }
    }

    /**
     * Stops at the first decisive check. Nothing is done on Android Q and above, without an OID
     * model, or without READ_PHONE_STATE on API 23+. A missing OID registers with reason 0, a
     * fresh local check returns, a failing verifyOid registers with its code as the reason, and a
     * stale remote check calls checkOid.
     */
    private static void checkOidIfNeeded(Context context) {
        if (StatisticsUtil.isAboveAndroidQ()) {
            LogUtil.d(TAG, "androidQ not need oid, have openid already");
            return;
        }
        OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
        if (oidModel == null) {
            return;
        }
        // checkSelfPermission returns 0 for a granted permission, so any other value means it is
        // missing.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            LogUtil.d(TAG, "registerOid: no permission to read phone state!");
            return;
        }
        if (!oidModel.hasOid()) {
            LogUtil.d(TAG, "checkOidIfNeeded: register new oid, reason = 0");
            registerOid(context, 0);
            return;
        }
        if (!oidModel.isCheckExpired(true)) {
            LogUtil.d(TAG, "checkOidIfNeeded: not expired(local)");
            return;
        }
        int verifyOid = oidModel.verifyOid();
        // Only 100 counts as a passing result; a result of 2, say, becomes registerOid(context,
        // 2).
        if (verifyOid != 100) {
            LogUtil.d(TAG, "checkOidIfNeeded: register new oid, reason = %s", Integer.valueOf(verifyOid));
            registerOid(context, verifyOid);
            return;
        }
        if (oidModel.isCheckExpired(false)) {
            LogUtil.d(TAG, "checkOidIfNeeded: check oid if oid valid from server");
            checkOid(context);
            return;
        }
        LogUtil.d(TAG, "checkOidIfNeeded: not expired(remote)");
        LogUtil.d(TAG, "checkOidIfNeeded: ok");
    }

    /**
     * Replaces a null or finished worker under the lock and stores the application context rather
     * than the caller's. start() creates the handler that addTask then uses.
     */
    private static RecordThread getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            if (sRecordThread == null || sRecordThread.isFinished()) {
                sRecordThread = new RecordThread(context.getApplicationContext());
                sRecordThread.start();
            }
            return sRecordThread;
        }
    }

    /**
     * Casts the bean to the class matching its type and calls the matching insert, so a bean whose
     * class does not fit its type throws ClassCastException, which onTask catches. Types 9 and 17
     * differ only in the flag passed with BaseEventBean, as do 10 and 11 with CommonBean. Unknown
     * types are ignored.
     */
    private void recordData(Context context, StatisticBean statisticBean) throws Exception {
        int dataType = statisticBean.getDataType();
        if (dataType == 1) {
            StatisticsDBHandler.addAppStart(context, (AppStartBean) statisticBean);
            return;
        }
        if (dataType == 2) {
            UserActionBean userActionBean = (UserActionBean) statisticBean;
            StatisticsDBHandler.addUserAction(context, userActionBean.getActionCode(), userActionBean.getActionDate(), userActionBean.getActionAmount(), userActionBean);
            return;
        }
        if (dataType == 3) {
            StatisticsDBHandler.addPageVisit(context, (PageVisitBean) statisticBean);
            return;
        }
        if (dataType == 4) {
            StatisticsDBHandler.addAppLog(context, (AppLogBean) statisticBean);
            return;
        }
        if (dataType == 17) {
            StatisticsDBHandler.addBaseEvent(context, (BaseEventBean) statisticBean, true);
            return;
        }
        switch (dataType) {
            case 7:
                StatisticsDBHandler.addSpecialAppStart(context, (SpecialAppStartBean) statisticBean);
                return;
            case 8:
                StatisticsDBHandler.addDownloadAction(context, (DownloadActionBean) statisticBean);
                return;
            case 9:
                StatisticsDBHandler.addBaseEvent(context, (BaseEventBean) statisticBean, false);
                return;
            case 10:
                StatisticsDBHandler.addCommonInfo(context, (CommonBean) statisticBean, false);
                return;
            case 11:
                StatisticsDBHandler.addCommonInfo(context, (CommonBean) statisticBean, true);
                return;
            default:
                return;
        }
    }

    /**
     * Throttled: it sends only when a model exists, its register interval has expired and both
     * BaseSettingConfig flags are on. It then records the registration time so later calls wait
     * again.
     */
    private static void registerOid(Context context, int i) {
        OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
        if (oidModel != null && oidModel.isRegisterExpired() && BaseSettingConfig.sIsSwitchOn && BaseSettingConfig.sIsCtaCheckPass) {
            NetExcuteHelper.updateOidConfig(context, 15, i);
            oidModel.updateLastRegTime();
        }
    }

    @Override
    protected long getIdelMillis() {
        // 180000 ms, so the worker exits after three minutes without new tasks.
        return 180000L;
    }

    @Override
    protected void onFinishThread() {
        super.onFinishThread();
        // Clearing the static field under getInstance's lock makes the next task start a fresh
        // thread instead of reaching the one that quit.
        synchronized (INSTANCE_LOCK) {
            this.mContext = null;
            sRecordThread = null;
        }
    }

    @Override
    protected void onTask(StatisticBean statisticBean) {
        if (statisticBean == null) {
            return;
        }
        try {
            recordData(this.mContext, statisticBean);
            int dataType = statisticBean.getDataType();
            if (dataType == 11 || dataType == 17) {
                LogUtil.d(TAG, "upload realTime data, startUploadCommonNow");
                NearMeStatistics.startUploadCommonNow(this.mContext);
            }
            // At 30 counted records an upload starts without resetting the stored upload time.
            if (UploadManager.recordStatCountsAndGet() >= 30) {
                LogUtil.d(TAG, "reach counts = 30, startUpload");
                NearMeStatistics.startUpload(this.mContext);
            } else {
                // The period is in minutes: with a period of 5, an upload is due once 300000 ms
                // have passed since the stored time. That time is reset before the upload starts.
                if (System.currentTimeMillis() - PreferenceHandler.getUploadTime(this.mContext) < StrategyManager.getInstance(this.mContext).getUploadPeriod() * 60000L) {
                    return;
                }
                LogUtil.d(TAG, "reach 5 minutes, startUpload");
                PreferenceHandler.setUploadTime(this.mContext);
                NearMeStatistics.startUpload(this.mContext);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }
}

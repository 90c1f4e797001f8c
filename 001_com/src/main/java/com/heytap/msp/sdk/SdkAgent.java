/*
 * Public entry point that starts the SDK once per process and offers teardown and intercept
 * settings. init runs under a class lock and checks a shared flag from BaseSdkAgent. It returns 1
 * if already started, -2 for a null context and 0 after a full start. A successful start sets the
 * AsyncTask default executor, sets up statistics, and registers activity lifecycle callbacks and a
 * log-switch settings observer. It then starts SdkCoreManager and BaseSdkAgent, and finishes the
 * rest on a worker thread. destroy unregisters the lifecycle callbacks before handing off to
 * BaseSdkAgent.destroy.
 */
package com.heytap.msp.sdk;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.provider.Settings;

import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.UpgradeCallback;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.statics.StatHelper;
import com.heytap.msp.sdk.common.statics.StatisticsUtil;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.Reflector;
import com.heytap.msp.sdk.core.BizAgentImpl;
import com.heytap.msp.sdk.core.SdkConfigImpl;
import com.heytap.msp.sdk.core.SdkCoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkAgent {
    private static final String TAG = "SdkAgent";

    /**
     * This method should be invoked on only one time at the very beginning
     * (e.g. inside Application.onCreate())
     *
     * @param context the  context
     */
    public static void init(final Context context) {
        init(context, null);
    }

    /**
     * This method should be invoked on only one time at the very beginning
     * (e.g. inside Application.onCreate())
     *
     * @param context  the  context
     * @param callback upgrade callback
     * @return return init result
     */
    public static int init(final Context context, final UpgradeCallback callback) {
        return init(context, callback, null);
    }

    /**
     * This method should be invoked on only one time at the very beginning
     * (e.g. inside Application.onCreate())
     *
     * @param context    the  context
     * @param callback   upgrade callback
     * @param statistics statistics implement
     * @return return init result
     */
    public static synchronized int init(final Context context, final UpgradeCallback callback, IMspStatistics statistics) {
        MspLog.iIgnore(TAG, "SdkAgent init " + SensitiveInfoUtils.getNewSdkVersion("1.11.3") + "_");
        MspLog.iIgnore(TAG, "env:" + EnvConstants.ENV + " isDebug:false");

        // The flag is set only at the end of a successful init, so a call that returns -2 leaves
        // it false and a later call can try again.
        AtomicBoolean ab = BaseSdkAgent.initialized();

        if (ab.get()) {
            MspLog.d(TAG, "SdkAgent initialized");
            return 1;
        }

        if (context == null) {
            MspLog.e(TAG, "context is null");
            return -2;
        }

        // The application context is kept in preference to the passed context, falling back to the
        // passed one when none is available.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            // Both steps share one try block, so if the reflective executor call throws,
            // statistics setup is skipped; the failure is only logged and init goes on.
            Reflector.on(AsyncTask.class).method("setDefaultExecutor", Executor.class).call(AsyncTask.THREAD_POOL_EXECUTOR);
            StatisticsUtil.initStatistics(appContext);
        } catch (Exception e) {
            MspLog.e(TAG, "init: " + e.getMessage());
        }

        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
        } else {
            ((Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
        }

        // Registered on every successful init; any change to the "log_switch_type" system setting
        // makes MspLog re-read its setup through logSwitchObserver.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, logSwitchObserver);
        // SdkCoreManager is started before BaseSdkAgent, and the worker-thread step after both, so
        // initOnSubThread runs once BaseSdkAgent holds its context and config.
        SdkCoreManager.getInstance().init(appContext);

        BaseSdkAgent.getInstance().init(appContext, new BizAgentImpl(appContext, statistics), new SdkConfigImpl(appContext), callback);
        asyncInitOther(appContext);
        // The flag is marked only after every step above has run.
        ab.set(true);
        MspLog.d(TAG, "BaseSdkAgent init finish");
        return 0;
    }

    /**
     * Runs BaseSdkAgent's sub-thread init and then the start-biz statistic on ThreadExecutor, so
     * init returns without waiting for either.
     */
    private static void asyncInitOther(final Context appContext) {
        ThreadExecutor.getInstance().execute(() -> {
            BaseSdkAgent.getInstance().initOnSubThread();
            StatHelper.onStartBiz(appContext);

        });
    }

    public static void destroy() {
        // If BaseSdkAgent holds no context, the unregister step is skipped and only
        // BaseSdkAgent.destroy runs.
        Context context = BaseSdkAgent.getInstance().getContext();
        if (context != null) {
            ((Application) (context instanceof Application ? context : context.getApplicationContext()))
                    .unregisterActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
        }
        BaseSdkAgent.getInstance().destroy();
    }

    /**
     * 设置sdk层是否拦截业务，并清空无需拦截的业务列表
     *
     * @param isInterceptAll 是否拦截
     */
    public static void setInterceptAll(boolean isInterceptAll) {
        BaseSdkAgent.setIntercept(isInterceptAll);
        // Every call also replaces the not-intercept list with an empty one, so any list set
        // earlier is dropped whichever way the flag goes.
        BaseSdkAgent.setNotInterceptList(new ArrayList<>());
    }

    /**
     * 设置无需sdk层拦截并进行处理的业务
     *
     * @param notInterceptList BizNo List
     */
    public static void setNotInterceptList(List<String> notInterceptList) {
        // Giving a list always turns interception on; the listed biz numbers are the exceptions.
        BaseSdkAgent.setIntercept(true);
        BaseSdkAgent.setNotInterceptList(notInterceptList);
    }

    /**
     * Built with a null Handler, so onChange runs on the thread that delivers the change rather
     * than on a chosen looper.
     */
    static ContentObserver logSwitchObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            MspLog.init();
            super.onChange(selfChange);
        }
    };
}

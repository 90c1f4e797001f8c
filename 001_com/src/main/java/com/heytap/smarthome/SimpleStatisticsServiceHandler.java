/*
 * Records when the app moves to the foreground or background for statistics, and passes binding,
 * syncing and updating on to a StatisticsServicePresenter that it creates lazily. On entering the
 * foreground it stamps the wake time and reports the first non-null activity reference in the
 * given stack. On entering the background it reports the last one, but only once a launch time has
 * been set. Both paths end in statisticsExpoOrLeaveApp, which sets the local type, local data and
 * leave type on the shared StatisticsUserUtil singleton and then reports an enter or exit to
 * StatisticsMultiProcessManager.
 */
package com.heytap.smarthome;

import android.app.Activity;
import android.app.OplusActivityManager;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.ipc.halfcreen.HalfScreenDeviceFindActivity;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsMultiProcessManager;
import com.heytap.smarthome.newstatistics.service.IStatisticsServiceCallback;
import com.heytap.smarthome.newstatistics.service.StatisticsServicePresenter;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.webview.BaseWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class SimpleStatisticsServiceHandler implements IStatisticsServiceCallback {

    /**
     * Created on the first bindRemoteService call and reused after that. Until then it is null, so
     * unbind, sync and update do nothing before any bind.
     */
    private StatisticsServicePresenter mStatisticsServicePresenter;

    @Override
    public void bindRemoteService(BaseApplication context) {
        if (mStatisticsServicePresenter == null) {
            mStatisticsServicePresenter = new StatisticsServicePresenter();
        }
        // Binding runs on every call, even when the presenter already existed.
        mStatisticsServicePresenter.bindSubscribeRemoteStatisticsService(context);
    }

    @Override
    public void unbindRemoteService(BaseApplication context) {
        if (mStatisticsServicePresenter != null) {
            mStatisticsServicePresenter.unbindSubscribeRemoteStatisticsService(context);
        }
    }

    @Override
    public void enterDiscoveryApplicationForegroundStat(BaseApplication context, List<WeakReference<Activity>> mActivityStackList) {
        // The wake time is stamped before the empty-stack check, so it is updated even when no
        // activity is reported.
        StatisticsUserUtil.getInstance().setWakeTime(System.currentTimeMillis());
        if (mActivityStackList == null || mActivityStackList.isEmpty() ){
            return;
        }
        int size = mActivityStackList.size();
        WeakReference<Activity> mWeakReferenceFirst;
        // Scans from the start of the list and reports only the first non-null reference. Its
        // referent may already be cleared; then a null activity reaches statisticsExpoOrLeaveApp
        // and no page id is found.
        for (int i = 0; i < size; i++) {
            mWeakReferenceFirst = mActivityStackList.get(i);
            if ( mWeakReferenceFirst != null) {
                statisticsExpoOrLeaveApp(context,mWeakReferenceFirst.get(), true);
                return;
            }
        }
    }

    @Override
    public void enterDiscoveryApplicationBackgroundStat(BaseApplication context, List<WeakReference<Activity>> mActivityStackList) {
        // A launch time of zero or less means no launch was recorded, so no leave event is
        // reported.
        if (StatisticsUserUtil.getInstance().getLaunchTime() <= 0 || mActivityStackList == null || mActivityStackList.isEmpty() ){
            return;
        }
        int size = mActivityStackList.size();
        WeakReference<Activity> mWeakReferenceLast;
        // Scans from the end, so the most recently listed activity is the one reported as left.
        for (int i = size - 1; i >= 0; i--) {
            mWeakReferenceLast = mActivityStackList.get(i);
            if (mWeakReferenceLast != null) {
                statisticsExpoOrLeaveApp(context, mWeakReferenceLast.get(), false);
                return;
            }
        }
    }

    @Override
    public void syncStatistics() {
        // Dropped silently when no presenter exists yet; the same holds for updateStatistics.
        if (mStatisticsServicePresenter != null) {
            mStatisticsServicePresenter.syncStatistics();
        }
    }


    @Override
    public void updateStatistics() {
        if (mStatisticsServicePresenter != null) {
            mStatisticsServicePresenter.updateStatistics();
        }
    }


    /**
     * Derives a page id from the concrete activity type, updates the shared StatisticsUserUtil
     * fields, then reports enter when isToForeground is true and exit otherwise. In the UI plugin
     * process the local type is 9011 and no page id is derived, so processEnter receives null.
     */
    private void statisticsExpoOrLeaveApp(BaseApplication context, Activity activity, boolean isToForeground) {
        String expoAndLeavePagedId = null;
        boolean uiPluginProcess = AppUtil.isUIPluginProcess(context);
        if (uiPluginProcess) {
            StatisticsUserUtil.getInstance().setLocalType("9011");
        } else {
            StatisticsUserUtil.getInstance().setLocalType("9008");
            // Only the first matching branch applies, so the types tested here take precedence
            // over the general BaseActivity branch below.
            if (activity instanceof LauncherActivity) {
                expoAndLeavePagedId = "1070";
            } else if (activity instanceof com.heytap.smarthome.MainActivity) {
                expoAndLeavePagedId = ((com.heytap.smarthome.MainActivity) activity).getExpoAndLeavePageId();
            } else if (activity instanceof AddMainActivity) {
                expoAndLeavePagedId = ((AddMainActivity) activity).getExpoAndLeavePageId();
            } else if (activity instanceof HalfScreenDeviceFindActivity) {
                expoAndLeavePagedId = ((HalfScreenDeviceFindActivity) activity).getPageId();
            } else if (activity instanceof BaseWebViewActivity) {
                BaseWebViewActivity baseWebViewActivity = (BaseWebViewActivity) activity;
                // For web pages the URL serves as the page id, and the jump type overrides the
                // 9008 local type: 3 gives 9007, 4 gives 9006, and anything else gives 9002.
                expoAndLeavePagedId = baseWebViewActivity.getUrl();
                int jumpType = baseWebViewActivity.getJumpType();
                if (jumpType == 3) {
                    StatisticsUserUtil.getInstance().setLocalType("9007");
                } else if (jumpType == 4) {
                    StatisticsUserUtil.getInstance().setLocalType("9006");
                } else {
                    StatisticsUserUtil.getInstance().setLocalType("9002");
                }
            } else if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                expoAndLeavePagedId = baseActivity.getPageId();
                // When the activity reports no page id, the fragment in R.id.container supplies it
                // if that fragment is a BaseFragment; otherwise the id stays empty or null.
                if (StringUtil.isNullOrEmpty(expoAndLeavePagedId)) {
                    Fragment mainFragment = baseActivity.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (mainFragment instanceof BaseFragment) {
                        expoAndLeavePagedId = ((BaseFragment) mainFragment).getPageId();
                    }
                }
            }
            // This check reads the intent type, not the local type set above, so the page id is
            // stored as local data unless the intent type is 9006, 9007 or 9011.
            if ((!"9006".equals(StatisticsUserUtil.getInstance().getIntentType()))
                    && (!"9007".equals(StatisticsUserUtil.getInstance().getIntentType()))
                    && (!"9011".equals(StatisticsUserUtil.getInstance().getIntentType()))) {
                StatisticsUserUtil.getInstance().setLocalData(expoAndLeavePagedId);
            }
        }

        // The leave type is set to 8901 on both paths, including entry to the foreground.
        StatisticsUserUtil.getInstance().setLeaveType("8901");
        if (isToForeground) {
            StatisticsMultiProcessManager.getInstance().processEnter(expoAndLeavePagedId);
        } else {
            // If creating OplusActivityManager or reading the top application info throws
            // anything, including an Error such as a missing class, the no-argument processExit is
            // used instead.
            try {
                StatisticsMultiProcessManager.getInstance()
                        .processExit(new OplusActivityManager().getTopApplicationInfo());
            }catch (Throwable t){
                StatisticsMultiProcessManager.getInstance().processExit();
            }
        }
    }
}

package com.heytap.smarthome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.pop.IPopUp;
import com.heytap.smarthome.basic.util.pop.PopTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities for the application: the activity stack, foreground/background,
 * pop-up tasks handed to the activity that manages pop-ups, and leaving the app.
 */
public class IotApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "IotApplicationLifecycleHandler";

    private final Application mApplication;
    private final List<WeakReference<Activity>> mActivityStackList = new ArrayList<>();
    /** Pop tasks that came while no pop-up managing activity was there. */
    private final List<PopTask> mPendingPopTasks = new ArrayList<>();
    /**
     * Activities started minus activities stopped; zero means the app is in the background.
     */
    private int mStartedCount;

    public IotApplicationLifecycleHandler(Application application) {
        mApplication = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
        mActivityStackList.add(new WeakReference<>(activity));
        // Tasks queued while no pop-up activity existed go, in arrival order, to the first such
        // activity created. Activities created later are not offered them.
        if (activity instanceof IPopUp && !mPendingPopTasks.isEmpty()) {
            for (PopTask task : mPendingPopTasks) {
                ((IPopUp) activity).addPopTask(task);
            }
            mPendingPopTasks.clear();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Floored at zero, so a stop without a counted start cannot make the count negative.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName());
        // Walks backwards so removing an entry does not skip the next one. This also drops
        // references whose activity was already collected.
        for (int i = mActivityStackList.size() - 1; i >= 0; i--) {
            Activity a = mActivityStackList.get(i).get();
            if (a == null || a == activity) {
                mActivityStackList.remove(i);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the handler's stack.
     */
    public List<WeakReference<Activity>> getActivityStackList() {
        return mActivityStackList;
    }

    public int getActivityCount() {
        return mActivityStackList.size();
    }

    public boolean isAppInBackground() {
        return mStartedCount <= 0;
    }

    /** The newest live activity that manages pop-ups, or null. */
    private IPopUp topPopUp() {
        // Searches newest first and skips activities that are finishing.
        for (int i = mActivityStackList.size() - 1; i >= 0; i--) {
            Activity a = mActivityStackList.get(i).get();
            if (a instanceof IPopUp && !a.isFinishing()) {
                return (IPopUp) a;
            }
        }
        return null;
    }

    public void addPopTask(PopTask popTask) {
        IPopUp popUp = topPopUp();
        if (popUp != null) {
            popUp.addPopTask(popTask);
        } else {
            mPendingPopTasks.add(popTask);
        }
    }

    public void showPopViewAfterUpgrade(boolean isUpdate) {
        // Unlike addPopTask, nothing is queued here: with no pop-up activity the call is dropped.
        IPopUp popUp = topPopUp();
        if (popUp != null) {
            popUp.showPopViewAfterUpgrade(isUpdate);
        }
    }

    private void finishAll(boolean removeTask) {
        // Iterates over a copy so the loop does not depend on removals made by
        // onActivityDestroyed. Newest activities are finished first, and ones already finishing
        // are skipped.
        List<WeakReference<Activity>> list = new ArrayList<>(mActivityStackList);
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i).get();
            if (a != null && !a.isFinishing()) {
                if (removeTask) {
                    a.finishAndRemoveTask();
                } else {
                    a.finish();
                }
            }
        }
    }

    public void exitApp() {
        LogUtil.i(TAG, "exitApp");
        finishAll(true);
    }

    /** Leaves the app; its task stays in the recent apps. */
    public void exitToBackgroundInRecents() {
        LogUtil.i(TAG, "exitToBackgroundInRecents");
        finishAll(false);
    }

    /** Leaves the app and takes its task out of the recent apps. */
    public void exitToBackgroundNotInRecents(Context context) {
        LogUtil.i(TAG, "exitToBackgroundNotInRecents");
        finishAll(true);
    }
}

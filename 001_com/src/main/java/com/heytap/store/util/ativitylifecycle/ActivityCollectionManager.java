/*
 * Keeps an in-memory, creation-ordered list of the app's live activities by registering lifecycle
 * callbacks on the Application, so init must run before anything is tracked. Created activities
 * are appended and destroyed ones removed, so the last element serves as the top activity. A
 * started-minus-stopped counter tracks whether the app is in the foreground. The other methods
 * finish, count or filter activities from this shared list; isActivityTop asks the system task
 * list instead.
 */
package com.heytap.store.util.ativitylifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.store.util.NullObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectionManager {

    /**
     * Holds each activity at most once, in creation order. The capacity of 5 is only a starting
     * size, not a limit.
     */
    private final ArrayList<Activity> mActivities = new ArrayList<>(5);
    /**
     * Eagerly created when the class loads, so every caller shares one list and one counter.
     */
    private static final ActivityCollectionManager instance = new ActivityCollectionManager();

    public static String TAG = ActivityCollectionManager.class.getSimpleName();

    /**
     * Starts minus stops. It drops to 0 only when no activity is started, which marks the app as
     * in background.
     */
    private int appCount;
    private boolean isRunInBackground;


    private String mainActivityName = "com.heytap.smarthome.MainActivity";

    public static ActivityCollectionManager getInstance() {
        return instance;
    }

    /** The host's main page, where store links that go "home" lead. */
    public String getMainActivityName() {
        return mainActivityName;
    }

    /**
     * 程序activity管理初始化
     */
    public void init(Application application) {
        // Call once per Application, because each call registers another callback set and every
        // start and stop would then be counted again.
        Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = getActivityLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * 设置activity生命周期回调
     */
    private Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return new ActivityLifecycleCallbacksImp() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                //加入全局activity管理容器内
                if (!mActivities.contains(activity)) {
                    mActivities.add(activity);
                }

                // With MAX_NUM 8, creating the eighth activity finishes the oldest one. For
                // example, [MainActivity, A..G] gives index 1 and finishes A. finish() does not
                // shrink the list; removal waits for onActivityDestroyed, so the size can stay at
                // or above 8 until then.
                int MAX_NUM = 8;
                if (mActivities.size() >= MAX_NUM) {
                    // Only the first entry's simple class name is checked, so any class named
                    // MainActivity at the front is kept, whatever its package.
                    int index = "MainActivity".equals(mActivities.get(0).getClass().getSimpleName()) ? 1 : 0;
                    //activity 数量达到 MAX_NUM 时，finish 掉最早打开的 activity（MainActivity 除外）
                    mActivities.get(index).finish();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                //将activity从全局activity管理容器内移除
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each start adds one and each stop subtracts one, so overlapping transitions
                // between activities never let the count touch 0.
                appCount++;
                if (isRunInBackground) {
                    //应用切到前台
                    isRunInBackground = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                if (appCount == 0) {
                    //应用切到后台
                    isRunInBackground = true;
                }
            }
        };
    }

    /**
     * 终止所有activity
     */
    public void finishAllActivities() {
        // Activities already finishing are skipped; entries leave the list only later, in
        // onActivityDestroyed.
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 终止所有activity(指定activity除外)
     *
     * @param activityClassName 指定的activity
     */
    public void finishAllActivitiesExceptActivity(String activityClassName) {
        // A null or empty name finishes nothing, rather than finishing every activity.
        if (TextUtils.isEmpty(activityClassName)) {
            return;
        }
        for (Activity activity : mActivities) {
            // Compares the fully qualified class name, so a simple name such as "MainActivity"
            // never matches.
            if (!activity.isFinishing()
                    && !activity.getClass().getName().equals(activityClassName)) {
                activity.finish();
            }
        }
    }

    public int getAliveActivitiesNumber() {
        return mActivities.size();
    }

    public Activity getTopActivity() {
        // Gives the most recently created activity not yet destroyed, or null when the list is
        // empty. This follows creation order, not what is visible on screen.
        return hasAliveActivity() ? mActivities.get(mActivities.size() - 1) : null;
    }

    public boolean hasAliveActivity() {
        return getAliveActivitiesNumber() > 0;
    }

    public boolean isActivityTop(Context context, String className) {
        // Reads the first running task's top component from the system rather than the tracked
        // list. Any exception, such as an empty task list, yields false.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ComponentName activityName = am.getRunningTasks(1).get(0).topActivity;
                return activityName.getClassName().equals(className);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否为发起方的商品页（其 hashCode 与记下的一致且未结束）
     */
    public boolean isProductActivity(Activity activity, int hashCode) {
        return activity != null && !activity.isFinishing() && activity.hashCode() == hashCode;
    }

    public List<Activity> getSameSubActivity(Class clazz) {
        List<Activity> activityList = null;
        // Returns null rather than an empty list when clazz is null or nothing matches.
        // isAssignableFrom also matches subclasses, so passing Activity.class returns every
        // tracked activity.
        if (NullObjectUtil.notNullNotEmpty(mActivities) && clazz != null) {
            for (Activity activity : mActivities) {
                if (clazz.isAssignableFrom(activity.getClass())) {
                    if (activityList == null) {
                        activityList = new ArrayList<>();
                    }
                    activityList.add(activity);
                }
            }
        }
        return activityList;
    }
}

package com.heytap.smarthome.basic.module;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.heytap.smarthome.basic.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The application as the shared layers see it: the hooks the app module provides.
 */
public abstract class BaseApplication extends Application {

    /**
     * Set in attachBaseContext, the earliest point with a context. It is therefore available
     * before onCreate and to content providers, which start before onCreate.
     */
    public static Application mAppLication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mAppLication = this;
        // AppUtil gets the context at the same moment, so AppUtil.getAppContext() works from here
        // on.
        AppUtil.setApplicationContext(this);
    }

    public abstract IStatisticsCallback getStatisticsHandler();

    public abstract IActivityPopTaskManager getActivityPopTaskManager();

    public abstract void exitApp();

    public abstract void exitToBackgroundInRecents();

    public abstract void exitToBackgroundNotInRecents();

    public abstract IAppMode getIAppMode();

    /**
     * Weak references, so the list does not keep finished activities alive.
     */
    public abstract List<WeakReference<Activity>> getActivityStackList();

    public abstract int getActivityCount();

    public abstract String getSdkSupportVersion(String deviceTypeId);

    public abstract int getAppIcLauncher();

    public abstract void jumpBridgeActivityForUps(int from, Notification.Builder builder, String action, int id);

    public abstract boolean dispatchJumpAction(Activity activity, String notificationId, String action);

    public abstract boolean isAppInBackground();

    public abstract void initAfterCtaAndForeground();

    public abstract IPrivacyAfterInit getPrivacyAfterInit();

    /** Hook of InstrumentIntercept: an activity of the app was created. */
    public void onActivityCreate(Activity activity) {
    }

    /** Hook of InstrumentIntercept: an activity of the app was destroyed. */
    public void onActivityDestroy(Activity activity) {
    }
}

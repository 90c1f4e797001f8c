/*
 * Application class that starts the app, wires activity lifecycle tracking and answers platform
 * queries for the rest of the program. onCreate builds an IotApplicationLifecycleHandler,
 * registers it, and then runs a ProcessInitializer with this object as its proxy. The per-process
 * hooks below receive an isPassedCTA flag, and most of the heavy setup is done only when it is
 * true. Pop tasks, exit requests and activity-stack queries are forwarded to the lifecycle
 * handler, with null-safe fallbacks when it is absent. Router components are registered by name in
 * onCreate and unregistered by the same names in onTerminate.
 */
package com.heytap.smarthome;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.module.IActivityPopTaskManager;
import com.heytap.smarthome.basic.module.IAppMode;
import com.heytap.smarthome.basic.module.IPrivacyAfterInit;
import com.heytap.smarthome.basic.module.IStatisticsCallback;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.logUp.HLogUploadReceiver;
import com.heytap.smarthome.basic.util.pop.PopTask;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.crash.CrashHandler;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.opensdk.statis.TrackHelper;
import com.heytap.smarthome.privacy.PrivacyManager;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.routerbase.IPlatformInterface;
import com.heytap.smarthome.util.BuildConfigUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class IotApplication extends PlatformApplication implements ProcessInitializer.IProcessInitializeProxy {

    private static final String TAG = "IotApplication";

    /**
     * Assigned to this instance in onCreate; it stays null before that.
     */
    public IotApplication mApplication;
    /**
     * Created in onCreate before it is registered for activity callbacks; the delegating methods
     * below check it for null.
     */
    private IotApplicationLifecycleHandler mIotApplicationListener;
    private ProcessInitializer mProcessInitializer;
    private int mDeviceCount;

    /** Devices of the current home, as the Home tab last listed them (the add-device scan reads it). */
    public int getDeviceCount() {
        return mDeviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        mDeviceCount = deviceCount;
    }

    /**
     * Returns the static application held by BaseApplication rather than this object.
     */
    public static Application getApplication() {
        return BaseApplication.mAppLication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, after the base context is attached and before onCreate,
        // so that classes in secondary dex files can be loaded.
        super.attachBaseContext(base);
        LogUtil.i(TAG, "attachBaseContext: ");
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate application");
        LogUtil.i(TAG, "version appName:" + AppUtil.getAppVersionName(this) + "  android:"
                + Build.VERSION.SDK_INT + "  colors:"
                + DeviceUtil.getColorOSVersion());
        // Runs the stored privacy conversion first, ahead of the lifecycle handler, the platform
        // manager and the process initializer.
        PrefUtil.convertPrivacyFrom2_1To2_2();
        mApplication = this;
        mIotApplicationListener = new IotApplicationLifecycleHandler(this);
        PlatformManager.getInstance().onCreate();
        LogUtil.i(TAG, "before registerActivityLifecycleCallbacks");
        registerActivityLifecycleCallbacks(mIotApplicationListener);
        // The initializer is given this object as its proxy; initProcess runs after the lifecycle
        // callbacks are registered, so the handler is already in place.
        mProcessInitializer = new ProcessInitializer(this);
        mProcessInitializer.initProcess(this);
        registerModule();
    }


    /**
     * The four component names must match those in unRegisterModule, or a component would stay
     * registered after terminate.
     */
    private void registerModule() {
        //注册iot中的其他开放路由

        SmartRouter.getInstance().registerComponent("smartmine");
        //首页
        SmartRouter.getInstance().registerComponent("smartmain");

        SmartRouter.getInstance().registerComponent("smartscene");

        SmartRouter.getInstance().registerComponent("smartstore");


    }

    @Override
    public void onTerminate() {
        // Push messages are cleared before super.onTerminate, and AppManager is destroyed and the
        // router components removed after it.
        UpsPushUtil.getInstance().clearAllPushMessage();
        super.onTerminate();
        AppManager.getInstance().destroy();
        unRegisterModule();
    }

    private void unRegisterModule() {

        SmartRouter.getInstance().unregisterComponent("smartmine");

        SmartRouter.getInstance().unregisterComponent("smartmain");

        SmartRouter.getInstance().unregisterComponent("smartscene");

        SmartRouter.getInstance().unregisterComponent("smartstore");

    }

    @Override
    public IPlatformInterface getPlatformModuleHandler() {
        return PlatformModuleHandler.getInstance();
    }

    @Override
    public final IStatisticsCallback getStatisticsHandler() {
        return SimpleStatisticsHandler.getInstance();
    }

    @Override
    public IActivityPopTaskManager getActivityPopTaskManager() {
        // A new wrapper is returned on each call. Calls made while the lifecycle handler is null
        // are silently dropped.
        return new IActivityPopTaskManager() {

            @Override
            public void addPopTask(PopTask popTask) {
                if (mIotApplicationListener != null) {
                    mIotApplicationListener.addPopTask(popTask);
                }
            }

            @Override
            public void showPopViewAfterUpgrade(boolean isUpdate) {
                if (mIotApplicationListener != null) {
                    mIotApplicationListener.showPopViewAfterUpgrade(isUpdate);
                }
            }
        };
    }

    @Override
    public final void exitApp() {
        if (mIotApplicationListener != null) {
            mIotApplicationListener.exitApp();
        }
    }

    @Override
    public void exitToBackgroundInRecents() {
        if (mIotApplicationListener != null) {
            mIotApplicationListener.exitToBackgroundInRecents();
        }
    }

    @Override
    public void exitToBackgroundNotInRecents() {
        if (mIotApplicationListener != null) {
            mIotApplicationListener.exitToBackgroundNotInRecents(getApplicationContext());
        }
    }

    @Override
    public final IAppMode getIAppMode() {
        return AppModuleHandler.getInstance();
    }

    @Override
    public final List<WeakReference<Activity>> getActivityStackList() {
        if (mIotApplicationListener != null) {
            return mIotApplicationListener.getActivityStackList();
        }
        // Returns null rather than an empty list when there is no lifecycle handler, so callers
        // must check for null.
        return null;
    }

    @Override
    public final int getActivityCount() {
        if (mIotApplicationListener != null) {
            return mIotApplicationListener.getActivityCount();
        }
        return 0;
    }

    @Override
    public final String getSdkSupportVersion(String deviceTypeId) {
        // The device type id is used as the key into BuildConfigUtils' string values.
        return BuildConfigUtils.getInstance().getString(deviceTypeId);
    }

    @Override
    public int getAppIcLauncher() {
        return R.mipmap.ic_launcher;
    }

    /**
     * A zero source or a null action leaves the notification untouched. Otherwise the builder gets
     * a content intent that opens BridgeActivity with the action, tagged with the fixed source
     * value 98.
     */
    @Override
    public final void jumpBridgeActivityForUps(int from, Notification.Builder builder, String action, int id) {
        if (from == 0 || action == null) {
            return;
        }
        Intent intent = new Intent(AppUtil.getAppContext(), BridgeActivity.class);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing BridgeActivity on top of the
        // stack, so no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jump_bridge_from_where", 98);
        intent.putExtra("intent_to_bridge_activity_data", action);
        Context context = AppUtil.getAppContext();
        // The id is the request code, so notifications with different ids get separate
        // PendingIntents, while the same id has its extras replaced because of
        // FLAG_UPDATE_CURRENT. The tracking helper is called just before and just after creation
        // with the same arguments.
        PushAutoTrackHelper.hookIntentGetActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pIntent);
    }

    @Override
    public final boolean dispatchJumpAction(Activity activity, String notificationId, String action) {
        return MainJumpUtil.dispatchJumpAction(activity, notificationId, action);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Until the permission flag is set, the change is not passed to super and is not logged.
        if (!PrefUtil.getPermissionCTA(this)) {
            return;
        }
        LogUtil.d(TAG, "onConfigurationChanged newConfig:" + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isAppInBackground() {
        // Reads the lifecycle handler through the shared static application instead of this
        // instance's field.
        boolean isAppInBackground = ((IotApplication) IotApplication.getApplication()).mIotApplicationListener.isAppInBackground();
        LogUtil.d(TAG, "isAppInBackground IotApplication.getApplication isAppInBackground" + isAppInBackground);
        return isAppInBackground;
    }

    @Override
    public final void onMainProcessCreate(boolean isPassedCTA) {
        // Without the pass flag, the main process does no further setup here.
        if (isPassedCTA) {
            LogUtil.i(TAG, "before initAfterCTA");
            AppManager.getInstance().initAfterCTA();
        }
    }

    @Override
    public void onPushServiceProcessCreate(boolean isPassedCTA) {
        LogUtil.d(TAG, "onPushServiceProcessCreate");
        // The status is recorded whether or not the flag passed; the push service starts only on a
        // pass.
        AppUtil.setCtaStatus(isPassedCTA);
        if (isPassedCTA) {
            AppManager.getInstance().initPushService();
        }
    }

    @Override
    public void onSimpleProcessCreate(boolean isPassedCTA) {
        LogUtil.d(TAG, "onSimpleProcessCreate");
        AppUtil.setCtaStatus(isPassedCTA);
    }

    @Override
    public final void onIotPluginProcessCreate(boolean isPassedCTA) {
        // From API 28, each process that uses WebView needs its own data directory suffix. That is
        // why each process hook sets a different one: iotweb, iotipc, iotipcplugin, iotheyplugin.
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix("iotweb");
        }
        // Unlike most other hooks, this one writes the status only when it passed, so a false flag
        // leaves it untouched. The log receiver and plugin process init run either way.
        if (isPassedCTA) {
            AppUtil.setCtaStatus(isPassedCTA);
            TrackHelper.getInstance().init((Application) AppUtil.getAppContext());
            TrackHelper.getInstance().setCtaCheckPass(true);
        }
        HLogUploadReceiver.registerReceiver(AppUtil.getAppContext());
        AppManager.getInstance().initIotPluginProcess();
    }

    @Override
    public final void onIpcProcessCreate(boolean isPassedCTA) {
        // Catching Throwable keeps a theme init failure from stopping the rest of process setup.
        try {
            NearManager.init(this, R.style.ColorTheme1, R.style.ColorTheme2, R.style.ColorTheme3);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        SdkManager.getInstance().init();
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix("iotipc");
        }
        // This is the only hook that also calls TrackHelper.initListener after init and setting
        // the pass flag.
        if (isPassedCTA) {
            AppUtil.setCtaStatus(isPassedCTA);
            TrackHelper.getInstance().init((Application) AppUtil.getAppContext());
            TrackHelper.getInstance().setCtaCheckPass(true);
            TrackHelper.getInstance().initListener();
        }
        HLogUploadReceiver.registerReceiver(AppUtil.getAppContext());
    }

    @Override
    public final void onIpcPluginProcessCreate(boolean isPassedCTA) {
        AppUtil.setCtaStatus(isPassedCTA);
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix("iotipcplugin");
        }
    }

    @Override
    public final void onHeyPluginProcessCreate(boolean isPassedCTA) {
        LogUtil.d(TAG, "onHeyPluginProcessCreate");
        // PluginManager is initialised before the theme and WebView setup. The crash handlers and
        // the lifecycle callbacks that follow depend on it, and they also run only on a pass.
        if (isPassedCTA) {
            PluginManager.getInstance().init(AppUtil.getAppContext());
        }
        try {
            NearManager.init(this, R.style.ColorTheme1, R.style.ColorTheme2, R.style.ColorTheme3);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix("iotheyplugin");
        }
        if (isPassedCTA) {
            AppUtil.setCtaStatus(isPassedCTA);
            TrackHelper.getInstance().init((Application) AppUtil.getAppContext());
            PluginManager.getInstance().initCrashHandler(this);
            // Hands the lifecycle handler created in onCreate to the plugin manager so plugin
            // activities are tracked too.
            PluginManager.getInstance().registerActivityLifecycleCallbacks(mIotApplicationListener);
            CrashHandler.initCrash(AppUtil.getAppContext());
        }
        HLogUploadReceiver.registerReceiver(AppUtil.getAppContext());
    }

    /**
     * Same as the plugin hook but without a WebView suffix, tracking or the log receiver; the
     * status is recorded on every call.
     */
    @Override
    public final void onHeyPluginRemoteProcessCreate(boolean isPassedCTA) {
        LogUtil.d(TAG, "onHeyPluginRemoteProcessCreate");
        if (isPassedCTA) {
            PluginManager.getInstance().init(AppUtil.getAppContext());
        }
        AppUtil.setCtaStatus(isPassedCTA);
        try {
            NearManager.init(this, R.style.ColorTheme1, R.style.ColorTheme2, R.style.ColorTheme3);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (isPassedCTA) {
            PluginManager.getInstance().initCrashHandler(this);
            CrashHandler.initCrash(AppUtil.getAppContext());
        }
    }

    @Override
    public final void initAfterCtaAndForeground() {
        // The CTA-dependent init runs before the foreground init, matching the order used after a
        // pass in the main process.
        AppManager.getInstance().initAfterCTA();
        AppManager.getInstance().initForeGroundAfterCta();
    }

    @Override
    public IPrivacyAfterInit getPrivacyAfterInit() {
        // Returns the singleton held in PrivacyManager's companion object.
        return PrivacyManager.Companion.getSInstance();
    }

}

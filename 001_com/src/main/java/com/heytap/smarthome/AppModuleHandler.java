package com.heytap.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.heytap.smarthome.basic.module.IAppMode;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jsbridge.JsBridgeInterface;

/**
 * The app module's side of IAppMode: opens the main screen and the pages only the app knows.
 */
public class AppModuleHandler implements IAppMode {
    private static final String TAG = "AppModuleHandler";
    public static final String EXTRA_FROM_NOTIFY = "main_activity_from_notify";
    private static volatile AppModuleHandler sInstance;

    private AppModuleHandler() {
    }

    public static AppModuleHandler getInstance() {
        if (sInstance == null) {
            synchronized (AppModuleHandler.class) {
                if (sInstance == null) {
                    sInstance = new AppModuleHandler();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Intent getMainFragmentTag(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the screens above it.
        // The reused activity gets this intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void jumpMainActivity(Context context) {
        jumpMainActivity(context, false);
    }

    @Override
    public void jumpMainActivity(Context context, boolean isFromNotify) {
        LogUtil.d(TAG, "jumpMainActivity isFromNotify=" + isFromNotify);
        Intent intent = getMainFragmentTag(context);
        // The extra is always set, false included, so a reused MainActivity does not keep an
        // earlier true value.
        intent.putExtra(EXTRA_FROM_NOTIFY, isFromNotify);
        context.startActivity(intent);
    }

    @Override
    public void jumpDynamicActivity(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, "com.heytap.smarthome.debugger.DebuggerActivity"));
    }

    @Override
    public void handleQuickApp(Activity activity, String data) {
        LogUtil.d(TAG, "handleQuickApp data=" + data);
        // data is only logged. Every quick-app call simply opens the main screen.
        jumpMainActivity(activity);
    }

    @Override
    public void JsBridgeInterfaceStatisticsComm(String data) {
        JsBridgeInterface.statisticsComm(data);
    }

    @Override
    public void JsBridgeInterfaceRecordExitStatistics() {
        JsBridgeInterface.recordExitStatistics();
    }
}

package com.heytap.smarthome.basic.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * What the app module does for the shared layers: open the main screen and the pages only it knows.
 */
public interface IAppMode {
    /**
     * Shared layers open app-only screens through these methods.
     */
    void jumpMainActivity(Context context);

    /**
     * isFromNotify marks an opening from a notification.
     */
    void jumpMainActivity(Context context, boolean isFromNotify);

    /** The intent that opens the main screen. */
    Intent getMainFragmentTag(Context context);

    void jumpDynamicActivity(Activity activity);

    void handleQuickApp(Activity activity, String data);

    void JsBridgeInterfaceStatisticsComm(String data);

    void JsBridgeInterfaceRecordExitStatistics();
}

package com.heytap.upgrade;

import android.content.Context;

import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;

/**
 * The older entry of the upgrade SDK: a per-app manager whose check listener pages clear when they
 * go away. Checks go through UpgradeSDK; the listener set here is told their results.
 */
public class UpgradeManager {
    private static volatile UpgradeManager sInstance;
    private ICheckUpgradeCallback checkUpgradeListener;

    private UpgradeManager(Context context) {
        // This re-runs init with the SDK's current InitParam, replacing its stored context with
        // this context's application context.
        UpgradeSDK.instance.init(context, UpgradeSDK.instance.getInitParam());
    }

    /**
     * The double-checked lock relies on the volatile sInstance. The context passed on later calls
     * is ignored once the instance exists.
     */
    public static UpgradeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UpgradeManager.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setCheckUpgradeListener(ICheckUpgradeCallback listener) {
        // The listener is only stored here.
        checkUpgradeListener = listener;
    }

    public ICheckUpgradeCallback getCheckUpgradeListener() {
        return checkUpgradeListener;
    }
}

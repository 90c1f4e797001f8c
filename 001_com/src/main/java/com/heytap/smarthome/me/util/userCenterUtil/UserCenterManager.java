package com.heytap.smarthome.me.util.userCenterUtil;

import com.heytap.smarthome.basic.util.AppUtil;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;

/**
 * The user center's entry for the Me part: after consent, sets up the user-center runtime that the account
 * pages, credits and VIP screens read (the app context and the runtime environment).
 */
public class UserCenterManager {

    /**
     * volatile, so the double-checked creation below never hands out a half-built instance.
     */
    private static volatile UserCenterManager sInstance;
    private boolean mInited;

    private UserCenterManager() {
    }

    public static UserCenterManager getInstance() {
        if (sInstance == null) {
            synchronized (UserCenterManager.class) {
                if (sInstance == null) {
                    sInstance = new UserCenterManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized and guarded by mInited, so repeated calls set up only once. If an init throws,
     * mInited stays false and a later call tries again.
     */
    public synchronized void initSDK() {
        if (mInited) {
            return;
        }
        BaseApp.init(AppUtil.getAppContext());
        UCRuntimeEnvironment.init(AppUtil.getAppContext());
        mInited = true;
    }
}

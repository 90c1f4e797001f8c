/*
 * Holds one-time setup for the personal-center module, run through initAfterCTA, which configures
 * the feedback SDK and then starts the user-center SDK.
 */
package com.heytap.smarthome.me;

import android.app.Application;

import com.customer.feedback.sdk.FeedbackHelper;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.me.util.userCenterUtil.UserCenterManager;

public class MeAppManager {

    private static final String TAG = "MeAppManager";

    private MeAppManager() {
    }

    private static volatile MeAppManager mInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock keeps racing threads to one instance.
     */
    public static MeAppManager getInstance() {
        if (mInstance == null) {
            synchronized (MeAppManager.class) {
                if (mInstance == null) {
                    mInstance = new MeAppManager();
                }
            }
        }
        return mInstance;
    }

    public void initAfterCTA(Application application) {
        LogUtil.i(TAG,"before setDataSavedCountry getAppContext:" + AppUtil.getAppContext());
        // Network consent and data country are set statically on FeedbackHelper before its
        // instance is fetched for the orientation settings.
        FeedbackHelper.setNetworkUserAgree(true);
        FeedbackHelper.setDataSavedCountry(FeedbackHelper.FbAreaCode.CN);
        FeedbackHelper.getInstance(AppUtil.getAppContext()).setLargeScreenOrientation(3);
        FeedbackHelper.getInstance(AppUtil.getAppContext()).setCommonOrientationType(3);
        UserCenterManager.getInstance().initSDK();

    }

    public void onDestroy(){

    }
}

/*
 * Runs the startup upgrade check for one Activity held weakly in static state. initialDelay builds
 * the self-update agent once, then either lets it run its own check or falls back to the
 * auto-upgrade manager. The fallback path and the agent's callbacks then call
 * showPopViewAfterUpgrade on the application's pop task manager. Every callback checks
 * isCanCallback first, so nothing runs against a destroyed Activity. onDestroy drops the cached
 * agent so the next initialDelay builds a new one.
 */
package com.heytap.smarthome.util;

import android.app.Activity;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.module.IActivityPopTaskManager;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DirUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.opensdk.upgrade.UpgradeAutoManager;
import com.heytap.upgrade.enums.EUpgradeType;
import com.oplus.sauaar.client.ButtonAction;
import com.oplus.sauaar.client.SauSelfUpdateAgent;

import java.lang.ref.WeakReference;

public class InitAppUtil {

    private static final String TAG = "UPGRADE";
    private static boolean sCheckedUpgrade = false;
    /**
     * Built lazily on the first initialDelay that passes the liveness check, and reused until
     * onDestroy clears it.
     */
    private static SauSelfUpdateAgent sSauSelfUpdateAgent;
    /**
     * Weak so the static field does not keep a finished Activity alive; replaced on every
     * initialDelay call, before the liveness check.
     */
    private static WeakReference<Activity> sWeakActivity;

    /**
     * Returns without any check when the given Activity is already destroyed.
     */
    public static void initialDelay(final Activity context,boolean forceSelfUpgrade) {
        LogUtil.d(TAG, "initialDelay forceSelfUpgrade:" + forceSelfUpgrade);
        sWeakActivity = new WeakReference<>(context);
        if (!isCanCallback()) {
            return;
        }
        if (null == sSauSelfUpdateAgent) {
            // The builder gets the Activity from the weak reference, which isCanCallback has just
            // confirmed is present.
            SauSelfUpdateAgent.SauSelfUpdateBuilder sauSelfUpdateAgentBuilder = new SauSelfUpdateAgent.SauSelfUpdateBuilder(sWeakActivity.get(),
                    R.style.NXTheme_ColorSupport_Dialog_Alert);
            final ButtonAction buttonAction = new ButtonAction() {
                @Override
                public void onCheckResultBack(int checkResult, int newVersion, boolean popResult) {
                    LogUtil.d(TAG,"sauSelfUpdateAgent onCheckResultBack result:"+checkResult+
                            "  newUpdateVersion:"+newVersion+"  popResult:"+popResult);
                    super.onCheckResultBack(checkResult, newVersion, popResult);
                    // When the result is anything but 1, or the agent showed no dialog, the
                    // auto-upgrade manager runs its own check into the app directory. When the
                    // result is 1 and a dialog was shown, the button callbacks below take over.
                    if (checkResult != 1
                            || !popResult) {
                        if (isCanCallback()) {
                            // The listener captures context directly, so only the isCanCallback
                            // guard keeps it from being used after destruction.
                            UpgradeAutoManager.getInstanceAndInit().doCheck(
                                    context, DirUtil.getAppDir(context)
                                            .getAbsolutePath(), EUpgradeType.UPGRADE_TYPE_AUTO);
                            LogUtil.d(TAG,"sauSelfUpdateAgent onCheckResultBack before showPopViewAfterUpgrade");
                            showPopViewAfterUpgrade(false);

                        }
                    }
                }

                @Override
                public void onClickDownloadAndInstallNegativeButton() {
                    LogUtil.d(TAG,"sauSelfUpdateAgent onClickDownloadAndInstallNegativeButton");
                    super.onClickDownloadAndInstallNegativeButton();
                    // After the default handling, each button callback continues to the pop-view
                    // step only while the Activity is alive.
                    if (isCanCallback()) {
                        LogUtil.d(TAG,"sauSelfUpdateAgent onClickDownloadAndInstallNegativeButton before showPopViewAfterUpgrade");
                        showPopViewAfterUpgrade(false);
                    }
                }

                @Override
                public void onClickDownloadAndInstallPositiveButton() {
                    LogUtil.d(TAG,"sauSelfUpdateAgent onClickDownloadAndInstallPositiveButton");
                    super.onClickDownloadAndInstallPositiveButton();
                    if (isCanCallback()) {
                        LogUtil.d(TAG,"sauSelfUpdateAgent onClickDownloadAndInstallPositiveButton before showPopViewAfterUpgrade");
                        showPopViewAfterUpgrade(false);
                    }
                }

                @Override
                public void onClickOnlyInstallNegativeButton() {
                    LogUtil.d(TAG,"sauSelfUpdateAgent onClickOnlyInstallNegativeButton");
                    super.onClickOnlyInstallNegativeButton();
                    if (isCanCallback()) {
                        LogUtil.d(TAG,"sauSelfUpdateAgent onClickOnlyInstallNegativeButton before showPopViewAfterUpgrade");
                        showPopViewAfterUpgrade(false);
                    }
                }
            };
            sauSelfUpdateAgentBuilder.setButtonAction(buttonAction);
            sSauSelfUpdateAgent = sauSelfUpdateAgentBuilder.build();
        }

        // On a device without this self-update support, the auto-upgrade manager runs directly,
        // followed straight away by the pop-view step.
        if (sSauSelfUpdateAgent.isSupportSauUpdate()) {
            LogUtil.d(TAG, "initialDelay before sauSelfUpdateAgent.sauCheckSelfUpdate");
            sSauSelfUpdateAgent.sauCheckSelfUpdate();
        } else {
            LogUtil.d(TAG, "initialDelay in sCheckedUpgrade before ActivityCompat.requestPermissions");
            UpgradeAutoManager.getInstanceAndInit().doCheck(
                    context, DirUtil.getAppDir(context)
                            .getAbsolutePath(), EUpgradeType.UPGRADE_TYPE_AUTO);
            showPopViewAfterUpgrade(false);
        }

    }



    /**
     * True only when an Activity was recorded, is still reachable and is not destroyed.
     */
    private static boolean isCanCallback(){
        if(sWeakActivity != null){
            Activity activity = sWeakActivity.get();
            if(activity != null && !activity.isDestroyed()){
                return true;
            }
        }
        return false;
    }


    /**
     * Clears only the agent; sWeakActivity stays until the next initialDelay replaces it.
     */
    public static void onDestroy() {
        sSauSelfUpdateAgent = null;
    }

    public static void setHasCheckedUpgrade(boolean hasChecked) {
        InitAppUtil.sCheckedUpgrade = hasChecked;
    }


    /**
     * Casts the application context to BaseApplication, so the app's Application class must extend
     * it; a null manager skips the call.
     */
    private static void showPopViewAfterUpgrade(boolean forceSelfUpgrade) {
        IActivityPopTaskManager activityPopTaskManager = ((BaseApplication) AppUtil.getAppContext()).getActivityPopTaskManager();
        if (activityPopTaskManager != null) {
            activityPopTaskManager.showPopViewAfterUpgrade(forceSelfUpgrade);
        }
    }

}

/*
 * Wraps the Xiaomi push client for the UPS layer. A lazily created singleton holds the application
 * context and result callback passed to init, and register, switchPushMessage and unRegister hand
 * that context to MiPushClient. init must run before the other methods, because they read
 * mAppContext and mCallBack. register stores the caller's callback on the shared result callback
 * before asking Xiaomi to register, so the receiver can report the outcome later through
 * getHeyTapUPSResultCallback.
 */
package com.heytap.ups.platforms.upsxm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.heytap.ups.app.ProcessUtils;
import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * Xiaomi push ,do register, unregister,
 * save UPS callback.
 **/
public class HeyTapUPSMiPushManager {
    private static final String TAG = "HeyTapUPSMiPushManager";

    private Context mAppContext;
    private HeyTapUPSResultCallbackImpl mCallBack;

    private HeyTapUPSMiPushManager() {
    }

    public static HeyTapUPSMiPushManager getInstance() {
        return HeyTapUPSMiPushManagerInstanceHolder.sInstance;
    }

    /**
     * Returns true only when the current pid is in the running process list under the
     * application's main process name; a secondary process, or a pid not in the list, gives false.
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = am.getRunningAppProcesses();
        String mainProcessName = context
                .getApplicationInfo().processName;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName
                    .equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public HeyTapUPSResultCallback getHeyTapUPSResultCallback() {
        return mCallBack;
    }

    /**
     * Only stores the two references, so it must run before register, switchPushMessage or
     * unRegister.
     */
    public void init(Context context, HeyTapUPSResultCallbackImpl callBack)
            throws Throwable {
        mCallBack = callBack;
        mAppContext = context;
    }

    public void register(String appId, String appKey, String alias,
                         HeyTapUPSRegisterCallBack callBack) throws Throwable {
        // Registration is silently skipped outside the main process, so each app registers with
        // Xiaomi once and not once per process.
        if (!shouldInit(mAppContext)) {
            HeyTapUPSDebugLogUtils.d(TAG, "xm is not shoutInit");
            return;
        }
        HeyTapUPSDebugLogUtils.d(TAG, "register begin");
        // Without a result callback, Xiaomi's asynchronous reply would have nowhere to go, so
        // nothing is sent.
        if (mCallBack == null) {
            return;
        }
        if (ProcessUtils.isMainProcess(mAppContext)) {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                HeyTapUPSDebugLogUtils.d(TAG, "register params is null");
                return;
            }
            HeyTapUPSDebugLogUtils.d(TAG, "register appKey :" + appId);
            // The callback is attached before registerPush, so it is already in place when the
            // receiver's onCommandResult arrives.
            mCallBack.setRegisterCallBack(mAppContext, alias, callBack);
            MiPushClient.registerPush(mAppContext, appId, appKey);
        }
    }

    public void switchPushMessage(boolean enable) {
        if (enable) {
            HeyTapUPSDebugLogUtils.d(TAG, "switchPushMessage open push .");
            // The null second argument is passed straight to MiPushClient for both resume and
            // pause.
            MiPushClient.resumePush(mAppContext, null);
        } else {
            HeyTapUPSDebugLogUtils.d(TAG, "switchPushMessage close push .");
            MiPushClient.pausePush(mAppContext, null);
        }
    }

    public void unRegister(HeyTapUPSUnRegisterCallback callback)
            throws Throwable {
        // Requires init to have supplied a non-null callback.
        mCallBack.setUnRegisterCallBack(callback);
        MiPushClient.unregisterPush(mAppContext);
        // Success is reported as soon as the request is issued. The receiver may later report the
        // actual result for the same platform.
        mCallBack.onUnregisterSuccess(OplusConstants.PLATFORM_XM);
    }

    /**
     * The holder class is initialised on the first getInstance call. JVM class initialisation
     * creates exactly one instance, even across threads.
     */
    private static class HeyTapUPSMiPushManagerInstanceHolder {
        private static HeyTapUPSMiPushManager sInstance
                = new HeyTapUPSMiPushManager();
    }
}

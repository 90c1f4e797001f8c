// Stand-in for the HeyTap push (OPush) SDK's HeytapPushManager (a host service no registry serves). There is
// no push service here: isSupportPush answers the system property "smarthome.push.opush" (false unless set),
// register hands back the register id of "smarthome.push.opush.regid" (empty: a failure) on the callback.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static ICallBackResultService sCallback;
    private static boolean sPaused;

    /**
     * An empty body in this stub, unlike the push SDK, whose init sets the SDK up before register
     * and the other calls; here nothing needs setting up.
     */
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return Boolean.getBoolean("smarthome.push.opush");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        sCallback = callback;
        if (callback != null) {
            String regId = System.getProperty("smarthome.push.opush.regid", "");
            callback.onRegister(regId.isEmpty() ? -1 : 0, regId);
        }
    }

    public static void unRegister() {
        if (sCallback != null) {
            sCallback.onUnRegister(0);
        }
    }

    public static void pausePush() {
        sPaused = true;
    }

    public static void resumePush() {
        sPaused = false;
    }

    public static boolean isPaused() {
        return sPaused;
    }
}

/*
 * Static helpers that ask Android system services whether a phone call is active and whether the
 * screen is off, catching any error and falling back to a fixed answer.
 */
package com.heytap.smarthome.bridge.util;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

public class BridgeUtil {

    public static final String KEY_FROM = "from";
    public static final String KEY_URL = "url";
    public static final String TAG = "iotbridge";

    public static boolean isPhoneInUse(Context context) {
        try {
            // Any call state other than idle, such as ringing or off-hook, counts as in use; if
            // the service lookup or call fails, the catch falls through to false.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() != TelephonyManager.CALL_STATE_IDLE;
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {
        // Starts as true so that a failed power-service lookup reports the screen as on, making
        // the method return false.
        boolean isScreenOn = true;
        try {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            isScreenOn = powerManager.isScreenOn();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return !isScreenOn;
    }
}

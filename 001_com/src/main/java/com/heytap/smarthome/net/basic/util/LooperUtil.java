/*
 * Reports whether the calling thread is the Android main thread, comparing loopers when the thread
 * has one and thread ids otherwise.
 */
package com.heytap.smarthome.net.basic.util;

import android.os.Looper;

public class LooperUtil {

    public static boolean isMainLooper() {
        if (Looper.myLooper() == null) {
            if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                return true;
            } else {
                return false;
            }
        }

    }

}

/*
 * Process-wide holder for a server-supplied clock reading and the device's elapsed-realtime value
 * captured when that reading was stored; both start at 0 until set.
 */
package com.heytap.smarthome.net.sdk;

import java.util.concurrent.atomic.AtomicLong;

public class NtpManager {
    private static String TAG = "NtpManager";

    private AtomicLong ntpTime = new AtomicLong(0);
    private AtomicLong elapsedRealtime = new AtomicLong(0);

    /**
     * Volatile plus the double-checked locking in getInstance means one instance is created and
     * every thread sees it fully built.
     */
    private static volatile NtpManager mInstance;
    private NtpManager(){}

    public static NtpManager getInstance() {
        if (null == mInstance) {
            synchronized (NtpManager.class) {
                if (null == mInstance) {
                    mInstance = new NtpManager();
                }
            }
        }
        return mInstance;
    }
    public long getElapsedRealtime() {
        return elapsedRealtime.get();
    }

    public long getNtpTime() {
        return ntpTime.get();
    }

    public void setElapsedRealtime(long time) {
        elapsedRealtime.set(time);
    }

    public void setNtpTime(long time) {
        ntpTime.set(time);
    }
}

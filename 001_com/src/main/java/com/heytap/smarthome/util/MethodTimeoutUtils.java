/*
 * Owns one background HandlerThread for delayed work. startHandler lazily creates the thread and
 * its Handler, post schedules onto it, and stopHandler quits the thread and drops both references,
 * so a later start builds a fresh pair.
 */
package com.heytap.smarthome.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.heytap.smarthome.core.matter.MatterLogUtil;

public class MethodTimeoutUtils {
    private static final String TAG = "MethodTimeoutUtils";
    public static final long FUN_TIMEOUT = 5 * 1000;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    public boolean mIsDestroy = false;

    public MethodTimeoutUtils(){

    }

    public void post(Runnable r, long delayMillis) {
        // Works only between startHandler and stopHandler; outside that window mHandler is null
        // and this call throws.
        mHandler.postDelayed(r, delayMillis);
    }

    public Handler startHandler(String name) {
        mIsDestroy = false;
        if (mHandlerThread == null) {
            MatterLogUtil.v(TAG, "startHandler");
            mHandlerThread = new HandlerThread(name, Process.THREAD_PRIORITY_DEFAULT);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        return mHandler;
    }

    public void stopHandler() {
        mIsDestroy = true;
        if (mHandlerThread != null) {
            MatterLogUtil.v(TAG, "stopHandler");
            mHandlerThread.quit();
            mHandler.removeCallbacks(null);
            mHandler = null;
            mHandlerThread = null;
        }
    }
}

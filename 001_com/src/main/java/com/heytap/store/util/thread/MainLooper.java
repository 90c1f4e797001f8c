/*
 * Handler bound to the main looper and shared as one static instance. runOnMainThread() runs a
 * task at once when called on the main thread; otherwise it posts the task to run there later.
 */
package com.heytap.store.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 用于将某一操作切换到主线程进行
 */
public class MainLooper extends Handler {
    private static final MainLooper mainInstance = new MainLooper(Looper.getMainLooper());

    protected MainLooper(Looper looper) {
        super(looper);
    }

    public static MainLooper getInstance() {
        return mainInstance;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            runnable.run();
        } else {
            mainInstance.post(runnable);
        }
    }
}

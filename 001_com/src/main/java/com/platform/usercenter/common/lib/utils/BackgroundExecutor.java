package com.platform.usercenter.common.lib.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池、后台 Handler 线程与主线程上执行任务
 */
public class BackgroundExecutor {
    /**
     * Unbounded cached pool: each task runs at once, on an idle thread or a new one, so tasks run
     * in parallel with no order.
     */
    private static final ExecutorService WORK_POOL = Executors.newCachedThreadPool();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;

    public static void runOnWorkThread(Runnable runnable) {
        WORK_POOL.execute(runnable);
    }

    /**
     * Synchronized so concurrent first calls create only one HandlerThread; that thread is never
     * quit and its tasks run one at a time in post order.
     */
    public static synchronized void runOnWorkHandler(Runnable runnable) {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("uc-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        sWorkHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline before this returns; elsewhere it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}

/*
 * Creates non-daemon threads named "JsBridge AsyncTaskExecutor". Each thread first lowers itself
 * to priority 10, the value of Process.THREAD_PRIORITY_BACKGROUND, and then runs the given task;
 * if setting the priority fails, the error is printed and the task still runs.
 */
package com.heytap.store.web.jsbridge;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class AsyncTaskThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        Runnable wrappedRunnable = new Runnable() {
            public void run() {
                try {
                    Process.setThreadPriority(10);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                r.run();
            }
        };
        Thread result = new Thread(wrappedRunnable, "JsBridge AsyncTaskExecutor");
        if (result.isDaemon()) {
            result.setDaemon(false);
        }
        return result;
    }
}

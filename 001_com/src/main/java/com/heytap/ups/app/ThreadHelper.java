package com.heytap.ups.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The UPS SDK's background pool. */
public class ThreadHelper {
    /**
     * An unbounded cached pool: each task runs on an idle or a new thread and never waits in a
     * queue.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeOnPool(Runnable runnable) {
        POOL.execute(runnable);
    }
}

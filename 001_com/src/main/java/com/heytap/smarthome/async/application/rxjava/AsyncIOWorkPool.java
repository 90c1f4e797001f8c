package com.heytap.smarthome.async.application.rxjava;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's own pool for disk and network work (bounded, so database work does not starve the io pool).
 */
public class AsyncIOWorkPool {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile AsyncIOWorkPool sInstance;

    private final Scheduler mScheduler;

    private AsyncIOWorkPool() {
        final AtomicInteger n = new AtomicInteger();
        // Fixed at 4 threads. Extra works wait in the pool's unbounded queue instead of adding
        // threads.
        ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "async-io-" + n.incrementAndGet());
                // Daemon threads; the executor is never shut down.
                t.setDaemon(true);
                return t;
            }
        });
        // Wraps the executor so Rx can schedule delayed tasks onto it.
        mScheduler = Schedulers.from(executor);
    }

    public static AsyncIOWorkPool getInstance() {
        if (sInstance == null) {
            synchronized (AsyncIOWorkPool.class) {
                if (sInstance == null) {
                    sInstance = new AsyncIOWorkPool();
                }
            }
        }
        return sInstance;
    }

    public Scheduler getScheduler() {
        return mScheduler;
    }
}

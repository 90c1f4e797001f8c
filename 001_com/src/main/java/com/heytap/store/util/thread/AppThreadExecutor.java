/*
 * Process-wide holder of thread pools, created eagerly as a singleton when the class loads. Four
 * fixed-role pools run at background thread priority on unbounded queues. A fifth, cached
 * dispatcher pool is created lazily on first request. The IO, network and IO-bound accessors all
 * return the same two-thread pool, so their tasks compete for those threads.
 */
package com.heytap.store.util.thread;

import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A global store executors accessor.
 */
public class AppThreadExecutor {

    private static final AppThreadExecutor INSTANCE = new AppThreadExecutor();
    /**
     * Fixed pool of two threads for blocking work.
     */
    private final Executor ioBoundExecutor;

    /**
     * Starts with maxPoolSize core threads. Threads beyond that, up to twice as many, are only
     * started when the queue refuses a task; this queue is unbounded, so extra work waits in the
     * queue instead.
     */
    private final Executor backgroundExecutor;

    private final Executor decodeExecutor;
    /**
     * One thread, so tasks submitted here run one at a time in submission order.
     */
    private final Executor lightWeightExecutor;
    private static final int CORE_POOL_SIZE = 2;
    private static final int SINGLE_THREAD_POOL_SIZE = 1;

    /**
     * Null until getDispatcherExecutor() is first called, and guarded by that method's lock.
     */
    private ExecutorService dispatcherExecutor;
    /**
     * core pool size for executor
     */
    private final int maxPoolSize;

    private AppThreadExecutor() {
        // One more than the processor count, e.g. 9 on an 8-core device; it sizes the decode pool
        // and the background core.
        maxPoolSize = Runtime.getRuntime().availableProcessors() + 1;
        // One shared policy: if a pool rejects a task, the submitting thread runs it itself.
        ThreadPoolExecutor.CallerRunsPolicy callerRunsPolicy = new ThreadPoolExecutor.CallerRunsPolicy();
        ioBoundExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND, "Acme商城IoBoundExecutor",
                true), callerRunsPolicy);
        decodeExecutor = new ThreadPoolExecutor(maxPoolSize, maxPoolSize,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND, "AcmeStoreDecodeExecutor",
                true), callerRunsPolicy);
        backgroundExecutor = new ThreadPoolExecutor(maxPoolSize, 2 * maxPoolSize,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND, "AcmeStoreBackgroundExecutor",
                true), callerRunsPolicy);
        lightWeightExecutor = new ThreadPoolExecutor(SINGLE_THREAD_POOL_SIZE, SINGLE_THREAD_POOL_SIZE,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND, "AcmeStoreLightWeightBackgroundExecutor",
                true), callerRunsPolicy);
    }

    public static AppThreadExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized ExecutorService getDispatcherExecutor() {
        if (dispatcherExecutor == null) {
            // No core threads and a SynchronousQueue hand-off: each task goes to an idle thread or
            // to a new one. Idle threads end after 60 s, and the discard policy silently drops any
            // rejected task.
            dispatcherExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "AcmeStoreDispatcher");
                        }
                    }, new ThreadPoolExecutor.DiscardPolicy());
        }
        return dispatcherExecutor;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public Executor getDecodeExecutor() {
        return decodeExecutor;
    }

    public Executor getLightWeightExecutor() {
        return lightWeightExecutor;
    }

    public Executor getIoBoundExecutor() {
        return ioBoundExecutor;
    }

    public Executor getIoExecutor() {
        return ioBoundExecutor;
    }

    public Executor getNetworkExecutor() {
        return ioBoundExecutor;
    }

    public void executeIoBound(Runnable runnable) {
        ioBoundExecutor.execute(runnable);
    }

    public void executeBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }
}

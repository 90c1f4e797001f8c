package com.heytap.smarthome.api.transaction;

import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.api.scheduler.ISchedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs transactions on the scheduler they are handed to.
 */
public class TransactionManager implements ITransactionManager {

    /**
     * Volatile, so double-checked locking never hands out a half-built instance.
     */
    private static volatile TransactionManager sInstance;
    /**
     * The default pools are created only on the first getScheduler call.
     */
    private static volatile ISchedulers sSchedulers;

    public static TransactionManager getInstance() {
        if (sInstance == null) {
            synchronized (TransactionManager.class) {
                if (sInstance == null) {
                    sInstance = new TransactionManager();
                }
            }
        }
        return sInstance;
    }

    public static ISchedulers getScheduler() {
        if (sSchedulers == null) {
            synchronized (TransactionManager.class) {
                if (sSchedulers == null) {
                    sSchedulers = new DefaultSchedulers();
                }
            }
        }
        return sSchedulers;
    }

    @Override
    public void startTransaction(BaseTransaction transaction, Executor scheduler) {
        // A null transaction is ignored. A null scheduler falls back to the default io pool.
        if (transaction == null) {
            return;
        }
        (scheduler != null ? scheduler : getScheduler().io()).execute(transaction);
    }

    private static final class DefaultSchedulers implements ISchedulers {
        /**
         * Unbounded thread count; idle threads are reclaimed.
         */
        private final ExecutorService mIo = Executors.newCachedThreadPool(factory("iot-io-"));
        /**
         * At least 2 threads, even on a single core.
         */
        private final ExecutorService mComputation = Executors.newFixedThreadPool(
                Math.max(2, Runtime.getRuntime().availableProcessors()), factory("iot-cu-"));
        private final Handler mMain = new Handler(Looper.getMainLooper());
        private final Executor mMainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Already on the main thread, the task runs at once instead of queuing behind
                // pending messages.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    command.run();
                } else {
                    mMain.post(command);
                }
            }
        };

        private static ThreadFactory factory(final String prefix) {
            final AtomicInteger n = new AtomicInteger();
            return new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Names threads like "iot-io-1", "iot-io-2".
                    Thread t = new Thread(r, prefix + n.incrementAndGet());
                    // Daemon threads, so these never-shut-down pools do not keep the process's JVM
                    // alive.
                    t.setDaemon(true);
                    return t;
                }
            };
        }

        @Override
        public Executor io() {
            return mIo;
        }

        @Override
        public Executor computation() {
            return mComputation;
        }

        @Override
        public Executor mainThread() {
            return mMainExecutor;
        }
    }
}

/*
 * Hands out workers that run tasks on a fixed set of pool workers, twice the processor count plus
 * one, chosen in turn. The pool reference starts as the empty NONE pool, and start() swaps in the
 * real pool only once. An empty pool hands out a shared worker that is cancelled when the class
 * loads. Each EventLoopWorker only forwards scheduling to the pool worker it was given.
 */
package com.nearme.scheduler.schedule;

import com.nearme.scheduler.CokaThreadFactory;
import com.nearme.scheduler.IResult;
import com.nearme.scheduler.IScheduler;
import com.nearme.scheduler.NewThreadWorker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 默认指定的线程池
 */
public class EventLoopsScheduler implements IScheduler {

    private static final String THREAD_NAME_PREFIX = "CokaCu-";

    static final FixedSchedulerPool NONE = new FixedSchedulerPool(0);

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    static final CokaThreadFactory THREAD_FACTORY = new CokaThreadFactory(THREAD_NAME_PREFIX);

    static final PoolWorker SHUTDOWN_WORKER = new PoolWorker(new CokaThreadFactory("CokaCuSt-"));

    final AtomicReference<FixedSchedulerPool> pool;

    static {
        // Cancelled up front so that an empty pool hands out a worker that is already cancelled.
        SHUTDOWN_WORKER.cancel();
    }

    /**
     * Create a scheduler with a pool of twice the available processor
     * count plus one workers, selected in round-robin order.
     */
    public EventLoopsScheduler() {
        pool = new AtomicReference<>(NONE);
        start();
    }

    public void start() {
        FixedSchedulerPool update = new FixedSchedulerPool(MAXIMUM_POOL_SIZE);
        // compareAndSet succeeds only while the reference still holds NONE. A later call to
        // start() finds the live pool and cancels each worker of the pool it just built.
        if (!pool.compareAndSet(NONE, update)) {
            update.shutdown();
        }
    }

    @Override
    public Worker createWorker() {
        // Each call takes the next loop of the current pool, so workers made from one scheduler
        // can share a loop.
        return new EventLoopWorker(pool.get().getEventLoop());
    }

    static final class PoolWorker extends NewThreadWorker {

        PoolWorker(ThreadFactory threadFactory) {
            super(threadFactory);
        }
    }

    private static class EventLoopWorker extends Worker {

        private final PoolWorker poolWorker;

        EventLoopWorker(PoolWorker poolWorker) {
            this.poolWorker = poolWorker;
        }

        /**
         * Does nothing here, so tasks are stopped only through the IResult that each schedule call
         * returns.
         */
        @Override
        public void cancel() {

        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public IResult schedule(Runnable action) {
            return poolWorker.scheduleActual(action, 0L, null);
        }

        @Override
        public IResult schedule(Runnable action, long delayTime,
                TimeUnit unit) {
            return poolWorker.scheduleActual(action, delayTime, unit);
        }
    }

    static final class FixedSchedulerPool {

        final int cores;

        final PoolWorker[] eventLoops;

        /**
         * Grows with each getEventLoop call; its remainder by cores picks the slot.
         */
        long nextIndex;

        FixedSchedulerPool(int maxThreads) {
            this.cores = maxThreads;
            this.eventLoops = new PoolWorker[maxThreads];
            for (int i = 0; i < maxThreads; i++) {
                this.eventLoops[i] = new PoolWorker(THREAD_FACTORY);
            }
        }

        public PoolWorker getEventLoop() {
            final int c = cores;
            // NONE has no loops, and the modulo below would divide by zero, so the shared
            // cancelled worker is returned instead.
            if (c == 0) {
                return SHUTDOWN_WORKER;
            }

            // With 8 processors cores is 17, so calls go to slots 0 through 16 and then wrap back
            // to 0.
            return eventLoops[(int) (nextIndex++ % c)];
        }

        public void shutdown() {
            for (PoolWorker w : eventLoops) {
                w.cancel();
            }
        }

    }

}

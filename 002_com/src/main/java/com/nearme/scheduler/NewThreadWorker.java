package com.nearme.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A worker backed by one scheduled thread: runs actions on it, now or after a delay.
 */
public class NewThreadWorker implements IResult {

    private final ScheduledExecutorService mExecutor;
    private volatile boolean mCanceled;

    public NewThreadWorker(ThreadFactory threadFactory) {
        // There is one thread, so actions never run in parallel. They run one after another as
        // they come due.
        mExecutor = Executors.newScheduledThreadPool(1, threadFactory);
    }

    /**
     * Runs the action after delayTime in unit (a null unit or no delay runs it at once).
     */
    public IResult scheduleActual(Runnable action, long delayTime, TimeUnit unit) {
        // A zero or negative delay, or a null unit, submits the action to run at once.
        if (delayTime <= 0 || unit == null) {
            return new SchedulerResult(mExecutor.submit(action));
        }
        return new SchedulerResult(mExecutor.schedule(action, delayTime, unit));
    }

    @Override
    public void cancel() {
        if (!mCanceled) {
            mCanceled = true;
            // shutdownNow interrupts the running action and drops the queued ones. After this,
            // scheduleActual is rejected by the executor.
            mExecutor.shutdownNow();
        }
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }
}

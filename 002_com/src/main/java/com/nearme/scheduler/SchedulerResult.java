/*
 * Adapts a Future to IResult: cancelling interrupts the running task, and the cancelled state is
 * read straight from the Future.
 */
package com.nearme.scheduler;

import java.util.concurrent.Future;

public class SchedulerResult implements IResult {

    private Future mFuture;

    public SchedulerResult(Future future) {
        mFuture = future;
    }

    @Override
    public void cancel() {
        if (!isCanceled()) {
            mFuture.cancel(true);
        }
    }

    @Override
    public boolean isCanceled() {
        return mFuture.isCancelled();
    }

}

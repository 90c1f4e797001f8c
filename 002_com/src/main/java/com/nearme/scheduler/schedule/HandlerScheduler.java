/*
 * Runs tasks on an Android Handler's thread. Each worker posts the Runnable with postDelayed and
 * returns an IResult whose cancel removes the pending callback. Workers keep no state of their
 * own, so their cancel does nothing and isCanceled always reports false.
 */
package com.nearme.scheduler.schedule;

import android.os.Handler;

import com.nearme.scheduler.IResult;
import com.nearme.scheduler.IScheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler implements IScheduler {

    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    public static HandlerScheduler from(Handler h) {
        // Rejects null when the scheduler is created, so the failure shows here rather than at the
        // first post.
        if (h == null) throw new NullPointerException("handler == null");
        return new HandlerScheduler(h);
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends Worker {

        final Handler handler;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void cancel() {

        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public IResult schedule(final Runnable action) {
            return schedule(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public IResult schedule(final Runnable action, long delayTime, TimeUnit unit) {
            // without a unit the delay is taken as milliseconds
            long delayMillis = unit == null ? delayTime : unit.toMillis(delayTime);
            handler.postDelayed(action, delayMillis);
            final IResult d = new IResult() {

                @Override
                public void cancel() {
                    // removeCallbacks drops every pending post of this same Runnable on the
                    // handler, not just this one.
                    handler.removeCallbacks(action);
                }

                @Override
                public boolean isCanceled() {
                    return false;
                }
            };
            return d;
        }
    }
}

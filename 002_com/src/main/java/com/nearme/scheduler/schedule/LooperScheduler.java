package com.nearme.scheduler.schedule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nearme.scheduler.IResult;
import com.nearme.scheduler.IScheduler;

import java.util.concurrent.TimeUnit;

public class LooperScheduler implements IScheduler {

    private final Handler handler;

    /**
     * Constructs a scheduler bound to the given looper.
     *
     * @param looper the looper of this scheduler
     */
    public LooperScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    public LooperScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    /**
     * Returned when a cancelled worker refuses work; it reports cancelled at once, and cancel does
     * nothing.
     */
    static final class Unsubscribed implements IResult {

        @Override
        public void cancel() {

        }

        @Override
        public boolean isCanceled() {
            return true;
        }
    }

    /**
     * Task to be scheduled
     */
    static final class ScheduledAction implements Runnable, IResult {

        private final Runnable action;
        private final Handler handler;
        private volatile boolean unsubscribed;

        ScheduledAction(Runnable action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Errors go to the thread's uncaught exception handler instead of propagating out of
            // the handler's dispatch.
            try {
                action.run();
            } catch (Throwable e) {
                // hand the error to the current thread's uncaught exception handler
                final Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }

        @Override
        public void cancel() {
            // Flag set before removal, so isCanceled is true even if the action has already run.
            this.unsubscribed = true;
            //Removes all pending posts of this action that are waiting to be dispatched by this Handler.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isCanceled() {
            return unsubscribed;
        }
    }

    static class HandlerWorker extends Worker {

        private final Handler handler;
        /**
         * volatile so a cancel from another thread is seen by schedule.
         */
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void cancel() {
            unsubscribed = true;
            //Removes all pending posts of callbacks and sent messages whose obj is token.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isCanceled() {
            return unsubscribed;
        }

        @Override
        public IResult schedule(Runnable action) {
            return schedule(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public IResult schedule(Runnable action, long delayTime, TimeUnit unit) {
            // A cancelled worker accepts no more work.
            if (unsubscribed) {
                return new Unsubscribed();
            }

            ScheduledAction scheduledAction = new ScheduledAction(action, handler);
            // The message's callback is the ScheduledAction, so the handler runs it directly
            // instead of passing it to handleMessage.
            Message message = Message.obtain(handler, scheduledAction);
            /*
             * Arbitrary object to serve as the token used to cancel the delivery of this message.
             * Can be used with handler.removeCallbacksAndMessages method.
             * We will use this to identify a specific Worker and clear its queue.
             */
            message.obj = this;

            // unit must be non-null here.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));
            // Re-check after sending: a cancel between the first check and the send may have
            // cleared the queue before this message was in it.
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);
                return new Unsubscribed();
            }
            return scheduledAction;
        }
    }
}

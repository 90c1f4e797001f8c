package com.nearme.scheduler;

import java.util.concurrent.TimeUnit;

/**
 * A scheduler hands out workers; a worker runs actions now or after a delay.
 */
public interface IScheduler {

    Worker createWorker();

    /**
     * A Worker is itself an IResult, so cancelling it cancels the worker as a whole.
     */
    abstract class Worker implements IResult {

        public abstract IResult schedule(Runnable action);

        public abstract IResult schedule(Runnable action, long delayTime, TimeUnit unit);
    }
}

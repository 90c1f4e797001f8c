package com.nearme.scheduler;

/**
 * The handle of a scheduled task: lets the caller cancel it and ask whether it was cancelled.
 */
public interface IResult {

    void cancel();

    /**
     * Reports whether cancel has been called on this handle.
     */
    boolean isCanceled();
}

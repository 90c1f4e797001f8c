package com.heytap.smarthome.api.scheduler;

import java.util.concurrent.Executor;

/**
 * The threads a transaction can run on: io (network, disk), computation, and the main thread.
 */
public interface ISchedulers {

    /**
     * Each is a plain Executor passed to startTransaction.
     */
    Executor io();

    Executor computation();

    Executor mainThread();
}

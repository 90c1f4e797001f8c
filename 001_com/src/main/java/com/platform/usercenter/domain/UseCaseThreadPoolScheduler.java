/*
 * Runs use case work on a small thread pool and posts each result back to the main thread. execute
 * hands the runnable to the pool. onFail, onError and onResponse each wrap the callback call in a
 * Runnable posted to the main Looper, so callbacks run on the UI thread in posting order.
 */
package com.platform.usercenter.domain;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    /**
     * Bound to the main Looper, so posted callbacks do not run on pool threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Number of how many threads are kept in the pool
    public static final int POOL_SIZE = 2;
    // Max number of threads allowed in the pool
    public static final int MAX_POOL_SIZE = 4;
    // Timeout period for excess threads before they terminate
    public static final int TIMEOUT = 30;
    ThreadPoolExecutor mThreadPoolExecutor;

    public UseCaseThreadPoolScheduler() {
        // With 2 core threads busy, the next 2 tasks wait in the queue of capacity 2, and the
        // following 2 tasks start extra threads up to 4. A further task while all 4 threads are
        // busy and the queue is full is rejected with RejectedExecutionException. Extra threads
        // end after 30 idle seconds.
        mThreadPoolExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE,
                TIMEOUT, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(POOL_SIZE));
    }

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.Response> void onFail(int errorCode,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onFail(errorCode);
            }
        });
    }

    @Override
    public <V extends UseCase.Response> void onError(final UseCase.Error result,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError(result);
            }
        });
    }

    @Override
    public <V extends UseCase.Response> void onResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onSuccess(response);
            }
        });
    }
}

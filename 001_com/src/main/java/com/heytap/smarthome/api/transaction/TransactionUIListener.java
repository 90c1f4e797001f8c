package com.heytap.smarthome.api.transaction;

import android.os.Handler;
import android.os.Looper;

/**
 * A {@link TransactionListener} that hands the outcome on to the main thread.
 */
public abstract class TransactionUIListener<T> implements TransactionListener<T> {

    /**
     * One main-thread handler shared by all listeners.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onTransactionSucess(final int type, final int id, final int code, final T result) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onTransactionSuccessUI(type, id, code, result);
            }
        });
    }

    @Override
    public void onTransactionFailed(final int type, final int id, final int code, final Object failedReason) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onTransactionFailedUI(type, id, code, failedReason);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the UI callback runs before this returns. From any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * Empty defaults; subclasses override only what they need.
     */
    protected void onTransactionSuccessUI(int type, int id, int code, T result) {
    }

    protected void onTransactionFailedUI(int type, int id, int code, Object failedReason) {
    }
}

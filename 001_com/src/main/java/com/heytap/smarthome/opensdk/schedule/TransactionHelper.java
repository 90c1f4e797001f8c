/*
 * Starts a BaseTransaction on one of three schedulers supplied through SchedluleManager: io,
 * computation or the main thread. Each method fetches both collaborators on every call, which
 * triggers their lazy initialisation, and skips the start when either one is null.
 */
package com.heytap.smarthome.opensdk.schedule;

import com.heytap.smarthome.api.scheduler.ISchedulers;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.ITransactionManager;

public class TransactionHelper {
    private static volatile TransactionHelper mInstance;

    public static TransactionHelper getInstance() {
        if (mInstance == null) {
            synchronized (TransactionHelper.class) {
                if (mInstance == null) {
                    mInstance = new TransactionHelper();
                }
            }
        }
        return mInstance;
    }

    public void startIOActTransaction(BaseTransaction transaction) {
        ITransactionManager transactionManager = SchedluleManager.getInstance().getTransactionManager();
        ISchedulers scheduler = SchedluleManager.getInstance().getScheduler();
        // When either is null the transaction is dropped with no error and no callback to the
        // caller.
        if (transactionManager != null && scheduler != null) {
            // Only this method uses the io scheduler.
            transactionManager.startTransaction(transaction, scheduler.io());
        }
    }

    /**
     * Despite its name, this method runs the transaction on the computation scheduler, not io.
     */
    public void startIOTransaction(BaseTransaction transaction) {
        ITransactionManager transactionManager = SchedluleManager.getInstance().getTransactionManager();
        ISchedulers scheduler = SchedluleManager.getInstance().getScheduler();
        if (transactionManager != null && scheduler != null) {
            transactionManager.startTransaction(transaction, scheduler.computation());
        }
    }

    public void startMainTransaction(BaseTransaction transaction) {
        ITransactionManager transactionManager = SchedluleManager.getInstance().getTransactionManager();
        ISchedulers scheduler = SchedluleManager.getInstance().getScheduler();
        if (transactionManager != null && scheduler != null) {
            // Runs the transaction on the main-thread scheduler.
            transactionManager.startTransaction(transaction, scheduler.mainThread());
        }
    }
}

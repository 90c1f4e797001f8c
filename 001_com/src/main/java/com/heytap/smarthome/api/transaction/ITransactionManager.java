package com.heytap.smarthome.api.transaction;

import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

import java.util.concurrent.Executor;

public interface ITransactionManager {

    void startTransaction(BaseTransaction transaction, Executor scheduler);

    /**
     * Runs the transaction on the io scheduler.
     */
    default void startTransaction(BaseTransaction transaction) {
        // Takes the io executor from SchedluleManager, not from TransactionManager's own default
        // schedulers.
        startTransaction(transaction, SchedluleManager.getInstance().getScheduler().io());
    }
}

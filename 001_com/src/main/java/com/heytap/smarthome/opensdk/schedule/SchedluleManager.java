/*
 * Lazily fetches the scheduler and the transaction manager from TransactionManager and caches both
 * in one shared instance. Each getter calls init when its own field is null, and init assigns both
 * fields together, so the first call to either getter fills the other as well.
 */
package com.heytap.smarthome.opensdk.schedule;

import com.heytap.smarthome.api.scheduler.ISchedulers;
import com.heytap.smarthome.api.transaction.ITransactionManager;
import com.heytap.smarthome.api.transaction.TransactionManager;

public class SchedluleManager {
    private ISchedulers mIScheduler;
    private ITransactionManager mITransactionManager;

    private SchedluleManager() {
    }

    private static volatile SchedluleManager mInstance;

    public static SchedluleManager getInstance() {
        if (mInstance == null) {
            synchronized (SchedluleManager.class) {
                if (mInstance == null) {
                    mInstance = new SchedluleManager();
                }
            }
        }
        return mInstance;
    }

    public ISchedulers getScheduler() {
        if (mIScheduler == null) {
            init();
        }
        return mIScheduler;
    }

    public ITransactionManager getTransactionManager() {
        if (mITransactionManager == null) {
            init();
        }
        return mITransactionManager;
    }

    /**
     * Takes no lock and only reassigns both fields, so calling it again simply re-reads them from
     * TransactionManager.
     */
    public void init() {
        mIScheduler = TransactionManager.getScheduler();
        mITransactionManager = TransactionManager.getInstance();
    }
}

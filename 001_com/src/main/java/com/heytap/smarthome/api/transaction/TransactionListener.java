package com.heytap.smarthome.api.transaction;

/**
 * Receives the outcome of a {@link BaseTransaction}, on the thread the transaction ran on.
 */
public interface TransactionListener<T> {

    /**
     * Called from inside notifySuccess; it returns only after this method returns.
     */
    void onTransactionSucess(int type, int id, int code, T result);

    /**
     * failedReason may be null; the three-int notifyFailed always passes null.
     */
    void onTransactionFailed(int type, int id, int code, Object failedReason);
}

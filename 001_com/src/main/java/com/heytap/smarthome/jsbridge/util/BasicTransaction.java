/*
 * Delivers a transaction's success and failure results to the one TransactionListener set through
 * setListener, and serves as the base for the HTTP transactions that override onTask. Each notify
 * call hands the base class's type and id, plus the code and payload, to the listener. If the
 * transaction is cancelled or no listener is set, the result is dropped and only a debug line with
 * the object's hash is logged.
 */
package com.heytap.smarthome.jsbridge.util;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;

public class BasicTransaction extends BaseTransaction {
    private static String TAG = "BasicTransaction";
    private TransactionListener mTransactionListener;

    /**
     * compareTo reports every pair as equal, so nothing orders these transactions against each
     * other.
     */
    @Override
    public int compareTo(Object other) {
        return 0;
    }

    /**
     * The two trailing ints are ignored, and the failure is forwarded with a null reason.
     */
    @Override
    protected void notifyFailed(int code, int unused, int unused2) {
        this.notifyFailed(code, null);
    }

    @Override
    public void notifyFailed(int code, Object failedReason) {
        if (!this.isCancel()) {
            if (this.mTransactionListener != null) {
                this.mTransactionListener.onTransactionFailed(this.getType(), this.getId(), code, failedReason);
            } else {
                LogUtil.d(TAG, "notifyFailed listener is null, hash: " + Integer.toHexString(this.hashCode()));
            }
        } else {
            LogUtil.d(TAG, "notifyFailed isCancel, hash: " + Integer.toHexString(this.hashCode()));
        }

    }

    /**
     * Only the result and the last int reach the two-argument form; the two middle ints are
     * dropped.
     */
    @Override
    protected void notifySuccess(Object result, int unused, int unused2, int code) {
        this.notifySuccess(result, code);
    }

    @Override
    protected void notifySuccess(Object result, int code) {
        if (!this.isCancel()) {
            if (this.mTransactionListener != null) {
                this.mTransactionListener.onTransactionSucess(this.getType(), this.getId(), code, result);
            } else {
                LogUtil.d(TAG, "notifySuccess listener is null, hash: " + Integer.toHexString(this.hashCode()));
            }
        } else {
            LogUtil.d(TAG, "notifySuccess isCancel, hash: " + Integer.toHexString(this.hashCode()));
        }

    }

    /**
     * Returns null so a plain BasicTransaction does no work; subclasses override this with their
     * request logic.
     */
    @Override
    protected Object onTask() {
        return null;
    }

    @Override
    public void setListener(TransactionListener transactionlistener) {
        mTransactionListener = transactionlistener;
    }
}

/*
 * Abstract transaction base that carries a token string, set and read by callers, and passes its
 * constructor arguments on to BaseTransaction.
 */
package com.heytap.smarthome.domain.net.local;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;

public abstract class BaseTokenTransaction<T> extends BaseTransaction<T> {

    private String mToken;

    public BaseTokenTransaction() {
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Reports a not-logged-in state as a failure with code 0 and no payload.
     */
    public void notifyUnLogin() {
        notifyFailed(0, null);
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public BaseTokenTransaction(Context context) {
        super(context);
    }

    public BaseTokenTransaction(int workingThread, BaseTransaction.Priority priority) {
        super(workingThread, priority);
    }

    public BaseTokenTransaction(Context context, int workingThread, BaseTransaction.Priority priority) {
        super(context, workingThread, priority);
    }
}

/*
 * Extends BaseTransaction with a login token that subclasses pass to their request header builder.
 */
package com.smarthome.player.transaction;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;

public abstract class BTokenTransaction<T> extends BaseTransaction<T> {
    /**
     * Null until setToken is called.
     */
    private String mToken;

    public BTokenTransaction() {
    }

    public BTokenTransaction(int poolId, Priority priority) {
        super(poolId, priority);
    }

    public BTokenTransaction(Context context) {
        super(context);
    }

    public BTokenTransaction(Context context, int poolId, Priority priority) {
        super(context, poolId, priority);
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getToken() {
        return this.mToken;
    }

    /**
     * Reports a missing login as an ordinary failure, with code 0 and no detail object.
     */
    public void notifyUnLogin() {
        this.notifyFailed(0, null);
    }
}

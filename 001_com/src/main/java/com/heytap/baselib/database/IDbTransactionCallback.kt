package com.heytap.baselib.database

/** Work done inside one transaction of a [TapDatabase]; return true to commit it. */
interface IDbTransactionCallback {
    /**
     * Returning false or throwing rolls back everything done through [db]. An exception still
     * propagates.
     */
    fun onTransaction(db: ITapDatabase): Boolean
}

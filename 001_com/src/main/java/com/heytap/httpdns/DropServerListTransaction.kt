/*
 * Transaction callback that calls delete with an empty selection string on the ServerHostInfo
 * table and always returns true.
 */
package com.heytap.httpdns

import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.httpdns.serverHost.ServerHostInfo

class DropServerListTransaction:IDbTransactionCallback {
    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        tapDBBridge.delete("", ServerHostInfo::class.java)
        return true
    }
}

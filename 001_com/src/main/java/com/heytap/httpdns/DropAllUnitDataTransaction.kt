/*
 * Inside a database transaction callback, calls delete on the DomainUnitEntity table with an empty
 * selection string, then returns true.
 */
package com.heytap.httpdns

import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.httpdns.domainUnit.DomainUnitEntity

class DropAllUnitDataTransaction:IDbTransactionCallback {
    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        tapDBBridge.delete("", DomainUnitEntity::class.java)
        return true
    }
}

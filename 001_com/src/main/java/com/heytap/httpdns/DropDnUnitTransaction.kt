/*
 * Deletes DomainUnitEntity rows for one host inside a transaction, narrowing the match to a single
 * aug value when one is given.
 */
package com.heytap.httpdns

import android.database.DatabaseUtils
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.httpdns.domainUnit.DomainUnitEntity

class DropDnUnitTransaction(private val aug: String?, private val host: String):IDbTransactionCallback {
    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        // A null aug and an empty aug both take this branch, which removes every row of the host
        // whatever its aug.
        if (aug.isNullOrEmpty()) {
            tapDBBridge.delete(
                "host = " + DatabaseUtils.sqlEscapeString(host),
                DomainUnitEntity::class.java
            )
        } else {
            // Here aug is non-empty, and orEmpty only satisfies the nullable type. sqlEscapeString
            // quotes each value, so host a'b becomes 'a''b'.
            tapDBBridge.delete(
                "host=" + DatabaseUtils.sqlEscapeString(host) + " and aug=" + DatabaseUtils.sqlEscapeString(aug.orEmpty()),
                DomainUnitEntity::class.java
            )
        }
        return true
    }
}

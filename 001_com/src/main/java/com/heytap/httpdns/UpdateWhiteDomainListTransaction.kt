/*
 * Swaps the stored DomainWhiteEntity rows for dnList: a delete with an empty selection string,
 * then an insert-or-replace of the whole list.
 */
package com.heytap.httpdns

import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.httpdns.whilteList.DomainWhiteEntity

class UpdateWhiteDomainListTransaction(private val dnList: List<DomainWhiteEntity>): IDbTransactionCallback {

    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        tapDBBridge.delete(
            "",
            DomainWhiteEntity::class.java
        )

        // An empty dnList inserts nothing after the delete.
        tapDBBridge.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}

/*
 * Replaces a host's DomainUnitEntity rows with one new entity inside a transaction, and logs both
 * outcomes through the dao's logger.
 */
package com.heytap.httpdns

import android.database.DatabaseUtils
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.common.util.default_
import com.heytap.httpdns.domainUnit.DomainUnitEntity

class UpdateDnUnitSetTransaction(
    private val setInfo: DomainUnitEntity,
    private val host: String,
    private val dao: HttpDnsDao
) : IDbTransactionCallback {

    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        // The delete key comes from the constructor's host, not from a field of setInfo. When
        // default_ on aug gives an empty string, the delete widens to every row of that host.
        val ret = if (setInfo.aug.default_().isEmpty()) {
            tapDBBridge.delete(
                "host = " + DatabaseUtils.sqlEscapeString(host),
                DomainUnitEntity::class.java
            )
        } else {
            tapDBBridge.delete(
                "host=" + DatabaseUtils.sqlEscapeString(host) + " and aug=" + DatabaseUtils.sqlEscapeString(setInfo.aug.default_()),
                DomainUnitEntity::class.java
            )
        }
        val map = tapDBBridge.insert(
            listOf(setInfo),
            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
        )

        // Logs the delete result and only the first insert result; nothing is logged when logger
        // is null.
        dao.logger?.d("HttpDnsDao", "updateDnUnitSet del $setInfo: $ret and insertRet:${map?.firstOrNull()}")
        return true
    }
}

/*
 * Replaces the stored IpInfo rows for every host, carrier and dnsType key found in the given list,
 * all inside one transaction.
 */
package com.heytap.httpdns

import android.database.DatabaseUtils
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import okhttp3.httpdns.IpInfo

class InsertOrReplaceIpInfoTransaction(private val ipList: List<IpInfo>): IDbTransactionCallback {

    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        // All the deletes run before the single insert, so several entries sharing a key all
        // survive. The string template turns a null field into the text null, which then matches
        // 'null'.
        ipList.forEach { ip ->
            tapDBBridge.delete(
                "host = " + DatabaseUtils.sqlEscapeString("${ip.host}") +
                        " AND carrier = " + DatabaseUtils.sqlEscapeString("${ip.carrier}") +
                        " AND dnsType = " + DatabaseUtils.sqlEscapeString("${ip.dnsType}"),
                IpInfo::class.java
            )
        }
        tapDBBridge.insert(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}

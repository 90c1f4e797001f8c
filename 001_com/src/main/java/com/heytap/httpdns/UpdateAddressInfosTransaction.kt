/*
 * Rewrites the cached record for one host, carrier and dnsType key. Inside a single transaction,
 * the AddressInfo row is deleted and re-inserted, and then its IpInfo rows are deleted and
 * re-inserted. Both tables are matched with the same three-column selection.
 */
package com.heytap.httpdns

import android.database.DatabaseUtils
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.httpdns.dnsList.AddressInfo
import okhttp3.httpdns.IpInfo

class UpdateAddressInfosTransaction(private val addressInfo: AddressInfo) : IDbTransactionCallback {
    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        // 删除address表的数据
        tapDBBridge.delete(
            "host = " + DatabaseUtils.sqlEscapeString("${addressInfo.host}") +
                    " AND carrier = " + DatabaseUtils.sqlEscapeString("${addressInfo.carrier}") +
                    " AND dnsType = " + DatabaseUtils.sqlEscapeString("${addressInfo.dnsType}"),
            AddressInfo::class.java
        )
        tapDBBridge.insert(
            listOf(addressInfo),
            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
        )

        // 删除ip.list数据
        tapDBBridge.delete(
            "host = " + DatabaseUtils.sqlEscapeString("${addressInfo.host}") +
                    " AND carrier = " + DatabaseUtils.sqlEscapeString("${addressInfo.carrier}") +
                    " AND dnsType = " + DatabaseUtils.sqlEscapeString("${addressInfo.dnsType}"),
            IpInfo::class.java
        )
        // Because of the earlier delete, IPs missing from the new ipList are gone afterwards;
        // insert-or-replace alone would leave them behind.
        tapDBBridge.insert(addressInfo.ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        // Returns true whatever the delete and insert calls returned.
        return true
    }
}

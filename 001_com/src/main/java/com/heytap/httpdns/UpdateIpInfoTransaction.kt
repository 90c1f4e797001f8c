/*
 * Writes failure bookkeeping back to stored IpInfo rows inside one transaction, running one update
 * per list entry and logging each result.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.database.DatabaseUtils
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import okhttp3.httpdns.IpInfo

class UpdateIpInfoTransaction(private val ipList: List<IpInfo>, private val dao: HttpDnsDao) :
    IDbTransactionCallback {
    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        ipList.forEach { ipInfo ->
            val contentValues = ContentValues()
            // Only failCount, failTime and failMsg change; every other column keeps its stored
            // value.
            contentValues.put("failCount", ipInfo.failCount)
            contentValues.put("failTime", ipInfo.failTime)
            contentValues.put("failMsg", ipInfo.failMsg)
            // A row matches only when all six key columns equal the entry's values as quoted text.
            // For example, port 443 is compared as '443' and a null field as 'null'. When nothing
            // matches, no row changes and only the log shows it.
            val ret2 = tapDBBridge.update(
                contentValues,
                "host = " + DatabaseUtils.sqlEscapeString("${ipInfo.host}") +
                        " AND carrier = " + DatabaseUtils.sqlEscapeString("${ipInfo.carrier}") +
                        " AND dnsType = " + DatabaseUtils.sqlEscapeString("${ipInfo.dnsType}") +
                        " AND ip = " + DatabaseUtils.sqlEscapeString("${ipInfo.ip}") +
                        " AND port = " + DatabaseUtils.sqlEscapeString("${ipInfo.port}") +
                        " AND dn_unit_set = " + DatabaseUtils.sqlEscapeString("${ipInfo.dnUnitSet}"), IpInfo::class.java
            )
            dao.logger?.v("HttpDnsDao", "updateIpInfo ${ipInfo} result $ret2")
        }
        // Returns true even when every update matched no rows.
        return true
    }
}

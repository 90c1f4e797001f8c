/*
 * Replaces the server host rows for one preset host with a new list, setting each entry's carrier
 * before the insert.
 */
package com.heytap.httpdns

import android.database.DatabaseUtils
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.common.util.default_
import com.heytap.httpdns.serverHost.ServerHostInfo

class UpdateServerHostListTransaction(
    private val presetHost: String,
    private val list: List<ServerHostInfo>,
    private val carrier: String?
) : IDbTransactionCallback {
    override fun onTransaction(tapDBBridge: ITapDatabase): Boolean {
        // Rows are selected by presetHost only, so rows belonging to other preset hosts stay
        // untouched.
        tapDBBridge.delete(
            "presetHost = " + DatabaseUtils.sqlEscapeString(presetHost),
            ServerHostInfo::class.java
        )
        list.forEach {
            // Changes the caller's objects in place; every entry gets the same default_ result of
            // carrier.
            it.carrier = carrier.default_()
        }
        tapDBBridge.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }

}

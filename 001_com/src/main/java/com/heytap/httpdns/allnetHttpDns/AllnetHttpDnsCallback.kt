package com.heytap.httpdns.allnetHttpDns

import android.content.Context

/** The app's hook into the all-net httpdns: whether a request must skip httpdns, and the result of a lookup's connection. */
interface AllnetHttpDnsCallback {
    /**
     * Returning true makes this request skip httpdns; every argument may be null.
     */
    fun forbidHttpdns(context: Context?, host: String?, port: Int?, url: String?): Boolean

    fun onAllnetHttpDnsStat(
        context: Context?, url: String, ip: String, socketSucc: Boolean, tlsSucc: Boolean, msg: String
    )
}

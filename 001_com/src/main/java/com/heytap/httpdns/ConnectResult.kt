package com.heytap.httpdns

/** How a connection to a resolved address went: socket connected, TLS done, and why not. */
data class ConnectResult(var socketSucc: Boolean = false, var tlsSucc: Boolean = false, var msg: String? = null)

package com.heytap.httpdns

/** How a connection to a resolved address went: socket connected, TLS done, and why not. */
data class ConnectResult(val socketSucc: Boolean, val tlsSucc: Boolean, val msg: String? = null)

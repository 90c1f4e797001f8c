package com.heytap.common.bean

/** The parts of a url the network SDKs use. */
data class UrlInfo(val scheme: String, val host: String, val port: Int, val path: String)

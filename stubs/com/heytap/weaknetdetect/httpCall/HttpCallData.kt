// Stand-in for com.heytap.weaknetdetect.httpCall.HttpCallData of the HeyTap weak-network detection SDK (not in the
// source, served by no registry): the outcome of one HTTP call.
package com.heytap.weaknetdetect.httpCall

data class HttpCallData(
    val callSuccess: Boolean, val dnsSuccess: Boolean, val connectSuccess: Boolean, val connectFailReason: String,
    val connectCostTime: Long, val lossRate: Double, val rtt: Int
)

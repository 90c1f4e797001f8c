// Stand-in for com.heytap.weaknetdetect.httpCall.HttpCall of the HeyTap weak-network detection SDK (not in the
// source, served by no registry): takes the score of a call; the SDK is not initialised here.
package com.heytap.weaknetdetect.httpCall

object HttpCall {
    @JvmStatic
    fun setHttpCallScore(data: HttpCallData) {
    }
}

/*
 * Appends "ClassName:message" for a failed stream to the call stat's error text, after any earlier
 * text; it does nothing without a stat.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.util.CallExtFunc

import okhttp3.Call
import okhttp3.OkHttpClient

object ExceptionStub {
    @JvmStatic
    fun httpStreamFailed(client: OkHttpClient, call: Call, e: Exception) {
        CallExtFunc.getCallStat(call)?.apply {
            this.httpStat.errorMessage.append(e.javaClass.name).append(":")
                .append(e.message)
        }
    }
}

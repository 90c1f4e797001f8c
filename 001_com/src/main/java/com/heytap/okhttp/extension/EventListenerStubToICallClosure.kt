/*
 * Adapts an okhttp Call to ICall by reading tags from the call's request.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.ICall

import okhttp3.Call

class EventListenerStubToICallClosure(private val call: Call) : ICall {
    override fun <T> tag(type: Class<out T>): T? {
        return call.request().tag(type)
    }
}

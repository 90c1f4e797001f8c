// Stand-in for com.heytap.nearx.taphttp.core.HeyCenter of the HeyTap TapHttp core (not in the first commit, served
// by no registry): the registry of services the network SDKs share (url parser, request handler, apk info, ...),
// filled by the okhttp extension's HeyCenterHelper at start.
package com.heytap.nearx.taphttp.core

import java.util.concurrent.ConcurrentHashMap

class HeyCenter {
    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any>()

        @JvmStatic
        fun <T : Any> addService(type: Class<T>, service: T) {
            services[type] = service
        }

        @JvmStatic
        fun <T> getService(type: Class<T>): T? = type.cast(services[type])
    }
}

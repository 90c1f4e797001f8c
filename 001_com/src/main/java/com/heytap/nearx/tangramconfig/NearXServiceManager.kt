package com.heytap.nearx.tangramconfig

import java.util.concurrent.ConcurrentHashMap

/** The components registered with a config control, by their type. */
internal class NearXServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> registerService(clazz: Class<T>, impl: T) {
        // A null impl is dropped, since ConcurrentHashMap accepts no null values.
        impl?.let { services[clazz] = it }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
}

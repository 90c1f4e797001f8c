/*
 * Resolves the config info pair for a service class and caches it. It uses the parser registered
 * for that class, or the default parser when none is registered.
 */
package com.heytap.nearx.cloudconfig.api

import java.util.concurrent.ConcurrentHashMap

class ConfigParserFactory : ConfigParser {

    private val parsers = linkedMapOf<Class<*>, ConfigParser>()
    private val configServiceCache = ConcurrentHashMap<Class<*>, Pair<String, Int>>()
    override fun configInfo(service: Class<*>): Pair<String, Int> {

        return if (configServiceCache.containsKey(service)) {
            configServiceCache[service]!!
        } else {
            val helper = parsers[service] ?: ConfigParser.defaultParser()
            val info = helper.configInfo(service)
            configServiceCache[service] = info
            info
        }
    }

    fun clear() {
        configServiceCache.clear()
    }

    /**
     * The first registration for a class wins, and a null parser registers the default. A class
     * that has already been looked up keeps its cached info until clear is called.
     */
    fun register(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        clazz.filter {
            !parsers.containsKey(it)
        }.forEach {
            parsers[it] = parser ?: ConfigParser.defaultParser()
        }
    }

}

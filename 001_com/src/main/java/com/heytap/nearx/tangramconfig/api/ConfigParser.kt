package com.heytap.nearx.tangramconfig.api

/** Gives a config service class its config code and type (1 database, 2 file, 3 plugin). */
interface ConfigParser {
    fun configInfo(service: Class<*>): Pair<String, Int>

    companion object {
        @JvmField
        val DEFAULT: ConfigParser = object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> {
                // A service without @Config fails at once, rather than later with no config code.
                val config = service.getAnnotation(com.heytap.nearx.tangramconfig.anotation.Config::class.java)
                    ?: throw IllegalArgumentException("make sure you have set annotation @Config on $service")
                // The type defaults to 1, database, when @Config leaves it out.
                return config.configCode to config.type
            }
        }
    }
}

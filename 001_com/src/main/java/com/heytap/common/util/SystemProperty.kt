package com.heytap.common.util

/** Reads Android system properties (android.os.SystemProperties, hidden API) by reflection. */
object SystemProperty {
    /**
     * Any reflection failure, such as a blocked hidden API, returns def.
     */
    @JvmStatic
    fun get(key: String, def: String = ""): String = try {
        val clazz = Class.forName("android.os.SystemProperties")
        (clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, def) as? String) ?: def
    } catch (e: Throwable) {
        def
    }
}

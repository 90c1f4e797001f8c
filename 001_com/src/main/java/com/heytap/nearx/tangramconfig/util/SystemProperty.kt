package com.heytap.nearx.tangramconfig.util

/** Reads a system property through android.os.SystemProperties; null where it can't be read. */
object SystemProperty {
    fun get(key: String): String? = try {
        // Read by reflection; any failure, including a missing class or method, gives null.
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Throwable) {
        null
    }
}

package com.heytap.baselib.utils

import java.security.MessageDigest

/** MD5 digests as lower-case hex. */
object MD5 {
    @JvmStatic
    fun md5(text: String?): String? {
        // Null in gives null out. A failure also gives null, unlike the cloudctrl md5, which
        // returns "".
        if (text == null) return null
        return try {
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}

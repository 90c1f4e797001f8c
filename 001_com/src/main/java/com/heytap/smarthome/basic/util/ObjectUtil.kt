/*
 * Equality helpers where a null first argument gives false, even if both are null.
 */
package com.heytap.smarthome.basic.util

object ObjectUtil {
    @JvmStatic
    fun equals(str1: String?, str2: String?): Boolean {
        return str1?.equals(str2) ?: false
    }

    @JvmStatic
    fun equals(byte1: Byte?, byte2: Byte?): Boolean {
        return byte1?.equals(byte2) ?: false
    }
}

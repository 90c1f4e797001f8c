package com.heytap.store.product.businessbase.util

/** Lenient number parsing of the product pages: a default instead of an exception. */
object DataParserUtil {
    @JvmStatic
    fun parseLong(input: String?, defaultValue: Long): Long = input?.trim()?.toLongOrNull() ?: defaultValue

    @JvmStatic
    fun parseInt(input: String?, defaultValue: Int): Int = input?.trim()?.toIntOrNull() ?: defaultValue

    @JvmStatic
    fun parseDouble(input: String?, defaultValue: Double): Double = input?.trim()?.toDoubleOrNull() ?: defaultValue
}

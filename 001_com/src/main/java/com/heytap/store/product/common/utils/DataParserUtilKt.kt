/*
 * Parses a nullable string to Long, falling back to defaultValue on null.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.util.DataParserUtil

fun String?.parseLong(defaultValue: Long = 0L): Long {
    return this?.let { DataParserUtil.parseLong(it, defaultValue) } ?: defaultValue
}

package com.heytap.nearx.tangramconfig.util

import java.security.MessageDigest

/** Hex MD5 of the string; empty when digesting fails. */
fun String.md5(): String = try {
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    ""
}

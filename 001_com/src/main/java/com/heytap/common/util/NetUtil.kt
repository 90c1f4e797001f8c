package com.heytap.common.util

import java.net.InetAddress
import java.security.MessageDigest

/** The MD5 of the text, in lower-case hex (the all-net httpdns signs its requests with it). */
fun String.calcMD5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

fun isIpv4(ip: String?): Boolean = ip != null && IPV4.matches(ip)

fun isValidIpv6(ip: String?): Boolean {
    if (ip.isNullOrEmpty() || !ip.contains(':')) return false
    val text = ip.removePrefix("[").removeSuffix("]")
    // The characters are checked first, so only literal-looking text reaches
    // InetAddress.getByName.
    if (!text.all { it.isDigit() || it in 'a'..'f' || it in 'A'..'F' || it == ':' || it == '.' }) return false
    return try {
        InetAddress.getByName(text) is java.net.Inet6Address
    } catch (e: Exception) {
        false
    }
}

fun isValidIP(ip: String?): Boolean = isIpv4(ip) || isValidIpv6(ip)

/** The four bytes of a dotted IPv4 address. */
fun textToByteV4(ip: String): ByteArray = ip.split(".").map { it.toInt().toByte() }.toByteArray()

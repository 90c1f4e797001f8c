package com.oplus.nearx.track.internal.ext

/** The bytes as lower-case hex text, two digits a byte. */
internal fun ByteArray.convertToHexString(): String = joinToString("") { "%02x".format(it) }

package com.oplus.nearx.track.internal.ext

import android.util.Base64

/** Decodes a Base64 text (the SDK keeps its brand and property names so). */
fun base64Decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT))

/** Lower-case hex of the bytes. */
fun ByteArray.convertToHexString(): String {
  val sb = StringBuilder(size * 2)
  for (b in this) {
    sb.append(Character.forDigit(b.toInt() shr 4 and 0xF, 16)).append(Character.forDigit(b.toInt() and 0xF, 16))
  }
  return sb.toString()
}

/*
 * AES helpers over byte arrays: getAES encrypts with a fresh random 16-byte IV and returns the
 * ciphertext paired with that IV as hex, while getAESDecode reverses it given the IV bytes. Both
 * derive the key the same way, log and return null on any cipher exception, and the named wrappers
 * fix the transformation.
 */
package com.oplus.nearx.track.internal.ext

import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal fun ByteArray.byteMerger(byte: ByteArray): ByteArray? {
  // The result holds this array's bytes followed by byte's; e.g. [1,2] merged with [3] gives
  // [1,2,3].
  val bytes = ByteArray(size + byte.size)
  System.arraycopy(this, 0, bytes, 0, size)
  System.arraycopy(byte, 0, bytes, size, byte.size)
  return bytes
}

internal fun ByteArray.getAES(key: String, transformation: String): Pair<ByteArray, String>? {
  if (key.isNotEmpty() && this.isNotEmpty()) {
    return try {
      val cipher = Cipher.getInstance(transformation)
      val rawKey = key.toByteArray()
      // Key bytes are truncated or zero-padded to exactly 16, giving AES-128; a 20-byte key keeps
      // its first 16 bytes, and a 5-byte key gets 11 zero bytes appended.
      val bytes = ByteArray(16)
      for (i in 0 until rawKey.size.coerceAtMost(16)) {
        bytes[i] = rawKey[i]
      }
      val keySpec = SecretKeySpec(bytes, "AES")
      val ivBytes = ByteArray(16).apply {
        SecureRandom().nextBytes(this)
      }
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(ivBytes))
      cipher.doFinal(this) to ivBytes.convertToHexString()
    } catch (e: Exception) {
      logger.e("TrackExt", "getAES， ${e.getStackMsg()}")
      null
    }
  } else {
    // An empty key or input returns an empty ciphertext and an empty IV rather than null, so null
    // signals only a cipher failure.
    return ByteArray(0) to ""
  }
}

internal fun ByteArray.getAESDecode(key: String, transformation: String, iv: ByteArray?): ByteArray? {
  if (key.isNotEmpty() && this.isNotEmpty()) {
    return try {
      val cipher = Cipher.getInstance(transformation)
      val rawKey = key.toByteArray()
      val bytes = ByteArray(16)
      val end = if (rawKey.size < 16) rawKey.size else 16
      for (i in 0 until end) {
        bytes[i] = rawKey[i]
      }
      val keySpec = SecretKeySpec(bytes, "AES")
      // Without an explicit IV the padded key bytes are used as IV
      val ivBytes = iv ?: bytes
      cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(ivBytes))
      cipher.doFinal(this)
    } catch (e: Exception) {
      logger.e("TrackExt", "getAESDecode， ${e.getStackMsg()}")
      null
    }
  } else {
    return ByteArray(0)
  }
}

internal fun ByteArray.getAESDecodeWithCBCPKCS5Padding(key: String, iv: ByteArray?) =
  getAESDecode(key, "AES/CBC/PKCS5Padding", iv)

internal fun ByteArray.getAESDecodeWithCTRNoPadding(key: String, iv: ByteArray?) =
  getAESDecode(key, "AES/CTR/NoPadding", iv)

internal fun ByteArray.getAESWithCBCPKCS5Padding(key: String) =
  getAES(key, "AES/CBC/PKCS5Padding")

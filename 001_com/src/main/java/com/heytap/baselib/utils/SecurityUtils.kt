package com.heytap.baselib.utils

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/** Signature checks of downloaded config files. */
object SecurityUtils {
    object ECDSA {
        /** Whether [signature] (DER) signs [data] with SHA256withECDSA under the X.509 public key given in hex. */
        @JvmStatic
        fun verify(data: ByteArray, signature: ByteArray, publicKeyHex: String): Boolean = try {
            // Two hex digits per byte. An odd trailing digit is dropped, and a non-hex digit
            // throws.
            val keyBytes = ByteArray(publicKeyHex.length / 2) { i -> publicKeyHex.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(keyBytes))
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(key)
                update(data)
                verify(signature)
            }
        } catch (e: Exception) {
            // Every failure counts as an invalid signature: a bad key, a malformed signature or a
            // missing algorithm.
            false
        }
    }
}

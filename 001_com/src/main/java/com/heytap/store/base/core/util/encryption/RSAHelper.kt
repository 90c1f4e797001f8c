package com.heytap.store.base.core.util.encryption

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** RSA (PKCS1) encryption with the server's public key (Base64 X.509), Base64 out; empty when the key is unusable. */
object RSAHelper {

    @JvmStatic
    fun encryptByPublicKey(data: String, publicKey: String): String {
        return try {
            // DEFAULT decoding also accepts line breaks in the key text.
            val spec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))
            val key = KeyFactory.getInstance("RSA").generatePublic(spec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // PKCS1 takes at most the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit
            // key; longer UTF-8 data fails and gives "".
            Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }
}

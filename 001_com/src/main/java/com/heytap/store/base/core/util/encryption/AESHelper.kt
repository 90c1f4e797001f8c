package com.heytap.store.base.core.util.encryption

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES (CBC, PKCS5; the key's first 16 bytes as IV) of the address data, Base64; what can't be decrypted comes back as it is. */
object AESHelper {

    private fun cipher(mode: Int, key: String): Cipher {
        // The key's UTF-8 bytes are used as the AES key itself, so they must be 16, 24 or 32
        // bytes; any other length fails in init and the data comes back unchanged.
        val k = key.toByteArray(Charsets.UTF_8)
        val iv = ByteArray(16)
        // The IV is the first 16 bytes of the key.
        System.arraycopy(k, 0, iv, 0, minOf(16, k.size))
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(k, "AES"), IvParameterSpec(iv))
        }
    }

    @JvmStatic
    fun encrypt(data: String, key: String): String {
        // Empty data or key is returned as it is.
        if (data.isEmpty() || key.isEmpty()) return data
        return try {
            // NO_WRAP: the Base64 comes out as one line.
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            data
        }
    }

    @JvmStatic
    fun decrypt(data: String, key: String): String {
        if (data.isEmpty() || key.isEmpty()) return data
        return try {
            String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            // Input that is not Base64 or does not decrypt comes back unchanged, so the result may
            // be the input itself.
            data
        }
    }
}

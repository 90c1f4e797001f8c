/*
 * Holds the settings a connection client reads (credentials, keys, timeouts, message limits,
 * region and registration path) and the cipher used on identifying fields. It also acts as a
 * key-value store by forwarding every IKv call to kvConfig. Retry and resend limits are fixed
 * getters, not constructor values.
 */
package com.heytap.connect.config

import com.heytap.connect.api.IKv
import com.heytap.connect.api.message.MessageCipher

data class TapConnectConfig @JvmOverloads constructor(val packageName: String = "",
                                                      val user: String? = null,
                                                      val password: String? = null,
                                                      val sdkVersion: String,
                                                      val aesKey: String? = null,
                                                      val apiKey: String? = null,
                                                      val apiSecret: String? = null,
                                                      val metadata: String? = null,
                                                      val hasMaxMsgId: Boolean = true,
                                                      val keepLiveSeconds: Int = 10 * 60,
                                                      val maxBytesInMessage: Int = 8092,
                                                      val hasMessageAck: Boolean = true,
                                                      val hasTimeOut: Boolean = false,
                                                      val connectTimeOut: Int = 30 * 1000,
                                                      val appKey: String,
                                                      val appSecret: String,
                                                      val regionCode: String = "CN",
                                                      val registerPath: String,
                                                      private val kvConfig: IKv = IKv.DEFAULT,
                                                      private val cipher: MessageCipher = MessageCipher.DEFAULT,
                                                      private val needCancelTaskWhileCloseConnection: Boolean = false)
    : IKv by kvConfig {
    // Returns the constructor value unchanged, so with the default it gives 30 * 1000 = 30000.
    val connectTimeout: Int
        get() = connectTimeOut

    val connectRetryCount: Int
        get() = 5

    val resendCount: Int
        get() = 3

    // 30 * 1000 is computed as an Int and widened to the Long 30000.
    val resendInterval: Long
        get() = 30 * 1000

    // Both null and an empty string count as absent, so each of these checks returns false for
    // either.
    fun hasUser() = !user.isNullOrEmpty()

    fun hasPassword() = !password.isNullOrEmpty()

    fun hasAesKey() = !aesKey.isNullOrEmpty()

    fun hasApiKey() = !apiKey.isNullOrEmpty()

    fun hasApiSecret() = !apiSecret.isNullOrEmpty()

    fun encryptPackage() = cipher.encrypt(packageName)

    // A null metadata gives "" without calling the cipher, while an empty string is still passed
    // to the cipher.
    fun encryptMetaData() = metadata?.let { cipher.encrypt(it) } ?: ""

    fun encryptUserName() = user?.let { cipher.encrypt(it) } ?: ""

}

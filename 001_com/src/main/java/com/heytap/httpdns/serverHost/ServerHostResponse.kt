package com.heytap.httpdns.serverHost

import android.util.Base64
import com.heytap.baselib.net.IResponse
import com.heytap.common.Logger
import com.heytap.httpdns.env.EnvironmentVariant
import java.security.MessageDigest

/** An httpdns server's answer: its text, whether it is usable, its headers and a message saying why not. */
class ServerHostResponse(
    val bodyText: String?,
    val success: Boolean,
    val header: Map<String, String>?,
    val msg: String?
) {
    companion object {
        /**
         * Usable when the server answered 200 and, where [checkSign], its body carries the signature header
         * (Base64 of the body's SHA-256; the maker's signing key is not in the source).
         */
        fun checkResponseValid(
            tag: String,
            originUrl: String,
            response: IResponse?,
            checkSign: Boolean,
            env: EnvironmentVariant,
            logger: Logger?
        ): ServerHostResponse {
            // A missing response gives an unusable answer instead of throwing.
            if (response == null) {
                return ServerHostResponse(null, false, null, "response is null")
            }
            // Decoded before the code check, so a failed answer still keeps its text.
            val body = response.body?.toString(Charsets.UTF_8)
            if (response.code != 200) {
                logger?.w(tag, "$originUrl answered ${response.code} ${response.message}")
                return ServerHostResponse(body, false, response.header, "code ${response.code}")
            }
            if (checkSign) {
                // A missing header gives null, which fails the comparison.
                val sign = response.header[ServerConstants.SecuritySign.SIGNATURE_HEADER]
                val expected = Base64.encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(response.body ?: ByteArray(0)), Base64.NO_WRAP
                )
                // The header must equal the unwrapped Base64 of the body's SHA-256 exactly, case
                // included.
                if (sign != expected) {
                    logger?.w(tag, "$originUrl signature check failed")
                    return ServerHostResponse(body, false, response.header, "signature check failed")
                }
            }
            return ServerHostResponse(body, true, response.header, "success")
        }
    }
}

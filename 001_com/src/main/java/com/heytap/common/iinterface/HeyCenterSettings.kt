@file:JvmName("HeyCenterSettings")
package com.heytap.common.iinterface

import com.heytap.nearx.taphttp.core.HeyCenter

/** The user agent a client's requests carry when they set none. */
fun HeyCenter.setDefaultUserAgent(userAgent: String) {
    // This sets a client-wide property, so the last call wins.
    defaultUserAgent = userAgent
}

/** Told of exceptions the client's SDKs caught. */
fun HeyCenter.setUnexpectedCallback(callback: (String, Throwable) -> Unit) {
    unexpectedCallback = callback
}

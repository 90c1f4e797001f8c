/*
 * Carries QUIC settings; a maxIdleTime of zero or less keeps the Config's own idle timeout.
 */
package com.heytap.okhttp.extension.api

data class QuicConfig @JvmOverloads constructor(val maxIdleTime: Int = 0,
                                                val hostVerify: Boolean = true,
                                                val keepAliveUdpPing: Long = 10 * 1000)

/*
 * Turns the stored QUIC config into connection decisions: each method asks HeyCenter for a
 * QuicConfigLogic service, reads its cached entity, and falls back to a default when the center,
 * context, service or entity is missing. An entity with enable 0 counts as absent, so every flag
 * reads false and the stream limit is 1.
 */
package com.heytap.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter

object QuicConfig {
    const val quicConfig = "QuicConfig"
    const val MAX_STREAMS_DEFAULT = 1

    /**
     * Returns max_concurrent_streams clamped to at least 1; for example 0 or -3 yields 1, while 8
     * yields 8.
     */
    fun getMaxConcurrentStreams(heyCenter: HeyCenter?): Int {
        heyCenter ?: return MAX_STREAMS_DEFAULT
        HeyCenter.getService(QuicConfigLogic::class.java)?.run {
            val quicConfigEntity = quicConfigEntity(heyCenter.context, heyCenter.logger)
            quicConfigEntity?.run {
                return if (enable == 0) {
                    MAX_STREAMS_DEFAULT
                } else if (max_concurrent_streams >= MAX_STREAMS_DEFAULT) {
                    max_concurrent_streams
                } else {
                    MAX_STREAMS_DEFAULT
                }
            }
        }

        return MAX_STREAMS_DEFAULT
    }

    /**
     * True only when the config is enabled and is_closed_quic is exactly 1; any other value, such
     * as 2, reads as false.
     */
    fun isClosedQuic(context: Context?, logger: Logger): Boolean {
        context ?: return false
        HeyCenter.getService(QuicConfigLogic::class.java)?.run {
            val quicConfigEntity = quicConfigEntity(context, logger)
            quicConfigEntity?.run {
                return if (enable == 0) {
                    false
                } else is_closed_quic == 1
            }
        }
        return false
    }

    fun isClosedReuse(context: Context?, logger: Logger): Boolean {
        context ?: return false
        HeyCenter.getService(QuicConfigLogic::class.java)?.run {
            val quicConfigEntity = quicConfigEntity(context, logger)
            quicConfigEntity?.run {
                return if (enable == 0) {
                    false
                } else is_closed_reuse == 1
            }
        }
        return false
    }

    fun isCloseZeroRtt(context: Context?, logger: Logger): Boolean {
        context ?: return false
        HeyCenter.getService(QuicConfigLogic::class.java)?.run {
            val quicConfigEntity = quicConfigEntity(context, logger)
            quicConfigEntity?.run {
                return if (enable == 0) {
                    false
                } else is_close_0rtt == 1
            }
        }
        return false
    }
}

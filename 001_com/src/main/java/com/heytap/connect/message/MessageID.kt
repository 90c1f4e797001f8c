/*
 * Generates message ids as random UUID strings.
 */
package com.heytap.connect.message

import java.util.UUID

object MessageID {

    @JvmStatic
    internal fun newMessageId(): String = UUID.randomUUID().toString()
}

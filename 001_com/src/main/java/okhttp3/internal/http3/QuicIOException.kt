/*
 * IOException subtype that wraps QUIC connect and stream-open failures here.
 */
package okhttp3.internal.http3

import java.io.IOException

open class QuicIOException : IOException {
    constructor(msg: String) : super(msg)
    constructor(cause: Throwable?) : super(cause)
}

/*
 * Unchecked exception for QUIC errors, built from a message or cause.
 */
package okhttp3.internal.http3

open class QuicException : RuntimeException {
    constructor(msg: String) : super(msg)
    constructor(cause: Throwable) : super(cause)
}

/*
 * Runnable that frees the native stream handle through QuicHelper.destructStream.
 */
package okhttp3.internal.http3

import com.heytap.nearx.net.quic.QuicHelper

internal class StreamDestructor(private val stream: Long) : Runnable {

    override fun run() {
        QuicHelper.destructStream(stream)
    }
}

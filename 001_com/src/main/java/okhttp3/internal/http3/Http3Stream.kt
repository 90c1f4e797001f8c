/*
 * Wraps one QUIC stream handle, held as a Long, as an HTTP/3 exchange with a header reader, an
 * okio Source for the response body and an okio Sink for the request body. Each blocking step
 * calls QuicHelper with the stream handle and a millisecond timeout. Each catch block turns QUIC
 * exceptions into okhttp types. A shutdown becomes ConnectionShutdownException and a reset becomes
 * StreamResetException. Timeout, protocol and socket failures become QuicTimeoutRetryException
 * with QUIC_TIMEOUT. Closing the sink sends the fin flag that ends the request body.
 */
package okhttp3.internal.http3

import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okio.AsyncTimeout
import okio.Buffer
import okio.Sink
import okio.Source
import okio.Timeout

class Http3Stream internal constructor(
    private val connection: Http3Connection,
    @RustObject private val stream: Long,
    private val outFinished: Boolean,
    private val readTimeoutMillis: Int,
    private val writeTimeoutMillis: Int
) {

    private val source = FramingSource()
    private val sink = FramingSink()
    private val readTimeout = StreamTimeout()
    private val writeTimeout = StreamTimeout()

    @Throws(IOException::class)
    fun cancel() {
        // Resets the stream through QuicHelper and changes no local flag, so the source and sink
        // keep their own finished and closed state.
        QuicHelper.rstStream(stream, 256L)
    }


    /**
     * Returns the single FramingSink made with this stream, so every caller shares its buffer and
     * closed state.
     */
    fun sink(): Sink {
        return sink
    }

    fun source(): Source {
        return source
    }

    @Throws(IOException::class)
    fun takeHeaders(): Map<String, String> {
        try {
            // A reset while waiting for headers maps to REFUSED_STREAM, while a reset during body
            // reads or writes maps to CANCEL.
            return QuicHelper.readResponseHeaders(stream, readTimeoutMillis)
        } catch (e: QuicConnectionShutdownException) {
            throw ConnectionShutdownException().apply { initCause(e) }
        } catch (e: QuicStreamResetException) {
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch(e: QuicSocketTimeoutException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
        } catch(e: QuicProtocolException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
        } catch (e: QuicSocketException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
        }
    }

    private inner class FramingSource : Source {

        /**
         * A 256 KiB direct buffer reused for every native read; each chunk is copied into the
         * caller's Buffer before the next read clears it.
         */
        private val readBuffer = ByteBuffer.allocateDirect(256 * 1024)
        var finished: Boolean = false
        private var closed: Boolean = false

        override fun close() {
            closed = true
            readBuffer.clear()
        }

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            // This is checked before finished, so reading after close throws even when the body
            // has already ended.
            if (closed) throw IOException("stream closed")
            if (finished) return -1L

            var totalRead = 0L
            // Keeps calling the native read until byteCount bytes are counted or the body ends, so
            // one call can block across several chunks.
            while (totalRead < byteCount) {
                readBuffer.clear()
                val length: Int
                try {
                    length = QuicHelper.readResponseBody(stream, readBuffer, readTimeoutMillis)
                } catch (e: QuicConnectionShutdownException) {
                    throw ConnectionShutdownException().apply { initCause(e) }
                } catch (e: QuicStreamResetException) {
                    throw StreamResetException(ErrorCode.CANCEL)
                } catch(e: QuicSocketTimeoutException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
                } catch(e: QuicProtocolException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
                } catch (e: QuicSocketException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
                }

                // -1 marks the end of the response body
                if (length == -1) {
                    finished = true
                    break
                } else {
                    totalRead += length
                    // Sets the limit to the chunk length and the position to 0, so sink.write
                    // copies exactly the new bytes; for example, a length of 1200 copies bytes 0
                    // to 1199.
                    readBuffer.limit(length).rewind()
                    sink.write(readBuffer)
                }
            }
            return totalRead
        }

        override fun timeout(): Timeout = readTimeout
    }

    private inner class FramingSink : Sink {

        private val writeBuffer = ByteBuffer.allocateDirect(8192)
        /**
         * Starts true when the stream was created with its output already finished; then write and
         * flush do nothing and close sends no fin.
         */
        var finished: Boolean = outFinished
        private var closed: Boolean = false

        init {
            // rewind then flip leaves both position and limit at 0, so a flush before any write
            // sends zero bytes.
            writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            if (finished) return

            var totalWritten = 0L
            // For example, a byteCount of 20000 is sent as chunks of 8192, 8192 and 3616 bytes,
            // each through emit.
            while (totalWritten < byteCount) {
                writeBuffer.clear()
                val read = source.read(writeBuffer)
                // flip sets the limit to the number of bytes copied in, which emit passes as the
                // send length.
                writeBuffer.flip().rewind()
                if (read <= 0) break
                emit()
                totalWritten += read
            }
        }

        @Throws(IOException::class)
        private fun emit() {
            // Any write or flush after close fails here, before the native send.
            if (closed) throw IOException("stream closed")
            try {
                // fin is false so the stream stays open for more body data; only close sets it.
                QuicHelper.sendRequestBody(stream, writeBuffer, writeBuffer.limit(), false, writeTimeoutMillis)
            } catch (e: QuicConnectionShutdownException) {
                throw ConnectionShutdownException().apply { initCause(e) }
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.CANCEL)
            } catch (e: QuicSocketTimeoutException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
            } catch(e: QuicProtocolException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
            } catch (e: QuicSocketException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
            }

            // Resets the limit to 0, so a later flush without new data sends a zero-length chunk
            // rather than repeating the last one.
            writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        override fun flush() {
            if (finished) return
            emit()
        }

        @Throws(IOException::class)
        override fun close() {
            // closed is set before the send, so the fin goes out at most once, and a failed send
            // is not repeated by a second close.
            if (!finished && !closed) {
                closed = true
                // Sends an empty buffer with the fin flag to end the request body
                writeBuffer.rewind().flip()
                try {
                    QuicHelper.sendRequestBody(
                        stream,
                        writeBuffer,
                        writeBuffer.limit(),
                        true,
                        writeTimeoutMillis
                    )
                } catch (e: QuicConnectionShutdownException) {
                    throw ConnectionShutdownException().apply { initCause(e) }
                } catch (e: QuicStreamResetException) {
                    throw StreamResetException(ErrorCode.CANCEL)
                } catch (e: QuicSocketTimeoutException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
                } catch(e: QuicProtocolException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
                } catch (e: QuicSocketException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply { initCause(e) }
                }
            }
        }

        override fun timeout(): Timeout = writeTimeout
    }

    private inner class StreamTimeout : AsyncTimeout() {
        /**
         * Does nothing on expiry; the native calls are bounded only by the millisecond timeouts
         * passed to QuicHelper.
         */
        override fun timedOut() {
        }

        override fun newTimeoutException(cause: IOException?): IOException {
            // Wraps the cause in a plain IOException.
            return IOException(cause)
        }
    }
}

/*
 * Renames Okio's stream conversions as small extension functions and builds in-memory gzip and
 * gunzip on top of them. gzip writes through a buffered GzipSink into a byte stream, and unGzip
 * reads a GzipSource over the bytes to the end.
 */
package com.oplus.nearx.cloudconfig.bean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

internal fun File.toSource(): Source = source()
internal fun InputStream.toSource(): Source = source()
internal fun Source.toBuffer(): BufferedSource = buffer()

internal fun ByteString.sizes(): Int = size

internal fun OutputStream.toSkin(): Sink = sink()
internal fun Sink.toGzip(): GzipSink = GzipSink(this)
internal fun Sink.toBuffer(): BufferedSink = buffer()

internal fun File.toSink(): Sink = sink()
internal fun Source.toGzip(): GzipSource = GzipSource(this)


internal fun ByteArray.gzip(): ByteArray {
    val out = ByteArrayOutputStream(this.size)
    try {
        val gzipOutputStream = out.toSkin().toGzip().toBuffer()
        try {
            // Closing the buffered gzip sink flushes the remaining compressed data and writes the
            // gzip trailer. That is why toByteArray runs only after the close.
            gzipOutputStream.write(this)
        } finally {
            gzipOutputStream.close()
        }
        return out.toByteArray()
    } finally {
        out.close()
    }
}

/**
 * Reads the whole decompressed result into memory. Input that is not valid gzip makes the read
 * throw an IOException.
 */
internal fun ByteArray.unGzip(): ByteArray {
    val out = ByteArrayInputStream(this).toSource().toGzip().buffer()
    val bytes = out.readByteArray()
    out.close()
    return bytes
}

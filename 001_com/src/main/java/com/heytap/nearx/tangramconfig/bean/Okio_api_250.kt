package com.heytap.nearx.tangramconfig.bean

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

fun ByteArray.gzip(): ByteArray {
    val rawOutputStream = ByteArrayOutputStream(this.size)
    rawOutputStream.use {
        it.toSkin().toGzip().toBuffer().use { gzipSink ->
            gzipSink.write(this)
        }
        return rawOutputStream.toByteArray()
    }
}

fun ByteString.sizes(): Int {
    return this.size
}


fun ByteArray.unGzip(): ByteArray {
    val source = GzipSource(ByteArrayInputStream(this).source()).buffer()
    val bytes = source.readByteArray()
    source.close()
    return bytes
}

fun InputStream.toSource(): Source {
    return this.source()
}

fun Source.toBuffer(): BufferedSource {
    return this.buffer()
}

fun Source.toGzip(): GzipSource {
    return GzipSource(this)
}


fun OutputStream.toSkin(): Sink {
    return this.sink()
}

fun File.toSource(): Source {
    return this.source()
}

fun File.toSink(): Sink {
    return this.sink()
}

fun Sink.toBuffer(): BufferedSink {
    return this.buffer()
}

fun Sink.toGzip(): GzipSink {
    return GzipSink(this)
}

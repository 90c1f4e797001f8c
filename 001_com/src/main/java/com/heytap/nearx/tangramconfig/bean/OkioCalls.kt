package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.cloudconfig.bean.gzip
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.bean.unGzip
import java.io.File
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source

// The okio helpers in the call form some files use (the extensions are nearx.cloudconfig.bean's, Okio_api_250.kt).

fun gzip(bytes: ByteArray): ByteArray = bytes.gzip()

/**
 * Plain forwards: nothing here buffers, closes or catches; the caller owns the sources and sinks
 * it gets back.
 */
fun unGzip(bytes: ByteArray): ByteArray = bytes.unGzip()

fun toSource(file: File): Source = file.toSource()

fun toSink(file: File): Sink = file.toSink()

fun toBuffer(source: Source): BufferedSource = source.toBuffer()

fun toBuffer(sink: Sink): BufferedSink = sink.toBuffer()

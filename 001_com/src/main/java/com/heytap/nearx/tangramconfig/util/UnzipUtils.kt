package com.heytap.nearx.tangramconfig.util

import java.io.File
import java.util.zip.ZipInputStream

/** Unpacks a one-file zip config beside it; null when the file is no zip. */
object UnzipUtils {
    fun unAFileZip(zipFile: File): File? = try {
        ZipInputStream(zipFile.inputStream()).use { zip ->
            val entry = zip.nextEntry ?: return null
            // Directory parts of the entry name are dropped; "cfg.zip" with "a/b.json" gives
            // "cfg.zip_b.json".
            val out = File(zipFile.parentFile, zipFile.name + "_" + File(entry.name).name)
            // An existing file of that name is overwritten.
            out.outputStream().use { zip.copyTo(it) }
            out
        }
    } catch (e: Exception) {
        null
    }
}

package com.heytap.nearx.tangramconfig.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs a config file given inline into the zip form downloaded configs have. */
object ZipUtility {
    fun zipFile(file: File, zipPath: String) {
        // Overwrites any file already at zipPath.
        ZipOutputStream(FileOutputStream(zipPath)).use { zip ->
            zip.putNextEntry(ZipEntry(file.name))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
}

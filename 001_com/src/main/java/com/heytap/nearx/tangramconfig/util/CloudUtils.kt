package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.zip.ZipInputStream

/** Hex MD5 of the string; empty when digesting fails. */
fun String.md5(): String = try {
    // Two hex digits per byte, negative bytes as unsigned, so a digest is always 32 characters.
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    ""
}

/** Hex MD5 of the file's bytes; empty when it can't be read. */
fun File.md5(): String = try {
    // Read in 8 KB chunks so large files are never held in memory whole.
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(this).use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            digest.update(buffer, 0, n)
        }
    }
    digest.digest().joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    ""
}

fun methodError(method: Method, message: String, vararg args: Any?): RuntimeException =
    com.heytap.baselib.cloudctrl.util.methodError(method, null, message, *args)

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/** Whether the device has a connected network. */
@Suppress("DEPRECATION")
fun isConnectNet(context: Context): Boolean = try {
    // A missing service or active network counts as not connected.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    manager?.activeNetworkInfo?.isConnected == true
} catch (e: Exception) {
    false
}

/** The context configs are stored under: the app's, where it has one. */
fun Context.getStorageContext(): Context? = applicationContext

/** Unpacks the zip [zipFile] into the directory [destDir]; false (and the stat told) when that fails. */
fun unzip(zipFile: File, destDir: File, stat: TaskStat?): Boolean = try {
    // The result of mkdirs is not checked; a failure shows up as an exception when writing.
    if (!destDir.exists()) destDir.mkdirs()
    ZipInputStream(FileInputStream(zipFile)).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val out = File(destDir, entry.name)
            // Skips entries that resolve outside destDir, such as "../x"; the separator stops
            // "dest2" from passing as "dest".
            if (!out.canonicalPath.startsWith(destDir.canonicalPath + File.separator)) continue
            if (entry.isDirectory) out.mkdirs() else {
                out.parentFile?.mkdirs()
                out.outputStream().use { zip.copyTo(it) }
            }
        }
    }
    true
} catch (e: Exception) {
    // The stat, if given, records any failure; a partly unpacked directory is left as it is.
    stat?.onException(e)
    false
}

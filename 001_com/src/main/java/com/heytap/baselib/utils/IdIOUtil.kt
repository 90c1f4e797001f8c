/*
 * Stores and reads identifier text in files, provides JSON lookup helpers, and builds a
 * device-bound ID. encryptTo Base64-encodes bytes, then XORs each byte in the first half with its
 * index before writing. decryptTo undoes the XOR over the same half and then Base64-decodes, so
 * the two functions must stay symmetric. The JSON helpers parse raw text into an object, fall back
 * to a supplied object, and finally fall back to a default value. generateImeiId cleans its input,
 * hashes it together with the device model, and appends a CRC16 check value.
 */
package com.heytap.baselib.utils

import android.os.Build
import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

private const val idPrefix = "G0"

fun String.decodeBase64(): String {
    val decode = Base64.decode(this, 0)
    return String(decode)
}


fun ByteArray.encryptTo(file: File): Boolean {
    if (!file.exists()) {
        file.createNewFile();
    }
    var outPutStream: FileOutputStream? = null
    try {
        val baseByte = Base64.encode(this, 0)
        // 前半部分字节与其下标异或
        for (index in 0 until baseByte.size / 2) {
            // XOR with the index is its own inverse, so repeating it over the same half restores
            // the Base64 text. For example, with 10 bytes, indices 0..4 are changed, and index 0
            // stays the same.
            baseByte[index] = (index xor baseByte[index].toInt()).toByte()
        }
        outPutStream = FileOutputStream(file)
        outPutStream.write(baseByte)
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            outPutStream?.flush();
            outPutStream?.close();
        } catch (e1: IOException) {
            e1.printStackTrace();
        }
    }
    return false
}

fun File.decryptTo(): String? {
    val path = this
    if (path.exists() && path.isFile) {
        val text = path.readText(Charset.defaultCharset())
        val toByteArray = text.toByteArray()
        // 前半部分字节与其下标异或
        for (index in 0 until toByteArray.size / 2) {
            toByteArray[index] = (index xor toByteArray[index].toInt()).toByte()
        }
        // If the content is not valid Base64 after the XOR, Base64.decode throws, and nothing here
        // catches that.
        val decode = Base64.decode(toByteArray, 0)
        return String(decode)
    }
    return null
}

/**
 * Returns the text before the last separator, or "" when there is none. Empty input is returned as
 * is. For example, "a/b/c.txt" gives "a/b".
 */
fun getParentPath(filePath: String): String? {
    return if (filePath.isEmpty()) {
        filePath
    } else {
        val separatorIndex = filePath.lastIndexOf(File.separator)
        (if (separatorIndex == -1) "" else filePath.substring(0, separatorIndex))
    }
}

fun readTextFile(filePath: String): String? {
    val file = File(filePath)
    if (file.exists() && file.isFile) {
        return file.readText(Charset.defaultCharset())
    }
    return null
}

/**
 * Trims characters with code <= 32 from both ends and reports whether nothing remains; null counts
 * as blank. For "  ", startIndex moves to 2, past endIndex 1, so the substring is "" and the
 * result is true.
 */
fun String?.isBlankString(): Boolean {
    if (this == null) {
        return true
    }
    var startFound = false
    var startIndex = 0
    var endIndex = this.length - 1
    while (startIndex <= endIndex) {
        var isWhitespace = this[if (!startFound) startIndex else endIndex].code <= 32
        if (!startFound) {
            if (!isWhitespace) {
                startFound = true
                continue
            }
            ++startIndex
            continue
        }
        if (!isWhitespace) {
            break
        }
        --endIndex
    }

    return "" == this.subSequence(startIndex, endIndex + 1).toString()
}


/**
 * Returns false when the path has no parent part, such as "name.txt". Returns true if the parent
 * already exists, and otherwise the result of mkdirs.
 */
fun createParentDirs(filePath: String): Boolean {
    val parentPath = getParentPath(filePath)
    return if (parentPath.isNullOrEmpty()) {
        false
    } else {
        val file = File(parentPath)
        if (!file.exists()) file.mkdirs() else true
    }
}

/**
 * A parse failure, or a value that is not an object, means existingJsonObject is read instead.
 * Non-null values are turned into strings, so 12 becomes "12".
 */
fun getJsonString(
    rawJson: String,
    existingJsonObject: JSONObject?,
    key: String,
    defaultValue: String
): String {
    val value =
        parseJsonObject(rawJson, existingJsonObject).optJsonValue(key, defaultValue);
    return if (value != null) value.toString() else defaultValue;
}


/**
 * isNull is true for both a missing key and JSON null. Any exception from get also yields
 * defaultValue.
 */
private fun JSONObject?.optJsonValue(key: String, defaultValue: Any?): Any? {
    return try {
        val obj: JSONObject? = this;
        obj?.let {
            if (obj.isNull(key)) {
                defaultValue
            } else {
                obj.get(key)
            }
        } ?: defaultValue;
    } catch (e: java.lang.Exception) {
        defaultValue
    }
}

private fun parseJsonObject(value: String?, defaultValue: JSONObject?): JSONObject? {
    val parsed = parseJsonValue(value, defaultValue)
    return if (parsed is JSONObject) parsed else defaultValue
}

/**
 * Blank input and a JSONException both leave defaultValue unchanged.
 */
private fun parseJsonValue(value: String?, defaultValue: Any?): Any? {
    var defaultValue = defaultValue
    if (!value.isBlankString()) {
        try {
            defaultValue = JSONTokener(value).nextValue()
        } catch (e: JSONException) {
        }
    }
    return defaultValue
}

private fun isAlphanumeric(b: Byte): Boolean {
    return b >= '0'.code.toByte() && b <= '9'.code.toByte() || b >= 'a'.code.toByte() && b <= 'z'.code.toByte() || b >= 'A'.code.toByte() && b <= 'Z'.code.toByte()
}

fun generateImeiId(imei: String): String? {
    // Blank input is returned without the prefix or checksum.
    if (imei.isBlankString()) return imei
    val bytes = imei.toByteArray()
    for (index in bytes.indices) {
        if (!isAlphanumeric(bytes[index])) {
            // Each byte that is not an ASCII letter or digit becomes '0', so "35-12" becomes
            // "35012".
            bytes[index] = '0'.code.toByte()
        }
    }
    val md5num = MD5.md5(android.os.Build.MODEL + String(bytes)) ?: ""
    // Joins idPrefix, the hash, a comma, and the CRC16 of the hash text. A null hash leaves the
    // hash part empty.
    return idPrefix + md5num + "," + CRC16.crc16Modbus(md5num.toByteArray())
}

/*
 * Sends the log uploader's HTTP traffic through HttpURLConnection. checkUpload issues a GET, reads
 * the JSON body and maps it field by field into a UserTraceConfigDto. uploadCode sends a POST
 * without a body and reports only the status code. uploadFile streams a file's raw bytes as the
 * POST body and returns the status along with the response text. Each call opens its own
 * connection, and the class keeps no state between calls. Exceptions are caught and printed; after
 * that the upload methods return null, while checkUpload still parses whatever body it has.
 */
package com.oplus.nearx.track.internal.log

import android.util.Log

import com.oplus.log.uploader.IHttpDelegate
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.utils.logger
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class DefaultHttpDelegate : IHttpDelegate {

    /**
     * 解析配置信息
     * @param result String
     * @return UserTraceConfigDto
     */
    private fun parseUserTraceConfigDto(result: String): UserTraceConfigDto {
        logger.d("HLog", "parseUserTraceConfigDto:$result")
        val traceConfig = UserTraceConfigDto()
        // Each DTO field is filled from the JSON key of the same name, using the getter that
        // matches the field's type.
        val jsonContainer = JsonContainer.create(result)
        traceConfig.traceId = jsonContainer.getLong("traceId")
        traceConfig.imei = jsonContainer.getString("imei")
        traceConfig.beginTime = jsonContainer.getLong("beginTime")
        traceConfig.endTime = jsonContainer.getLong("endTime")
        traceConfig.force = jsonContainer.getInt("force")
        traceConfig.tracePkg = jsonContainer.getString("tracePkg")
        traceConfig.openId = jsonContainer.getString("openId")
        traceConfig.registrationId = jsonContainer.getString("registrationId")
        return traceConfig
    }

    override fun checkUpload(url: String): UserTraceConfigDto {
        logger.d("HLog", "checkUpload url:$url")
        // Starts empty so that, if the request throws, parseUserTraceConfigDto still runs on an
        // empty body.
        var response = ""
        var con: InputStream? = null
        try {
            val urlPath = URL(url)
            val connection = urlPath.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.setRequestProperty("Accept", "application/json")
            connection.connect()
            // Reading responseCode sends the request and blocks until the status line arrives, so
            // the code is logged before the body is read.
            Log.d("ysd", "executeByGET_code:" + connection.responseCode + ",message:" + connection.responseMessage)
            // For error statuses HttpURLConnection throws here, which lands in the catch and
            // leaves response empty.
            con = connection.inputStream
            val result = StringBuilder()
            val reader = BufferedReader(InputStreamReader(con))
            var line: String? = reader.readLine()
            // readLine drops line terminators, so a multi-line body is joined into one string
            // without newlines.
            while (line != null) {
                result.append(line)
                line = reader.readLine()
            }
            response = result.toString()
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed in finally so the stream is released whether reading succeeded or threw.
            con?.close()
        }
        return parseUserTraceConfigDto(response)
    }

    override fun uploadCode(url: String): ResponseWrapper? {
        try {
            val uploadUrl = URL(url)
            val connection_ = uploadUrl.openConnection() as HttpURLConnection
            connection_.doInput = true
            connection_.doOutput = true
            connection_.useCaches = false
            // A POST with doOutput set but nothing written; only the status code is used.
            connection_.requestMethod = "POST"
            connection_.setRequestProperty("Connection", "Keep-Alive")
            connection_.setRequestProperty("Charset", "UTF-8")
            connection_.setRequestProperty("Accept", "application/json")
            connection_.connect()
            // Reading the status sends the request and waits for the reply; the body is never
            // read.
            return ResponseWrapper(connection_.responseCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun uploadFile(url: String, file: File): ResponseWrapper? {
        var bos: DataOutputStream? = null
        var bis: FileInputStream? = null
        var con: InputStream? = null
        try {
            val uploadUrl = URL(url)
            val connection = uploadUrl.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.doOutput = true
            connection.useCaches = false
            connection.requestMethod = "POST"
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Charset", "UTF-8")
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.setRequestProperty("Accept", "application/json")
            // Getting outputStream opens the connection, so every request property must be set
            // before this line.
            bos = DataOutputStream(connection.outputStream)
            var bytes = 0
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            bis = file.inputStream()
            bytes = bis.read(buffer)
            // Only the count returned by read is written, so the last partial chunk carries no
            // stale bytes: a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            while (bytes != -1) {
                bos.write(buffer, 0, bytes)
                bytes = bis.read(buffer)
            }
            bos.flush()
            // Requesting the input stream after flush completes the upload and waits for the
            // server's reply.
            con = connection.inputStream
            val result = StringBuilder()
            val reader = BufferedReader(InputStreamReader(con))
            var line: String? = reader.readLine()
            while (line != null) {
                result.append(line)
                line = reader.readLine()
            }
            val response = result.toString()
            return ResponseWrapper(connection.responseCode, response)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bis?.close()
            bos?.close()
            con?.close()
        }
        // Reached only when an exception was caught above.
        return null
    }
}

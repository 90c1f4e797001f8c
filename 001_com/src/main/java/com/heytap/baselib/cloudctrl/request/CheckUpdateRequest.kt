/*
 * Asks a configuration server for updated settings for the given items and device conditions.
 * requestUpdateConfig builds a CheckUpdateConfigRequest from the constructor values inside an
 * Observable, then maps it through postConfigRequest for the network call. A successful reply body
 * is gunzipped and decoded, and every other handled outcome yields a response with error_code -1.
 */
package com.heytap.baselib.cloudctrl.request

import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigRequest
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigResponse
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.Scheduler
import com.heytap.baselib.cloudctrl.util.Base64
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.baselib.net.IRequest
import com.heytap.common.Logger
import okio.GzipSink
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeoutException

class CheckUpdateRequest(
    private val client: ICloudHttpClient,
    private val logger: Logger,
    private val updateUrl: String,
    private val productId: Long,
    private val items: List<CheckUpdateConfigItem>,
    private val matchConditions: MatchConditions
) {

    fun requestUpdateConfig(): Observable<CheckUpdateConfigResponse> {
        return Observable.fromCallable {
            CheckUpdateConfigRequest(
                items,
                matchConditions.model,
                matchConditions.androidVersion,
                matchConditions.romVersion,
                matchConditions.osVersion,
                matchConditions.packageName,
                matchConditions.channelId,
                matchConditions.appVersion,
                matchConditions.brand,
                productId,
                matchConditions.regionCode
            )
        }.subscribeOn(Scheduler.io()).map {
            postConfigRequest(it)
        }
    }

    private fun postConfigRequest(request: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        // The request is encoded with its ADAPTER, then gzipped, then URL-safe Base64 encoded,
        // because it travels in the URL. The reply is undone in reverse order: gunzip, then
        // decode.
        val body: String = Base64.getUrlEncoder().encodeToString(
            gzip2(CheckUpdateConfigRequest.ADAPTER.encode(request))
        )

        // There is no request body; the encoded request becomes a body query parameter of a plain
        // URL request.
        val requestUrl = updateUrl.appendBody(body)


        val iRequest = IRequest.Builder()
            .url(requestUrl)
            .build()
        try {
            val iResponse = client.sendRequest(iRequest)
            // A failed status or a null body falls through to the error_code -1 response without
            // logging. IOException and TimeoutException are logged first. Other exceptions
            // propagate into the Observable.
            if (iResponse.isSuccess && iResponse.body != null) {
                val response = CheckUpdateConfigResponse.ADAPTER.decode(gunzip(iResponse.body!!))
                logDebug("url: ${iRequest.url} \n request: $request \n response $response")
                return response
            }
        } catch (e: IOException) {
            logError("url: ${iRequest.url} , request: $request \n error :$e ")

        } catch (e: TimeoutException) {
            logError("url: ${iRequest.url} , request: $request \n error :$e  ")
        }
        return CheckUpdateConfigResponse(error_code = -1)
    }

    private fun String.appendBody(body: String): String {
        if (contains("?")) {
            return "$this&body=$body"
        }
        return "$this?body=$body"

    }

    private fun gunzip(bytes: ByteArray): ByteArray {
        val gis = GzipSource(ByteArrayInputStream(bytes).source())
        val source = gis.buffer()
        // GzipSource throws IOException on bytes that aren't valid gzip, and postConfigRequest
        // catches that.
        val data = source.readByteArray()
        source.close()
        return data
    }

    private fun gzip2(bytes: ByteArray): ByteArray {
        ByteArrayOutputStream(bytes.size).use { baos ->
            GzipSink(baos.sink()).buffer().use { gzipSink ->
                gzipSink.write(bytes)
            }
            // The inner use block has already closed the gzip sink by this point, which writes out
            // the buffered compressed data and the gzip trailer; reading earlier would return
            // incomplete output.
            return baos.toByteArray()
        }
    }


    private fun logDebug(value: Any?, tag: String = "CheckUpdateRequest") {
        logger.v(tag, value.toString())
    }

    private fun logError(value: Any?, tag: String = "CheckUpdateRequest") {
        logger.e(tag, value.toString())
    }

}

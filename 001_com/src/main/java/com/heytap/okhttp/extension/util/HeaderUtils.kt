package com.heytap.okhttp.extension.util

import okhttp3.Response

/**
 * The cloud-config version header TAP-APP-CONF-VER ("productId:version", several joined by ","), as
 * SpecialCallServerStub sends and reads it: a request carries one entry per product, the SDK's own replacing an
 * earlier one of its product; the SDK's entry in a response is its own business and is not handed on to the app.
 */
object HeaderUtils {
    private const val CONF_VER = "TAP-APP-CONF-VER"

    private fun product(entry: String) = entry.substringBefore(':').trim()

    private fun entries(values: List<String>) =
        values.flatMap { it.split(',') }.map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * Example: the value "7:2" with old values ["5:1, 7:1"] gives "5:1,7:2". The product's old
     * entry is dropped and the new one goes last.
     */
    fun handleRequestHeader(value: String, oldValues: List<String>): String =
        (entries(oldValues).filter { product(it) != product(value) } + value).joinToString(",")

    fun handleResponseHeaders(response: Response, tapCloudHeader: String): Response {
        // Returns the response unchanged when the SDK has no entry or the response has no such
        // header.
        if (tapCloudHeader.isEmpty() || response.header(CONF_VER) == null) return response
        val others = entries(response.headers(CONF_VER)).filter { product(it) != product(tapCloudHeader) }
        val builder = response.newBuilder().removeHeader(CONF_VER)
        // When only the SDK's own entry was present, the header is removed entirely.
        if (others.isNotEmpty()) builder.header(CONF_VER, others.joinToString(","))
        return builder.build()
    }
}

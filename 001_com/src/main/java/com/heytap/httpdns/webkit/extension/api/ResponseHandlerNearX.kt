/*
 * Callback for recording a response's code and headers against the ip used.
 */
package com.heytap.httpdns.webkit.extension.api

interface ResponseHandlerNearX {
    fun markResponse(url: String, ip: String, rspCode: Int, rspHeader: Map<String, String>)
}

/*
 * Holds the URL, extra headers and ip for a follow-up request.
 */
package com.heytap.httpdns.webkit.extension.api

data class RedirectRequest(
    val url: String,
    val attachHeader: Map<String, String>,
    val ip: String
)

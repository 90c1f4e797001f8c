package com.heytap.baselib.net

/** A request of the cloud-config SDK: a GET of [url] unless a body is given. */
class IRequest private constructor(
    val url: String,
    val method: String,
    val header: Map<String, String>,
    val body: ByteArray?
) {
    class Builder {
        private var url = ""
        private var method = "GET"
        private val header = LinkedHashMap<String, String>()
        private var body: ByteArray? = null

        fun url(url: String) = apply { this.url = url }

        fun addHeader(name: String, value: String) = apply { header[name] = value }

        fun post(body: ByteArray) = apply { this.method = "POST"; this.body = body }

        fun build() = IRequest(url, method, header, body)
    }
}

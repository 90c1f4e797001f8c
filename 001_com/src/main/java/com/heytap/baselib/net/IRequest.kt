package com.heytap.baselib.net

/** A request of the cloud-config SDK: a GET of [url] unless a body is given. */
class IRequest private constructor(
    val url: String,
    val method: String,
    val header: Map<String, String>,
    val body: ByteArray?,
    val connectTimeout: Int = 0,
    val readTimeout: Int = 0,
    val writeTimeout: Int = 0
) {
    class Builder {
        private var url = ""
        private var method = "GET"
        /**
         * This map itself is handed to each built request, so later changes show in requests
         * already built.
         */
        val header = LinkedHashMap<String, String>()
        private var body: ByteArray? = null
        private var timeOuts = intArrayOf(0, 0, 0)

        /**
         * The url is empty until set; okhttp rejects an empty url.
         */
        fun url(url: String) = apply { this.url = url }

        /**
         * A name added again replaces the earlier value.
         */
        fun addHeader(name: String, value: String) = apply { header[name] = value }

        /**
         * Posting switches the method to POST; later calls replace the body.
         */
        fun post(body: ByteArray) = apply { this.method = "POST"; this.body = body }

        /** A request parameter; the one named "body" is the ready form the SDK posts (the TapHttp config request). */
        fun addParams(name: String, value: String) = apply { if (name == "body") post(value.toByteArray()) }

        /** Connect, read and write timeouts in milliseconds (0: the client's own). */
        fun setTimeOut(connect: Int, read: Int, write: Int) = apply { timeOuts = intArrayOf(connect, read, write) }

        /**
         * The timeouts are given in the order connect, read, write.
         */
        fun build() = IRequest(url, method, header, body, timeOuts[0], timeOuts[1], timeOuts[2])
    }
}

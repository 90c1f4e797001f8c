package com.heytap.baselib.net

/** The answer to an [IRequest]: status code, bytes and headers. */
class IResponse(val code: Int, val message: String, val body: ByteArray?, val header: Map<String, String> = emptyMap()) {
    /**
     * 2xx only; e.g. 204 counts as success, 304 does not.
     */
    val isSuccess: Boolean
        get() = code in 200..299
}

package com.heytap.common.iinterface

/** Reads the headers of a response of the client (registered with HeyCenter.addResponseHeaderInterceptors). */
interface IRspHeaderChain {
    /**
     * headerGet returns null for a header the response lacks.
     */
    fun handleRspHeader(url: String, headerGet: (String) -> String?)
}

package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/** Sends the product's config version with each request, so the server can announce a newer one. */
class CloudConfigRequestHandle(private val ctrl: TangramConfigCtrl) : IReqHeaderChain {
    /**
     * Every request gets exactly one header, the name and value pair that productGatewayHeader
     * returns.
     */
    override fun addRequestHeader(url: String): Map<String, String> = mapOf(ctrl.productGatewayHeader())
}

package com.heytap.common.iinterface

import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse

/** Sends the SDK's own requests (httpdns server lists and lookups); served by the okhttp extension. */
interface IRequestHandler {
    fun doRequest(request: IRequest): IResponse
}

// Stand-in for com.heytap.trace.IAppTrace of the HeyTap app-trace library (not in the source, served by no
// registry): wraps a request of the SDK so its timing is traced; an answer of null lets the caller send it itself.
package com.heytap.trace

import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse

interface IAppTrace {
    fun interceptor(request: IRequest, method: String, action: () -> IResponse?): IResponse?
}

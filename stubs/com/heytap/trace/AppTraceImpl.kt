// Stand-in for com.heytap.trace.AppTraceImpl of the HeyTap app-trace library (not in the source, served by no
// registry): traces the SDK's own requests; here they go on untraced.
package com.heytap.trace

import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse
import com.heytap.okhttp.trace.TraceSettingStore

class AppTraceImpl(val store: TraceSettingStore) : IAppTrace {
    override fun interceptor(request: IRequest, method: String, action: () -> IResponse?): IResponse? = action()
}

// Stand-in for com.heytap.okhttp.trace.AppTraceInterceptor of the HeyTap app-trace library (not in the source,
// served by no registry): traces a client's calls; here the call goes on untraced.
package com.heytap.okhttp.trace

import com.heytap.common.Logger
import com.heytap.trace.AppTraceImpl
import okhttp3.Interceptor
import okhttp3.Response

class AppTraceInterceptor(val logger: Logger, val tracer: AppTraceImpl) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

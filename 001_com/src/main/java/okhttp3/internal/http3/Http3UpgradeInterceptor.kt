/*
 * After each call completes, records whether its host advertised alt-svc, so later requests can
 * choose HTTP/3.
 */
package okhttp3.internal.http3

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response

const val ALT_SVC = "alt-svc"

class Http3UpgradeInterceptor(
    client: OkHttpClient
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val host = chain.request().url.host
        val response = chain.proceed(chain.request())
        // HTTP/3 responses leave the set alone, while any other response lacking alt-svc removes
        // the host.
        if (host != null && response.protocol != Protocol.HTTP_3) {
            Http3Upgrade.upgrade(host, response.header(ALT_SVC))
        }
        return response
    }
}

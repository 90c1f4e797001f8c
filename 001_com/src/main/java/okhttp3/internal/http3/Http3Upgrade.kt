/*
 * Keeps a process-wide synchronized set of hosts cleared for HTTP/3, filled from alt-svc headers
 * or by hand, and honoured only if the QUIC helper loaded.
 */
package okhttp3.internal.http3

import com.heytap.nearx.net.quic.QuicHelper
import kotlin.jvm.JvmStatic
import java.util.Collections

const val CLEAR = "clear"

object Http3Upgrade {
    private val supportedHosts: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Evaluated once, on first use of the object; a failure is never retried.
     */
    private val isSupportHttp3 = initHttp3Support()
    // HTTP/3 is only available when the QUIC helper can be loaded and initialized
    private fun initHttp3Support() = runCatching {
        QuicHelper.javaClass.simpleName
    }.isSuccess


    @JvmStatic
    fun supportHttp3(domain: String?): Boolean {
        return isSupportHttp3 && supportedHosts.contains(domain ?: return false)
    }

    @JvmStatic
    internal fun upgrade(domain: String, altSvc: String?){
        // Any value other than null or clear adds the host without parsing the header.
        if(altSvc == null) {
            this.supportedHosts.remove(domain)
        } else if (altSvc == CLEAR) {
            this.supportedHosts.remove(domain)
        } else {
            this.supportedHosts.add(domain)
        }
    }
    fun addAllowEntry(domain: String): Http3Upgrade {
        this.supportedHosts.add(domain)
        return this
    }
}

// Stand-in for com.heytap.okhttp.extension.gslbconfig.GslbLogicCache of the TapHttp okhttp extension (this package is
// not in the source, served by no registry): one GslbLogic per cloud-config product.
package com.heytap.okhttp.extension.gslbconfig

import java.util.concurrent.ConcurrentHashMap

object GslbLogicCache {
    private val cache = ConcurrentHashMap<String, GslbLogic>()

    fun get(productId: String): GslbLogic = cache.getOrPut(productId) { GslbLogic() }
}

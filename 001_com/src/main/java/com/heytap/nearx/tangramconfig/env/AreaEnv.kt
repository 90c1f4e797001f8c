package com.heytap.nearx.tangramconfig.env

import com.heytap.env.TestEnv

/**
 * The config server of each region. The maker's release hosts are not in the source: the server is the one
 * the system property "heytap.cloudconfig.url" names (as for test builds, [TestEnv]); a region's host is that
 * server's, and the default a placeholder that resolves nowhere.
 */
object AreaEnv {
    private const val PLACEHOLDER = "https://tangram-config.invalid"

    /**
     * Read on each call, so a property set later takes effect on the next request.
     */
    private fun server(): String = System.getProperty("heytap.cloudconfig.url") ?: PLACEHOLDER

    fun cnUrl(): String = server()

    /**
     * An empty region, or one without its own "heytap.cloudconfig.url.<region>" property, falls
     * back to the shared server.
     */
    fun configUrl(region: String): String = if (region.isEmpty()) server() else System.getProperty("heytap.cloudconfig.url.$region") ?: server()

    /** Used where a test build asks: the test server. */
    fun testUrl(): String = TestEnv.cloudConfigUrl()
}

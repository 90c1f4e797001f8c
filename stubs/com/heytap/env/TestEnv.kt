// Stand-in for com.heytap.env.TestEnv of the HeyTap test-environment library (not in the source, served
// by no registry): where the cloud-config SDKs of a test build read their config server, signature key and
// bundled config files. The server is the one the system property "heytap.cloudconfig.url" names (the cloud
// stand-in in runs and tests), else a loopback address that answers nothing.
package com.heytap.env

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object TestEnv {
    @JvmStatic
    fun cloudConfigUrl(): String = System.getProperty("heytap.cloudconfig.url") ?: "http://127.0.0.1:0"

    @JvmStatic
    fun cloudConfigSignatureKey(): String = System.getProperty("heytap.cloudconfig.key") ?: ""

    /** A bundled test config file of that name, if the run provides a directory of them. */
    @JvmStatic
    fun cloudConfigResource(name: String): InputStream? =
        System.getProperty("heytap.cloudconfig.dir")?.let { File(it, name) }?.takeIf { it.exists() }?.let { FileInputStream(it) }
}

package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.EnvironmentVariant

/**
 * The httpdns server's addresses and paths (those of the older httpdns in okhttp3/httpdns). The maker's server hosts
 * are not in the source (placeholders here): the system property "heytap.httpdns.url" points a run at a server (the cloud stand-in).
 */
object ServerConstants {
    private const val HOST_RELEASE = "https://httpdns.example"
    private const val HOST_EXT_DNS = "https://httpdns-allnet.example"
    private const val HOST_TEST = "http://httpdns-test.example"

    /**
     * The property, when set, wins over the environment. TEST and DEV share one host.
     */
    fun httpDnsHost(env: EnvironmentVariant): String = System.getProperty("heytap.httpdns.url")
        ?: if (env.apiEnv == ApiEnv.RELEASE) HOST_RELEASE else HOST_TEST

    /** The all-net (third-party) httpdns service; the system property "heytap.extdns.url" points a run elsewhere. */
    fun extDnsHost(env: EnvironmentVariant): String = System.getProperty("heytap.extdns.url") ?: HOST_EXT_DNS

    /** The addresses tried with the last host's scheme and Host header when no server answers. */
    fun retryIps(env: EnvironmentVariant): List<String> =
        System.getProperty("heytap.httpdns.retryips")?.split(",")?.filter { it.isNotBlank() } ?: emptyList()

    object HttpDnsPath {
        const val GET_HTTPDNS_SERVER_LIST = "/getHttpDnsServerList"
        const val DN_LIST = "/getDNList"
        const val DN_UNIT_SET = "/getSet"
        const val HTTPDNS_GET = "/d"
    }

    object ExtDnsPath {
        const val HTTPDNS_GET = "/httpdns/get"
    }

    object SecuritySign {
        /**
         * The header names and value of a signed answer; checked in
         * ServerHostResponse.checkResponseValid.
         */
        const val SECURITY_HEADER_KEY = "httpdns-signature-enable"
        const val SECURITY_HEADER_VALUE = "1"
        const val SIGNATURE_HEADER = "httpdns-signature"
    }
}

/*
 * Resolves the config update host for the device's country and registers a bundled hardcode config
 * source. onAttach must run first, since it stores the controller that getConfigUpdateUrl reads.
 * getConfigUpdateUrl picks a country code and, when the cached host is stale, calls getCDNHost.
 * getCDNHost derives a country-specific host, checks that it resolves through DNS, and otherwise
 * falls back to the default CN or SEA host. The country, host and lookup flag persist between
 * calls.
 */
package com.heytap.nearx.cloudconfig

import android.net.Uri

import com.heytap.common.Logger
import com.heytap.env.TestEnv
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.IHardcodeSources
import com.heytap.nearx.cloudconfig.env.AreaEnv
import com.heytap.nearx.cloudconfig.impl.CountryCodeHandler
import com.heytap.nearx.cloudconfig.stat.Const
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.cloudconfig.util.isConnectNet

import java.io.InputStream
import java.net.InetAddress

class CloudConfigInnerHost : AreaHost {

    companion object {
        private const val HARDCODE_ = "hardcode_"
        private val DEFAULT_ENTITY_CN = AreaHostEntity(countryCode = "CN", host = AreaCode.CN.host())
        private val DEFAULT_ENTITY_SEA = AreaHostEntity(countryCode = "SEA", host = AreaCode.SEA.host())
        /**
         * Host part of the config URL built from an empty argument, or empty if it has none;
         * configId exposes it.
         */
        private val CONFIG_HOST = Uri.parse(AreaEnv.configUrl("")).host ?: ""
        /**
         * Falls back to the default CN entity's host when the CN URL has no host part.
         */
        private val CONFIG_GN_HOST = Uri.parse(AreaEnv.cnUrl()).host ?: DEFAULT_ENTITY_CN.host
    }

    internal val configId: String = CONFIG_HOST

    /**
     * Volatile so that values written by one caller of getConfigUpdateUrl are visible on other
     * threads.
     */
    @Volatile
    private var currentCountryCode = ""

    @Volatile
    private var currentHost = ""

    /**
     * True when the last DNS lookup of the derived host found no address, which makes
     * getConfigUpdateUrl recompute on its next call.
     */
    @Volatile
    private var isHostAvailableFlag = false

    private var cloudConfigCtrl: CloudConfigCtrl? = null

    private fun getCDNHost(countryCode: String?, cloudConfig: CloudConfigCtrl): String {
        // Only an exact "CN", or "OC" in any case, maps to the CN host; every other code,
        // including lowercase "cn", maps to configId.
        val expectedHost = when (countryCode) {
            DEFAULT_ENTITY_CN.countryCode -> CONFIG_GN_HOST
            else -> when (countryCode!!.toUpperCase()) {
                "OC" -> CONFIG_GN_HOST
                else -> configId
            }
        }
        //可用性检查
        var resultHost = ""
        if (expectedHost.isNotEmpty() && !countryCode.isNullOrEmpty()) {
            // stays empty when the area host could not be derived
            var newExpectedHost = ""
            try {
                // Takes the first dot-separated label, e.g. "cfg" in "cfg.a.b". For country "IN"
                // the host becomes "cfg-in.a.b", while a label containing "cn" leaves the host
                // unchanged.
                val areaPrefix: String = expectedHost.split('.')[0]
                newExpectedHost = when {
                    cloudConfig.debuggable() -> TestEnv.cloudConfigUrl()
                    areaPrefix.contains("CN".toLowerCase()) -> expectedHost
                    else -> {
                        expectedHost.replace(
                            areaPrefix,
                            "$areaPrefix-${countryCode!!.toLowerCase()}"
                        )
                    }
                }

                cloudConfig.logger.i(
                    "DynamicAreaHost",
                    "根据国家，当前使用的域名是  $newExpectedHost   "
                )
                // Performs a blocking DNS lookup; a failed lookup selects the default-host branch
                // below.
                isHostAvailableFlag = !isHostAvailable(newExpectedHost)
                resultHost = if (isHostAvailableFlag) {
                    when (countryCode) {
                        DEFAULT_ENTITY_CN.countryCode -> if (cloudConfig.debuggable())
                            TestEnv.cloudConfigUrl()
                        else
                            DEFAULT_ENTITY_CN.host
                        else -> when (countryCode.toUpperCase()) {
                            "OC" -> {
                                if (cloudConfig.debuggable())
                                    TestEnv.cloudConfigUrl()
                                else
                                    DEFAULT_ENTITY_CN.host
                            }
                            else -> DEFAULT_ENTITY_SEA.host
                        }
                    }
                } else {
                    httpsUri(newExpectedHost)
                }

            } catch (e: Exception) {
                // Returns the derived host without an https scheme; it is still empty if the
                // exception came before it was assigned.
                resultHost = newExpectedHost
                cloudConfig.logger.i("DynamicAreaHost", "获取CDN域名出现错误  ${e.message}")
            }
            cloudConfig.logger.i("DynamicAreaHost", "域名连通性判断完成，最终使用域名为  $resultHost")
        }
        return resultHost
    }

    /**
     * load hardcode resource stream
     */
    private fun getHardcodeResource(isTest: Boolean, logger: Logger): InputStream? {
        val fileName = "$HARDCODE_$configId"
        return if (!isTest) {
            // Outside test mode the resource is looked up through DynamicAreaHost's class loader;
            // a missing resource gives null, so no source is registered.
            DynamicAreaHost::class.java.classLoader?.getResourceAsStream(fileName)
        } else {
            try {
                TestEnv.cloudConfigResource(fileName)
            } catch (e: Exception) {
                logger.v("DynamicAreaHost", "无可用hardcode 配置:$fileName, $e")
                null
            }
        }
    }

    private fun httpsUri(host: String): String {
        val string = if (!host.startsWith("http")) {
            "https://$host"
        } else {
            return host
        }
        return string
    }

    private fun isHostAvailable(host: String): Boolean {
        LogUtils.i("DynamicAreaHost", " 当前正在检查的host is  $host ")
        // Any resolution failure, such as an unknown host, yields an empty array and therefore
        // false.
        val allByName: Array<InetAddress> = try {
            InetAddress.getAllByName(host)
        } catch (e: Exception) {
            emptyArray()
        }
        return allByName.isNotEmpty()
    }

    override fun getConfigUpdateUrl(): String {
        return cloudConfigCtrl?.let {
            // A non-empty region code on the controller takes precedence over the detected
            // country.
            var countryCode =
                if (!it.regionCode().isNullOrEmpty())
                    it.regionCode()
                else
                    CountryCodeHandler.getCountryCode(it.context, it.logger)
            val connectNet = isConnectNet(it.context)
            // Recomputes only when networking is enabled and connected, and only if the country
            // changed, the cached host fails URL_REGEX, or the last lookup failed; otherwise the
            // cached host is reused.
            if (it.isNetworkAvailable() && connectNet &&
                (countryCode != currentCountryCode ||
                        !Const.URL_REGEX.matches(currentHost) || isHostAvailableFlag)
            ) {
                currentCountryCode = countryCode
                currentHost = getCDNHost(countryCode, it)
            }

            if (cloudConfigCtrl?.logger != null) cloudConfigCtrl?.logger!!.i(
                "DynamicAreaHost",
                " 获取当前CDN域名为" + currentHost + "  " +
                        "当前国家为" + countryCode + "    联网开关为" + it.isNetworkAvailable() + "  网络状况为 " + connectNet
            )
            // Returns from getConfigUpdateUrl directly, so the elvis branch runs only before
            // onAttach and yields the cached host, which starts empty.
            return currentHost
        } ?: currentHost
    }

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        val logger = cloudConfig.logger
        cloudConfigCtrl = cloudConfig

        var countryCode = cloudConfig.regionCode()
        getHardcodeResource(cloudConfig.debuggable(), logger)?.let {
            // The stream is read once here, and the registered source returns this same array on
            // every call.
            val bytes = it.readBytes()
            cloudConfig.appendHardcodeSource(object : IHardcodeSources {

                override fun sourceBytes(): ByteArray {
                    return bytes.also {
                        logger.d("DynamicAreaHost", ">>>>> 复制内置域名服务[$configId] <<<<<<")
                    }
                }

            })
            // Closing is fine here because the bytes are already held in memory.
            it.close()
        }

        logger.d("DynamicAreaHost", ">>>>> 初始化域名服务，默认国家码为： $countryCode<")
    }
}

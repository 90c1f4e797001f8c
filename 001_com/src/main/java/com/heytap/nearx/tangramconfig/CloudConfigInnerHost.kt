/*
 * Works out the base URL for config updates by region. onAttach stores the controller and
 * registers the bundled hardcode bytes as a source. getConfigUpdateUrl picks a country code,
 * either the stored region code or one from CountryCodeHandler. It rebuilds the host through
 * getCDNHost only when the network is usable and the country changed, the cached host fails
 * Const.URL_REGEX, or the last host did not resolve. The volatile fields cache that result between
 * calls, so onAttach must run first, or the cached host (initially empty) is returned.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.common.Logger
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.stat.Const
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.isConnectNet
import java.io.InputStream
import java.net.InetAddress

class CloudConfigInnerHost : AreaHost {
    /**
     * Null until onAttach; while null, getConfigUpdateUrl returns currentHost untouched.
     */
    private var cloudConfigCtrl: TangramConfigCtrl? = null

    @Volatile
    private var isHostAvailableFlag = false

    /**
     * Host part of AreaEnv.configUrl(""), or empty; an empty value makes getCDNHost return "" and
     * also names the hardcode resource.
     */
    private val configId: String = CONFIG_HOST

    /**
     * @volatile : 保证变量的可见性，可见性性指当多个线程访问同一个变量时，一个线程修改了这个变量的值， 其他线程立即能够看到修改的值。
     */
    @Volatile
    private var currentCountryCode = ""

    /**
     * Last getCDNHost result, reused while the country, format and availability checks all pass.
     */
    @Volatile
    private var currentHost = ""

    /**
     * @Description 用来获取CDN域名
     */
    private fun getCDNHost(countryCode: String, cloudConfig: TangramConfigCtrl): String {
        var host = configId
        var domain = ""
        //国内使用固定域名
        if (countryCode == DEFAULT_ENTITY_CN.countryCode) {
            host = CONFIG_GN_HOST
        }

        // Country code "OC" shares the fixed host used for CN.
        if (countryCode.isNotEmpty() && countryCode.uppercase() == "OC") {
            host = CONFIG_GN_HOST
        }

        //简单校验下域名的合法性
        if (host.isEmpty() || countryCode.isEmpty()) return ""

        try {
            // First dot-separated label, for example "cfg" from "cfg.example.com".
            val prefix = host.split('.')[0]
            if (cloudConfig.debuggable()) {
                //debug模式
                host = TestEnv.cloudConfigUrl()
            } else {
                //拼接域名逻辑：前缀+国家码
                if (!prefix.contains("CN".lowercase())) {
                    // Appends the lowercased country to every occurrence of the prefix, for
                    // example "cfg.example.com" with "IN" becomes "cfg-in.example.com"; prefixes
                    // containing "cn" stay unchanged.
                    host = host.replace(prefix, prefix + "-" + countryCode.lowercase())
                }
            }
        } catch (e: Exception) {
            // Any failure while building the host returns the still-empty domain.
            cloudConfig.logger.e("DynamicAreaHost", "获取CDN域名出现错误  ${e.message}")
            cloudConfig.logger
                .d("DynamicAreaHost", "域名连通性判断完成，最终使用域名为  $domain")
            return domain
        }

        try {
            cloudConfig.logger.d("DynamicAreaHost", "根据国家或地区，当前使用的域名是  $host   ")
            //是否可用
            val isAvailable = isHostAvailable(host)
            //是否可用与洗牌逻辑
            this.isHostAvailableFlag = !isAvailable
            if (!isAvailable) {
                //不可用  洗牌逻辑
                domain = if (countryCode == DEFAULT_ENTITY_CN.countryCode || countryCode.uppercase() == "OC") {
                    if (cloudConfig.debuggable()) {
                        TestEnv.cloudConfigUrl()
                    } else {
                        //DEFAULT_ENTITY_CN 国内默认配置域名
                        DEFAULT_ENTITY_CN.host
                    }
                } else {
                    //海外：SEA
                    DEFAULT_ENTITY_SEA.host
                }
            } else {
                //可用
                domain = host.httpsUri()
            }
        } catch (e: Exception) {
            // If the check itself throws, the raw host is used without adding a scheme.
            domain = host
            cloudConfig.logger.e("DynamicAreaHost", "获取CDN域名出现错误  ${e.message}")
        }

        cloudConfig.logger
            .d("DynamicAreaHost", "域名连通性判断完成，最终使用域名为  $domain")
        return domain
    }

    /**
     * Hardcode配置
     */
    private fun getHardcodeResource(isTest: Boolean, logger: Logger): InputStream? {
        val name = HARDCODE_ + configId
        var assetStream: InputStream? = null
        if (!isTest) {
            // Release builds read from the classpath; test builds ask TestEnv, and any exception
            // there is logged and yields null.
            assetStream = DynamicAreaHost::class.java.classLoader?.getResourceAsStream(name)
        } else {
            try {
                assetStream = TestEnv.cloudConfigResource(name)
            } catch (e: Exception) {
                logger.v("DynamicAreaHost", "无可用hardcode 配置:$name, $e")
            }
        }
        return assetStream
    }

    private fun String.httpsUri() = if (this.startsWith("http")) this else "https://$this"

    /**
     * 通过DNS解析判断域名是否可用
     */
    private fun isHostAvailable(host: String): Boolean {
        LogUtils.i("DynamicAreaHost", " 当前正在检查的host is  $host ")
        val result = try {
            // A lookup failure becomes an empty array, so the host counts as unavailable.
            InetAddress.getAllByName(host)
        } catch (e: Exception) {
            arrayOf<InetAddress>()
        }
        return result.isNotEmpty()
    }

    override fun getConfigUpdateUrl(): String {
        val cloudConfig = this.cloudConfigCtrl ?: return this.currentHost

        val originRegionCode = cloudConfig.regionCode()
        val currentCountryCodeTemp = if (originRegionCode.isNullOrEmpty()) {
            CountryCodeHandler.getCountryCode(cloudConfig.context, cloudConfig.logger)
        } else {
            originRegionCode
        }

        val flag = isConnectNet(cloudConfig.context)
        // Offline, the cached host is kept even if the country code changed.
        if (cloudConfig.isNetworkAvailable() && flag) {
            if (currentCountryCodeTemp != this.currentCountryCode
                || !currentHost.matches(Const.URL_REGEX) || isHostAvailableFlag
            ) {
                currentCountryCode = currentCountryCodeTemp
                currentHost = getCDNHost(currentCountryCodeTemp, cloudConfig)
            }
        }


        if (originRegionCode.isNullOrEmpty()) {
            // Stores the derived code, so later calls skip CountryCodeHandler.
            cloudConfig.updateRegionCode(currentCountryCodeTemp)
            val regionCode = cloudConfig.regionCode()
            cloudConfigCtrl?.logger
                ?.d("DynamicAreaHost", "获取当前CDN域名为$currentHost  更新请求配置地区参数$regionCode ")
        }

        cloudConfigCtrl?.logger
            ?.d("DynamicAreaHost",  " 获取当前CDN域名为$currentHost  当前国家或地区为$currentCountryCodeTemp    联网开关为${cloudConfig.isNetworkAvailable()}  网络状况为 $flag")


        //debug模式，直接返回
        if (cloudConfig.debuggable()) {
            // Debug mode overwrites the cache with the TestEnv URL whatever was computed above.
            currentHost = TestEnv.cloudConfigUrl()
            cloudConfigCtrl?.logger?.i("DynamicAreaHost", "由于是测试环境最终还是使用host :  $currentHost   ")
            return currentHost
        }

        return currentHost
    }

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        this.cloudConfigCtrl = cloudConfig
        //取硬编码资源
        val logger = cloudConfig.logger
        val countryCode = cloudConfig.regionCode()
        getHardcodeResource(cloudConfig.debuggable(), logger)?.use { it ->
            val sourceBytes = it.readBytes()
            cloudConfig.appendHardcodeSource(object : IHardcodeSources {
                override fun sourceBytes(): ByteArray {
                    logger.d(
                        "DynamicAreaHost",
                        ">>>>> 复制内置域名服务[$configId] <<<<<<"
                    )
                    return sourceBytes
                }
            })
        }
        logger.d(
            "DynamicAreaHost",
            ">>>>> 初始化域名服务，默认国家或地区码为： $countryCode<"
        )
    }

    companion object {
        private const val HARDCODE_ = "hardcode_"
        private val DEFAULT_ENTITY_CN = AreaHostEntity(
            "CN", AreaCode.CN.host()
        )
        private val DEFAULT_ENTITY_SEA = AreaHostEntity(
            "SEA",
            AreaCode.SEA.host()
        )

        private val CONFIG_HOST = Uri.parse(AreaEnv.configUrl("")).host ?: ""
        /**
         * Falls back to the CN default host when AreaEnv.cnUrl() has no host part.
         */
        private val CONFIG_GN_HOST = Uri.parse(AreaEnv.cnUrl()).host ?: DEFAULT_ENTITY_CN.host
    }
}

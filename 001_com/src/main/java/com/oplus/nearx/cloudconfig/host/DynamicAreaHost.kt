package com.oplus.nearx.cloudconfig.host

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.stat.Const
import com.oplus.nearx.cloudconfig.util.CONFIG_HOST
import com.oplus.nearx.cloudconfig.util.checkUpdateUrl
import com.oplus.nearx.cloudconfig.util.getCDNHost
import com.oplus.nearx.cloudconfig.util.isConnectNet
import com.oplus.nearx.cloudconfig.util.isHostAvailableFlag
import com.oplus.nearx.env.ConstEnv
import java.io.InputStream

/**
 * An [AreaHost] that resolves the CDN host from the current region code and
 * registers a bundled hardcode host source when one is available.
 *
 * @see AreaHost
 */
class DynamicAreaHost : AreaHost {
    private val HARDCODE_ = "hardcode_"
    private var cloudConfigCtrl: CloudConfigCtrl? = null

    /**
     * Volatile so a host or region code refreshed on one thread is seen by callers on other
     * threads.
     */
    @Volatile
    private var currentCountryCode: String = ""

    @Volatile
    private var currentHost: String = ""

    /**
     * Returns the current CDN host, refreshing it when the network is usable and
     * the region changed, the cached host is not a valid url, or a refresh is flagged.
     */
    private fun getConfigUpdateUrls(): String {
        // Before onAttach there is no controller, so the cached host, empty at first, is returned
        // unchanged.
        cloudConfigCtrl?.let {
            // get the current country code
            val regionCode: String = it.regionCode()
            val connectNet = isConnectNet(it.context)
            // The host is only resolved again when the network switch is on and a connection
            // exists. Offline, the old host is kept even if the region changed.
            val condition = it.isNetworkAvailable() && connectNet
                    && (regionCode != currentCountryCode
                    || !Const.URL_REGEX.matches(currentHost) || isHostAvailableFlag())
            if (condition) {
                // Resolve the host again for the current regionCode
                currentCountryCode = regionCode
                currentHost = getCDNHost(currentCountryCode, it)
            }
            it.logger?.i(TAG, " 获取当前CDN域名为$currentHost " +
                    " 当前国家为$regionCode    联网开关为${it.isNetworkAvailable()}  网络状况为 $connectNet")
        }
        return currentHost
    }

    /**
     * Loads the hardcode host resource: from the class loader normally, from the
     * test environment in debug mode.
     */
    private fun getHardcodeResource(isTest: Boolean, logger: Logger): InputStream? {
        val sourceName = HARDCODE_ + CONFIG_HOST
        return if (!isTest) {
            this.javaClass.classLoader?.getResourceAsStream(sourceName)
        } else {
            try {
                // In test mode a missing resource is logged and treated as having no hardcode
                // source, not as an error.
                with(ConstEnv) { this@DynamicAreaHost.cloudConfigResource(sourceName) }
            } catch (e: Exception) {
                logger.v(TAG, "无可用hardcode 配置:" + sourceName + ", " + e)
                null
            }
        }
    }

    override fun getConfigUpdateUrl(): String {
        // An empty host gives "" rather than the bare checkUpdateUrl() path.
        return getConfigUpdateUrls().takeIf { it.isNotEmpty() }?.run {
            this + checkUpdateUrl()
        } ?: ""
    }

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        this.cloudConfigCtrl = cloudConfig
        getHardcodeResource(cloudConfig.debuggable(), cloudConfig.logger)?.let {
            // The bytes are read once here so the stream can be closed, and sourceBytes() returns
            // the same array on every call.
            val bytes = it.readBytes()
            cloudConfig.appendHardcodeSource(object : IHardcodeSources {
                override fun sourceBytes(): ByteArray {
                    cloudConfig.logger.d(TAG, ">>>>> 复制内置域名服务[${CONFIG_HOST}] <<<<<<")
                    return bytes
                }
            })
            it.close()
        }
        cloudConfig.logger.d(TAG, ">>>>> 初始化域名服务，默认国家码为： ${cloudConfig.regionCode()}<")
    }

    companion object {
        const val TAG = "DynamicAreaHost"
    }
}

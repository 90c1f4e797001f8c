package com.heytap.okhttp.extension

import com.heytap.ipswitcher.config.HostService
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.okhttp.extension.connection.ConnectionConfig
import com.heytap.okhttp.extension.connection.IConnectionUpdate
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.quicconfig.IQuicConfigUpdate
import com.heytap.okhttp.extension.quicconfig.QuicConfig
import com.heytap.okhttp.extension.timeouts.ITimeoutsUpdate
import com.heytap.okhttp.trace.SettingUpdate
import com.heytap.retry.RetryUpdate

/**
 * The config codes of the network settings services HeyCenterHelper names as a product's default configs
 * (all database configs); other services take theirs from their @Config.
 */
class ControlConfig(private val ipConfig: IPv6Config, private val appTraceConfig: AppTraceConfig) : ConfigParser {
    /**
     * The host and trace codes come from the client's IPv6Config and AppTraceConfig, so changing
     * them changes which configs those services read. The other codes are fixed. Every service
     * listed here uses 1 as its second value.
     */
    override fun configInfo(service: Class<*>): Pair<String, Int> = when (service) {
        HostService::class.java -> ipConfig.strategyConfigCode to 1
        SettingUpdate::class.java -> appTraceConfig.traceConfigCode to 1
        RetryUpdate::class.java -> "RetryUrl" to 1
        GslbUpdate::class.java -> "GSLB" to 1
        ITimeoutsUpdate::class.java -> "CallTimeoutsConfig" to 1
        IConnectionUpdate::class.java -> ConnectionConfig.ConnectionsConfig to 1
        IQuicConfigUpdate::class.java -> QuicConfig.quicConfig to 1
        else -> ConfigParser.DEFAULT.configInfo(service)
    }
}

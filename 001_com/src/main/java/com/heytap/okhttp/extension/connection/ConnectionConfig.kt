/*
 * Turns the per-product connection settings held by the ConnectionConfigLogic service registered
 * in HeyCenter into an IP connect count and a protocol choice for a given HeyConfig. Each step
 * falls back to a neutral answer, 0 or NONE, when the service, config, context or entity is
 * missing.
 */
package com.heytap.okhttp.extension.connection

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.HeyConfig

object ConnectionConfig {


    const val ConnectionsConfig = "ConnectionsConfig"
    const val TCP = "tcp"
    const val QUIC = "quic"
    const val MUTI_RACE = "muti_race"
    const val NONE = "none"


    /**
     * The count comes from the loaded entity's limit for this mode. It is 0 when no service is
     * registered.
     */
    fun ipConnectTimes(connectMode: String?, heyConfig: HeyConfig?): Int {
        if (HeyCenter.getService(ConnectionConfigLogic::class.java) != null) {
            return HeyCenter.getService(ConnectionConfigLogic::class.java)!!
                .ipConnectTimes(connectMode, heyConfig)
        }
        return 0
    }

    fun protocol(host: String?, heyConfig: HeyConfig?): String {
        heyConfig ?: return NONE
        heyConfig.context ?: return NONE
        HeyCenter.getService(ConnectionConfigLogic::class.java) ?: return NONE
        HeyCenter.getService(ConnectionConfigLogic::class.java)!!
            .connectionEntity(heyConfig)?.let { connectionEntity ->
                if (connectionEntity.enable == 0) {
                    return NONE
                }
                val specifyHost = connectionEntity.inSpecifyHosts(host)
                // A matching specify_hosts entry with a non-empty protocol overrides the
                // entity-wide protocol. For example, entry protocol "tcp" with entity protocol
                // "quic" gives "tcp".
                return specifyHost?.let { host_ ->
                    if (host_.protocol.isEmpty()) {
                        return connectionEntity.protocol
                    } else
                        return specifyHost.protocol
                } ?: connectionEntity.protocol
            } ?: return NONE
    }


}

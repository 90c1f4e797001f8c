package com.heytap.httpdns.command

import android.net.Uri
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.env.DeviceResource

/**
 * The GSLB commands a server sends in a response's TAP-GSLB header ("cmd,version,arg1,arg2,arg3;..."), carried out
 * for the response's host once per version; the host's last version goes back in the requests' TAP-GSLB header.
 */
class GslbHandler(private val core: HttpDnsCore) {
    companion object {
        const val TAG = "GslbHandler"
        private const val CMD_RESET_DN_UNIT_SET = 1
        private const val CMD_FORCE_LOCAL_DNS = 2
        private const val CMD_RESET_IP_LIST = 3
        private const val CMD_DIRECT_DN_UNIT_SET = 4
        private const val CMD_RESET_DN_LIST = 5
        private const val CMD_RESUME_HTTP_DNS = 6
    }

    private val resource: DeviceResource get() = core.deviceResource

    /**
     * Sends the last command version applied for the host, or "0" when none has run yet.
     */
    fun getVersionForHeader(host: String): Map<String, String> = mapOf("TAP-GSLB" to resource.tapGlsbVersion(host))

    fun handleCommandAsync(url: String, command: String) {
        val host = Uri.parse(url).host
        if (host.isNullOrEmpty() || command.isBlank()) return
        // Commands run on the io executor, never on the thread that read the response.
        resource.ioExecutor.execute { handleCommand(host, command) }
    }

    /**
     * Synchronized so two responses for one host cannot both apply a version before it is stored.
     */
    @Synchronized
    private fun handleCommand(host: String, command: String) {
        val versionKey = DeviceResource.KEY_GSLB_CMD_VER_HOST + host
        val oldVersion = resource.spConfig.getLong(versionKey, 0L)
        var newVersion = oldVersion
        // Example: "1,5;3,6" with stored version 4 runs commands 1 and 3 and stores 6. Entries
        // with fewer than two fields, or a non-numeric code or version, are skipped.
        command.split(";").map { it.split(",") }.filter { it.size >= 2 }.forEach { cmd ->
            val code = cmd[0].trim().toIntOrNull() ?: return@forEach
            val version = cmd[1].trim().toLongOrNull() ?: return@forEach
            // This compares with the stored version, not the running maximum, so every command in
            // one header that is newer than the stored version runs.
            if (version <= oldVersion) return@forEach
            newVersion = maxOf(newVersion, version)
            resource.logger.i(TAG, "host:$host do gslb cmd:$code ver:$version")
            when (code) {
                CMD_RESET_DN_UNIT_SET -> core.refreshDnUnitSet(host, false)
                CMD_FORCE_LOCAL_DNS -> resource.spConfig.edit().putBoolean("gslb_force_local_dns_$host", true).apply()
                CMD_RESET_IP_LIST -> core.updateDnsList(host, false)
                // Missing arguments default to an empty set, an expiry of 0 and an empty type.
                CMD_DIRECT_DN_UNIT_SET -> core.saveDnUnitSet(host, cmd.getOrElse(2) { "" },
                    cmd.getOrElse(3) { "0" }.toLongOrNull() ?: 0L, cmd.getOrElse(4) { "" }, false)
                CMD_RESET_DN_LIST -> core.refreshWhiteList(true, false)
                CMD_RESUME_HTTP_DNS -> resource.spConfig.edit().putBoolean("gslb_force_local_dns_$host", false).apply()
            }
        }
        // Written only when a newer command ran, so a repeated header costs no preferences write.
        if (newVersion != oldVersion) {
            resource.spConfig.edit().putLong(versionKey, newVersion).apply()
        }
    }
}

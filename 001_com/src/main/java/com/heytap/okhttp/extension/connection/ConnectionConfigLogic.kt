/*
 * Keeps one ConnectionEntity in memory. It is read lazily from SharedPreferences through SpUtil
 * and replaced by entities pushed on a Tangram cloud-config Observable. setCloudConfigCtrl loads
 * the stored copy and subscribes to updates; only its first call does this work. Each pushed
 * entity is parsed, kept in the field and written back to preferences, and a stream error clears
 * both the field and the stored copy. connectionEntity and ipConnectTimes both read through
 * loadData.
 */
package com.heytap.okhttp.extension.connection

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.SpUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import org.json.JSONObject

class ConnectionConfigLogic {
    private val ConnectionConfig: String = "connectionConfig"
    private val TAG: String = "ConnectionConfigLogic"
    @Volatile
    private var hasInit: Boolean = false
    private var connectionEntity: ConnectionEntity? = null

    private fun loadData(heyConfig: HeyConfig?): ConnectionEntity? {
        // Storage is read only while nothing is held in memory. Once an entity is set, it is
        // returned without touching preferences.
        if (heyConfig != null && heyConfig.context != null && connectionEntity == null) {
            val configStr = SpUtil.getString(
                heyConfig.context,
                ConnectionConfig,
                ConnectionConfig,
                ""
            )
            if (configStr.isNullOrEmpty()) {
                connectionEntity = null
                return null
            }
            // On malformed JSON or a missing key, the message is logged and the field stays null,
            // so callers get null.
            try {
                val config = JSONObject(configStr)
                //从本地缓存中的对象
                connectionEntity =
                    ConnectionEntity.json2Entry(config)
            } catch (e: Exception) {
                Logger(heyConfig.logLevel).also {
                    heyConfig.logHook?.run {
                        it.setLogHook(this)
                    }
                }.d(TAG, "ConnectionConfigLogic:loadData" + e.message)
            }
        }
        return connectionEntity
    }

    private fun saveCache(context: Context?, connectionEntity: ConnectionEntity?) {
        if (context == null)
            return
        // Stores the toString JSON form, which json2Entry reads back. A null entity calls
        // SpUtil.clear instead of saving.
        connectionEntity?.run {
            SpUtil.save(
                context,
                ConnectionConfig,
                ConnectionConfig,
                this.toString()
            )
        } ?: run {
            SpUtil.clear(
                context,
                ConnectionConfig
            )
        }
    }

    fun connectionEntity(heyConfig: HeyConfig): ConnectionEntity? {
        return loadData(heyConfig)
    }

    fun ipConnectTimes(connectMode: String?, heyConfig: HeyConfig?): Int {
        val ipConnectTimes = loadData(heyConfig)?.ipConnectTimes(connectMode)
        // Null means no entity is loaded, which maps to 0.
        ipConnectTimes ?: return 0
        return ipConnectTimes
    }

    fun setCloudConfigCtrl(
        cloudConfigCtrl: TangramConfigCtrl,
        config: HeyConfig?,
        logger: Logger
    ) {
        if (hasInit)
            return
        synchronized(this@ConnectionConfigLogic) {
            if (hasInit)
                return
            loadData(config)
            hasInit = true
        }
        cloudConfigCtrl.create(IConnectionUpdate::class.java).getConnectionOb().subscribe(
            onNext = {
                it.run {
                    try {
                        // Parsing runs before the assignment. A pushed entity whose nested JSON
                        // fails to parse throws here and is logged, and it never replaces the
                        // current entity or reaches preferences.
                        ipConnectTimes()
                        specifyHosts()
                        connectionEntity = it
                        config?.run {
                            saveCache(
                                this.context,
                                connectionEntity
                            )
                        }
                    } catch (e: Exception) {
                        logger.d(
                            TAG,
                            "ConnectionConfigLogic:setCloudConfigCtrl" + e.message
                        )
                    }

                }
            },
            onError = {
                connectionEntity = null
                config?.run {
                    // After a stream error, later lookups see no entity until a new one arrives,
                    // so they answer 0 or NONE.
                    SpUtil.clear(this.context, ConnectionConfig)
                }
            }
        )
    }
}

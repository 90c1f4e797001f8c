/*
 * Keeps one QuicConfigEntity in memory, loading it lazily from shared preferences and replacing it
 * whenever the cloud config stream emits. setCloudConfigCtrl loads and subscribes; reads through
 * quicConfigEntity then return the in-memory copy, or retry the preference read while it is still
 * null. Preference access is guarded by the class object, so all instances share one lock.
 */
package com.heytap.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.SpUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import org.json.JSONObject

class QuicConfigLogic {
    private val QuicConfig = "quicConfig"
    internal val TAG = "QuicConfigLogic"
    private var quicConfigEntity: QuicConfigEntity? = null

    /**
     * Returns the in-memory entity without touching preferences once it is loaded, or when context
     * is null; an empty stored string, or an unparsable one (logged), leaves the result null.
     */
    private fun loadData(context: Context?, logger: Logger): QuicConfigEntity? {
        context ?: return quicConfigEntity
        if (quicConfigEntity == null) {
            synchronized(QuicConfigLogic::class.java) {
                SpUtil.getString(context, QuicConfig, QuicConfig, "")
            }?.run {
                if (isEmpty()) {
                    quicConfigEntity = null
                    return null
                } else {
                    try {
                        quicConfigEntity = QuicConfigEntity.json2Entry(JSONObject(this))
                    } catch (e: Exception) {
                        logger.d(TAG, "QuicConfigLogic:loadData" + e.message)
                    }
                }
            }
        }

        return quicConfigEntity
    }

    internal fun saveCache(context: Context?, quicConfigEntity: QuicConfigEntity?) {
        context ?: return
        synchronized(QuicConfigLogic::class.java) {
            if (quicConfigEntity != null)
                SpUtil.save(context, QuicConfig, QuicConfig, quicConfigEntity.toString())
            else
                SpUtil.clear(context, QuicConfig)
        }
    }

    fun quicConfigEntity(context: Context?, logger: Logger): QuicConfigEntity? {
        return loadData(context, logger)
    }

    companion object {
        /**
         * Shared by every instance, so only the first setCloudConfigCtrl call across all instances
         * loads and subscribes.
         */
        @Volatile
        @JvmStatic
        var hasInit = false
    }

    fun setCloudConfigCtrl(
        cloudConfigCtrl: TangramConfigCtrl,
        context: Context?,
        logger: Logger
    ) {
        if (!hasInit) {
            synchronized(QuicConfigLogic::class.java) {
                if (hasInit) {
                    return
                }
                loadData(context, logger)
                hasInit = true
            }
            // Runs outside the lock; each emitted entity replaces the in-memory one and is written
            // through saveCache, so later loads from preferences return it.
            cloudConfigCtrl.create(IQuicConfigUpdate::class.java).getQuicConfigOb()
                    .subscribe {
                        try {
                            quicConfigEntity = it
                            context?.run {
                                saveCache(this, quicConfigEntity)
                            }
                        } catch (e: Exception) {
                            logger.d(TAG, "QuicConfigLogic:setCloudConfigCtrl" + e.message)
                        }
                    }
        }
    }
}

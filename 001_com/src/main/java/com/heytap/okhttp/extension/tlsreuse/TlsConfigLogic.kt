/*
 * Receives TLS reuse settings from the config controller and publishes each one to
 * TlsReuseConfig.tlsConfigEntity. It also persists each value through SpUtil under
 * TlsReuseConfig's file and key names. setCloudConfigCtrl subscribes at most once per instance.
 */
package com.heytap.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.SpUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class TlsConfigLogic {
    internal val TAG = "TlsConfigLogic"

    @Volatile
    private var hasInit = false

    internal fun saveTlsReuseCache(context: Context?, tlsConfigEntity: TlsConfigEntity?) {
        // Without a context nothing is written. A null entity removes the stored key instead of
        // saving one.
        context ?: return
        if (tlsConfigEntity != null) {
            SpUtil.save(
                context,
                TlsReuseConfig.fileNameTlsReuseConfig,
                TlsReuseConfig.keyTlsReuseConfig,
                tlsConfigEntity.toString()
            )
        } else {
            SpUtil.remove(
                context,
                TlsReuseConfig.fileNameTlsReuseConfig,
                TlsReuseConfig.keyTlsReuseConfig
            )
        }
    }

    fun setCloudConfigCtrl(
        cloudConfigCtrl: TangramConfigCtrl,
        context: Context?,
        logger: Logger
    ) {
        // The check and the flag are both set under the lock, so only the first caller subscribes.
        synchronized(this) {
            if (hasInit) {
                return
            }
            hasInit = true
        }

        val service = cloudConfigCtrl.create(TlsConfigService::class.java)
        service.getTlsReuseConfig().subscribe { tlsConfigEntity ->
            try {
                // What gets saved is the value read back from TlsReuseConfig. Exceptions from
                // publishing, logging or saving are logged, not thrown.
                TlsReuseConfig.tlsConfigEntity = tlsConfigEntity
                logger.d(TAG,
                    "TlsReuseConfigEntity: ${tlsConfigEntity}")
                context?.also {
                    saveTlsReuseCache(it, TlsReuseConfig.tlsConfigEntity)
                }
            } catch (e: Exception) {
                logger.d(TAG, "TlsConfigLogic:setCloudConfigCtrl" + e.message)
            }
        }
    }
}

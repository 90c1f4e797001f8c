package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.statistic.Statistics
import java.io.File

/** The entities of a file config: its stored file; the file service hears when a new version is stored. */
internal class EntityFileProvider(private val configTrace: ConfigTrace) : EntityProvider<File> {
    private val configId = configTrace.configId
    private var configFile = File(configTrace.configPath)
    private var fileListener: ((String, File) -> Unit)? = null

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    /**
     * A new listener is told at once if the config is already loaded or has failed, so it need not
     * wait for a change. Passing the same listener again does nothing.
     */
    fun observeFileChanged(fileListener: ((configId: String, file: File) -> Unit)) {
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (isExist(configTrace.state) || isFailed(configTrace.state)) {
                notifyFileChanged()
            }
        }
    }

    override fun hasInit(): Boolean = configFile.exists()

    /**
     * The file comes from the trace's path. Other ids, and paths that don't exist, keep the
     * previous file.
     */
    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val file = File(configTrace.configPath)
        if (configTrace.configId == configId && file.exists()) {
            configFile = file
            notifyFileChanged()
        }
    }

    /**
     * Gives the stored file or nothing. Every query is recorded with whether a file was found.
     */
    override fun queryEntities(queryParams: EntityQueryParams): List<File> {
        val result = if (configFile.exists()) listOf(configFile) else emptyList()
        Statistics.recordQueryStatistic(configTrace, result.isNotEmpty().toString())
        return result
    }
}

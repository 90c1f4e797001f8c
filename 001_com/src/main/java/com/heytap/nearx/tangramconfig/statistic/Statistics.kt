package com.heytap.nearx.tangramconfig.statistic

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.util.LogUtils

/** Counts the queries made on each config and whether they found data. */
object Statistics {
    private var context: Context? = null
    private val queries = java.util.concurrent.ConcurrentHashMap<String, Int>()

    fun init(context: Context) {
        // Keeps the application context where there is one, so no Activity is held; the first init
        // wins.
        if (this.context == null) this.context = context.applicationContext ?: context
    }

    fun recordQueryStatistic(trace: ConfigTrace, found: String) {
        // merge adds 1 atomically per config id; the count covers this process since it started.
        val count = queries.merge(trace.configId, 1, Int::plus)
        LogUtils.d("Statistics", "query[${trace.configId}@${trace.configVersion}] found=$found (#$count)")
    }
}

package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.stat.TaskStat

/** What the update logic asks of its data source: a record per download, statistics and error reports. */
interface ILogic {
    /**
     * Gives the TaskStat that this item's download steps report to.
     */
    fun newStat(configItem: UpdateConfigItem): TaskStat

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    fun onUnexpectedException(msg: String, throwable: Throwable)
}

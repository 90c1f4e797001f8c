package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData

/** A config file got (downloaded, shipped or given inline): whether it checked out, its temp file and its data. */
data class SourceDownRet(
    val isDataValid: Boolean = false,
    var tempConfigFile: String? = "",
    val updateConfig: ConfigData? = null
)

package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import java.io.File

/** What a file config request gives back: the file (or null) and an error code (0 when the file is there). */
data class ConfigResult(val code: Int, val message: String, val file: File?, val versionInfo: ConfigVersionInfo?)

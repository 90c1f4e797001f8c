package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.io.File

/** Turns what a file config request found into a [ConfigResult]: 0 found, else the failed step of its trace. */
class ErrorHelper(private val controller: TangramConfigCtrl, private val dirConfig: DirConfig) {
    fun errorCode(configCode: String, file: File?): ConfigResult {
        val info = ConfigVersionInfo(configCode, 2, dirConfig.configVersion(configCode), dirConfig.configMaxVersion(configCode), dirConfig.productVersion())
        // An existing file gives code 0 whatever the trace says.
        if (file != null && file.exists()) return ConfigResult(0, "", file, info)
        val trace = controller.trace(configCode)
        // Only a failed trace with a negative step passes that step on as the code. Every other
        // case gives -1, so a missing file never yields 0.
        val code = if (trace.state.isFailed() && trace.currStep < 0) trace.currStep else -1
        return ConfigResult(code, "config[$configCode] has no file: ${trace.errorInfo(true)}", null, info)
    }
}

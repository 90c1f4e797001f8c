package com.heytap.common.manager

import android.content.Context
import com.heytap.common.Logger

/**
 * The process a client runs in: its flag (the part of the process name after ':', empty in the main process) names
 * the client's preferences and databases apart per process and app id.
 */
class ProcessProperties(private val context: Context, private val logger: Logger, private val appId: String = "") {

    /**
     * Lazy, so the process name is looked up only once per instance.
     */
    private val flag: String by lazy {
        val name = com.heytap.baselib.cloudctrl.util.ProcessProperties.getProcessName(context) ?: context.packageName
        // "com.app:push" gives "push"; "com.app", with no ':', gives "".
        val processFlag = name.substringAfter(':', "")
        logger.d("ProcessProperties", "process $name, flag '$processFlag'")
        processFlag
    }

    fun getProcessFlag(): String = flag

    fun getPrefName(): String {
        // Flag "push" and appId "7" give "com.heytap.okhttp.extension_push_7"; the main process
        // with no app id gets the bare name.
        val suffix = (if (flag.isEmpty()) "" else "_$flag") + (if (appId.isEmpty()) "" else "_$appId")
        return "com.heytap.okhttp.extension$suffix"
    }
}

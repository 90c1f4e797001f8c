package com.heytap.nearx.tangramconfig.bean

/** One config's versions after an update (or why it failed). */
class ConfigVersionInfo(
    val configCode: String,
    val configType: Int,
    val version: Int,
    val configVersion: Int,
    val productVersion: Int,
    val message: String = ""
) {
    /**
     * Status-only form: empty code, type -1 and versions 0; the message is kept only on failure.
     */
    constructor(success: Boolean, message: String) : this("", -1, 0, 0, 0, if (success) "" else message)

    override fun toString(): String = "ConfigVersionInfo($configCode, type=$configType, v=$version/$configVersion, product=$productVersion $message)"
}

package com.heytap.nearx.tangramconfig.stat

/** The steps of loading one config, and what a host url looks like. */
object Const {
    const val STEP_START = 0
    const val STEP_VERIFY = 1
    const val STEP_DECOMPRESS = 2
    const val STEP_CONFIGURE = 3
    const val STEP_FINISH = 4

    /**
     * Needs http or https and a host part with no slash or space.
     */
    val URL_REGEX = "^https?://[^\\s/]+.*$".toRegex()
}

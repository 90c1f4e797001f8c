package com.heytap.connect

/**
 * Selects the server environment. It is passed to dns attach and statistics init.
 */
enum class Env {
    /**
     * 线上
     */
    RELEASE,

    /**
     * 预发环境
     */
    TEST,

    /**
     * 功能环境
     */
    DEV

}

package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.FileService

/**
 * create returns a nullable T, so callers must handle a service that could not be built.
 */
interface ICloudConfig {

    val configInfo: Pair<String, Int>

    /**
     * the file service
     */
    val fileService: FileService

    val queryParams: MutableMap<String, String>

    /**
     *  create the special service by outer [Class]
     */
    fun <T> create(service: Class<T>): T?

    /**
     * is debugEnable
     */
    fun isDebugEnabled(): Boolean

    /**
     * destroy the cloudConfigCtrl
     */
    fun destroy()

    /**
     * set the logLevel
     */
    fun setLogLevel(logLevel: Int)

    /**
     * set the cloud config poll interval
     */
    fun setPollInterval(interval: Int)
}

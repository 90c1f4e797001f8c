package com.heytap.nearx.tangramconfig.api

/** What the SDK's own parts ask of a config control: its components and error reports. */
interface ICloudConfigCtrl {
    /**
     * Null when no component of that class was registered.
     */
    fun <T> getComponent(clazz: Class<T>): T?

    fun <T> regComponent(clazz: Class<T>, impl: T)

    fun onConfigItemChecked(configType: Int, configId: String, version: Int)

    fun onUnexpectedException(msg: String, throwable: Throwable)
}

/*
 * Declares the cloud-config stream that delivers ConnectionEntity updates.
 */
package com.heytap.okhttp.extension.connection

import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * 连接配置更新的订阅接口
 */
interface IConnectionUpdate {

    fun getConnectionOb(): Observable<ConnectionEntity>

}

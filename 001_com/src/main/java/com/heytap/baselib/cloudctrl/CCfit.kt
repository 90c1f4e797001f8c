package com.heytap.baselib.cloudctrl

import com.heytap.baselib.cloudctrl.observable.Observable

/**
 * 用于`create` service的接口
 */
interface CCfit {

    /**
     * 判断是否初始化
     *
     * @return 初始化返回true，未初始化返回false
     */
    fun isInitialized(): Boolean

    /**
     * 就绪后回调[block]
     *
     * @see [isInitialized]
     */
    fun whenReady(block: () -> Unit)

    /**
     * 判断是否开启
     *
     * @return 开启返回true，关闭返回false
     */
    fun isEnabled(): Boolean

    /**
     * 根据service的定义（接口类型）创建接口实例
     *
     * @param service 定义的接口类型
     *
     * @return 返回接口实例
     */
    fun <T : Any> create(service: Class<T>): T?

    /**
     * 观察service
     *
     * @return 返回该service的Observable
     */
    fun <T : Any> observeService(service: Class<T>): Observable<T>?
}

package com.heytap.okhttp.extension.timeouts

import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * 超时配置更新的订阅接口
 */
interface ITimeoutsUpdate {
    /**
     * Its config code is "CallTimeoutsConfig", as set in ControlConfig.
     */
    fun getTimeoutObs(): Observable<List<TimeoutsEntity>>
}

package com.heytap.store.business.personal.service

/**
 * 个人中心模块的服务：个性化推荐开关（1 = 开）
 */
interface IPersonalService {
    /**
     * An Int, not a Boolean: callers compare it with 1 rather than test it as a flag.
     */
    fun isRecommendSwitchOpen(): Int
}

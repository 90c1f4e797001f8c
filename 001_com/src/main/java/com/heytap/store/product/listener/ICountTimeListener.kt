package com.heytap.store.product.listener

/**
 * 计时监听
 */
interface ICountTimeListener {

    /**
     * 倒计时结束
     */
    fun timeFinish() {}

    /**
     * 倒计时回调
     */
    fun onTickTime(millisUntilFinished: Long) {}
}

/*
 * Three callbacks an implementer provides: one for a general data refresh, one for the exchange
 * condition, one for member refresh.
 */
package com.heytap.store.product.listener

interface IProductRefreshRequestListener {

    /**
     * 刷新数据
     */
    fun onRefresh()

    /**
     * 刷新换购条件
     */
    fun onRefreshExchangeEnable()

    /**
     * 设置会员刷新
     */
    fun setVipRefresh()


}

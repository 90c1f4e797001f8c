/*
 * Subscribes to a product by its SKU: finallyAction ignores the order map, calls goodsSubscribe
 * with the SKU id and subscribeType, and reports the result through resultCallback without
 * invoking parameterCallback. subscribeType and responseType are open, so a subclass can change
 * the code sent and the tag on the reply while reusing the request.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

open class SubscribeDispatcher : BaseDispatcher() {
    /**
     * 订阅号码
     */
    open var subscribeType = "1"

    /**
     * 预定
     * 返回标识
     */
    open var responseType: OrderType = OrderType.ORDER_TYPE_PRE_ORDAIN

    private fun startPreOrdain(orderParams: OrderParamsData) {
        val orderReponseData = OrderResponseData()
        // Read at call time, so an overriding subclass value is what tags the reply.
        orderReponseData.type = responseType
        request(
            RetrofitManager.getApiService(ProductOrderApi::class.java)
                .goodsSubscribe(orderParams.skuId, subscribeType),
            receiverOn = null,
            onError = {
                resultCallback?.invoke(
                    orderReponseData.apply {
                        this.success = false
                        this.throwable = it
                    }
                )
            },
            onNext = {
                resultCallback?.invoke(
                    orderReponseData.apply {
                        // No cart fields are set here; code falls back to -1 when the reply lacks
                        // meta.
                        this.success = true
                        this.errorMessage = it.meta?.errorMessage ?: ""
                        this.code = it.meta?.code ?: -1
                    }
                )
            })
    }

    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        startPreOrdain(orderParams)
    }
}

/*
 * Sends a direct-purchase order: finallyAction marks the order map with the product id and
 * quickbuy "1", and startBuyOrder posts the map to addBuy and reports an OrderResponseData tagged
 * ORDER_TYPE_ADD_BUY through resultCallback. finallyAction sends nothing itself, so startBuyOrder
 * must follow it for the order to go out.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

abstract class PurchaseDispatcher : BaseDispatcher() {

    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        // A null id is sent as an empty string.
        orderList["id"] = orderParams.id ?: ""
        orderList["quickbuy"] = "1"
    }

    fun startBuyOrder(orderList: MutableMap<String, String>) {
        val orderReponseData = OrderResponseData()
        orderReponseData.type = OrderType.ORDER_TYPE_ADD_BUY
        parameterCallback?.invoke(orderList)
        request(
            RetrofitManager.getApiService(ProductOrderApi::class.java).addBuy(orderList),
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
                        // success only means a reply arrived; the server's own result is in code,
                        // which is -1 when meta is absent.
                        this.success = true
                        this.errorMessage = it.meta?.errorMessage ?: ""
                        this.code = it.meta?.code ?: -1
                        this.cartDraftMark = it.cartDraftMark ?: ""
                    }
                )
            })
    }
}

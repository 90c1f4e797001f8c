package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

/** Pre-order (subscribe to the sale start). */
class PreOrdainDispatcher : SubscribeDispatcher() {
    /**
     * Tells SubscribeDispatcher which subscription this is: 1 here, 2 for arrival notice.
     */
    override var subscribeType = "1"
    override var responseType: OrderType = OrderType.ORDER_TYPE_PRE_ORDAIN
}

/** Notice when the product is back in stock. */
class ArrivalNoticeDispatcher : SubscribeDispatcher() {
    override var subscribeType = "2"
    override var responseType: OrderType = OrderType.ORDER_TYPE_ARRIVAL_NOTICE
}

/** Pay the deposit of a pre-sale product. */
class PreSellDispatcher : BaseDispatcher() {
    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        // A null id is sent as an empty string, while orderMap leaves its null keys out.
        orderList["id"] = orderParams.id ?: ""
        // Both keys are put in after orderMap, so they overwrite any key of the same name.
        orderList["quickbuy"] = "1"
        // The callback sees the map with id and quickbuy already in it.
        parameterCallback?.invoke(orderList)
        val answer = OrderResponseData()
        answer.type = OrderType.ORDER_TYPE_PRE_SELL
        request(
            RetrofitManager.getApiService(ProductOrderApi::class.java).addBuyDownpay(orderList),
            receiverOn = null,
            onError = {
                resultCallback?.invoke(answer.apply {
                    // On error, code stays -1 and errorMessage stays empty.
                    this.success = false
                    this.throwable = it
                })
            },
            onNext = {
                resultCallback?.invoke(answer.apply {
                    // True whenever an answer arrives. A refusal shows only in code and
                    // errorMessage.
                    this.success = true
                    this.errorMessage = it.meta?.errorMessage ?: ""
                    this.code = it.meta?.code ?: -1
                    this.cartDraftMark = it.cartDraftMark ?: ""
                })
            })
    }
}

/**
 * The integral buttons: sign in to see the integral price, exchange (goes on to the order page) or earn integral
 * (goes on to the credits page); the page does what follows from the answer's type.
 */
class IntegralDispatcher(private val integralType: Int) : BaseDispatcher() {

    /**
     * Skips BaseDispatcher's sign-in. finallyAction asks for sign-in itself, after choosing the
     * answer type.
     */
    override fun needLogin(): Boolean = false

    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        // Any integralType other than 1 or 2, including 0, gets the login answer.
        val type = when (integralType) {
            IntegralType.INTEGRAL_EXCHANGE.value -> OrderType.ORDER_TYPE_INTEGRAL_ORDER
            IntegralType.INTEGRAL_GET.value -> OrderType.ORDER_TYPE_INTEGRAL_GET_INTEGRAL
            else -> OrderType.ORDER_TYPE_INTEGRAL_LOGIN
        }
        isLoginAsync(true, {
            resultCallback?.invoke(OrderResponseData().apply {
                this.type = type
                this.success = true
                // A fixed answer with no request made. The page acts on its type.
                this.code = 200
            })
        })
    }
}

package com.heytap.store.product_support.dispatcher

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData

/**
 * An order button's action: signs in first, puts the order line's parameters into the form the order API takes,
 * then does its own call ([finallyAction]) and hands the answer to [resultCallback].
 */
abstract class BaseDispatcher {
    /**
     * Receives the finished request map just before the call. PreSellDispatcher invokes it.
     */
    var parameterCallback: ((Map<String, String>) -> Unit)? = null
    var resultCallback: ((OrderResponseData) -> Unit)? = null

    /**
     * A subclass returning false skips this sign-in step. IntegralDispatcher does so and asks for
     * sign-in itself.
     */
    open fun needLogin(): Boolean = true

    fun doAction(orderParams: OrderParamsData, context: Context, isRetry: Boolean = false) {
        if (needLogin()) {
            // The map is built inside the callback, so it reads orderParams as they stand once
            // sign-in completes.
            isLoginAsync(true, { finallyAction(orderMap(orderParams), orderParams) })
        } else {
            finallyAction(orderMap(orderParams), orderParams)
        }
    }

    protected open fun orderMap(orderParams: OrderParamsData): MutableMap<String, String> {
        // A LinkedHashMap keeps the keys in the order they are put in here.
        val map = LinkedHashMap<String, String>()
        map["quantity"] = orderParams.quantity
        // A null skuId is left out rather than sent empty.
        orderParams.skuId?.let { map["skuId"] = it }
        if (orderParams.gifts.isNotEmpty()) {
            val gifts = JsonArray()
            orderParams.gifts.forEach { gift ->
                gifts.add(JsonObject().apply {
                    // Each gift is sent only as id (its skuId) and a numeric price, e.g.
                    // [{"id":"5","price":0.0}]. Its name and erpCode are not sent.
                    addProperty("id", gift.skuId)
                    addProperty("price", gift.price)
                })
            }
            map["gifts"] = gifts.toString()
        }
        if (orderParams.services.isNotEmpty()) {
            val services = JsonArray()
            orderParams.services.forEach { services.add(it.jsonObject) }
            map["services"] = services.toString()
        }
        // Null and empty values are both left out. Three keys differ from their fields:
        // crowdFundingType is sent as cfType, crowdFundingId as cfId, and secKillId as
        // secKillRoundId.
        orderParams.suits?.takeIf { it.isNotEmpty() }?.let { map["suits"] = it }
        orderParams.addBuyPackages?.takeIf { it.isNotEmpty() }?.let { map["addBuyPackages"] = it }
        orderParams.crowdFundingType?.takeIf { it.isNotEmpty() }?.let { map["cfType"] = it }
        orderParams.crowdFundingId?.takeIf { it.isNotEmpty() }?.let { map["cfId"] = it }
        orderParams.secKillId?.takeIf { it.isNotEmpty() }?.let { map["secKillRoundId"] = it }
        orderParams.referId?.takeIf { it.isNotEmpty() }?.let { map["referId"] = it }
        if (orderParams.sourceSort.isNotEmpty()) map["sourceSort"] = orderParams.sourceSort
        return map
    }

    abstract fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData)
}

package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData

/** Buy now. */
class NormalPurchaseDispatcher : PurchaseDispatcher() {
    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.finallyAction(orderList, orderParams)
        startBuyOrder(orderList)
    }
}

/** Buy now in a crowd funding: the funding's type and id go with the order (orderMap). */
class CrowdFundingPurchaseDispatcher : PurchaseDispatcher() {
    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.finallyAction(orderList, orderParams)
        // Keeps the cfType that orderMap put in. Only when the line had none, null or empty, is 1
        // sent.
        if (!orderList.containsKey("cfType")) orderList["cfType"] = "1"
        startBuyOrder(orderList)
    }
}

/** Buy now as a group purchase (pingou). */
class GroupBuyPurchaseDispatcher : PurchaseDispatcher() {
    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        super.finallyAction(orderList, orderParams)
        orderList["pingouEnable"] = "1"
        // pingouEnable is always 1. pingouId goes only when it is non-empty.
        orderParams.pingouId?.takeIf { it.isNotEmpty() }?.let { orderList["pingouId"] = it }
        startBuyOrder(orderList)
    }
}

/** Buy now in a flash sale: the sale round goes with the order (orderMap). */
class SecKillPurchaseDispatcher : PurchaseDispatcher() {
    override fun finallyAction(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        // Adds nothing of its own: orderMap already put secKillRoundId in when secKillId was set.
        super.finallyAction(orderList, orderParams)
        startBuyOrder(orderList)
    }
}

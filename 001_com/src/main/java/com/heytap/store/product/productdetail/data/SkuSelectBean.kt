/*
 * Holds a selection's order limit, which defaults to 1, and its lottery rule text.
 */
package com.heytap.store.product.productdetail.data

class SkuSelectBean {
    var orderLimited = 1
    var lotteryRuleDesc: String? = null
}

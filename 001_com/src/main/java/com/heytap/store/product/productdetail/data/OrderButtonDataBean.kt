/*
 * Groups the buttons and promotion flags for the order area, with string and integer constants for
 * quick-buy and crowdfunding order parameters.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.businessbase.data.newdata.ButtonBean

/**
 * These are the integer quick-buy values for add-buy and pre-sell orders.
 */
const val ORDER_URL_QUICK_BUY_VALUE_ADD_BUY = 1
const val ORDER_URL_QUICK_BUY_VALUE_PRE_SELL = 2

data class OrderButtonDataBean(
    var getCreditsLink: String? = null,
    var showAddBuyRecommend: Boolean = false,
    var promotionType: String = "",
    var subButton: ButtonBean? = null,
    var mainButton: ButtonBean? = null,
    var laserButton: ButtonBean? = null
)

/**
 * Crowdfunding support options are passed as strings, unlike the integer quick-buy values.
 */
const val ORDER_PARAMS_CROW_FUNDING_FULL_SUPPORT = "1"
const val ORDER_PARAMS_CROW_FUNDING_ONE_SUPPORT = "2"

/*
 * Mutable bag of purchase options filled in field by field; defaults are quantity "1", empty ids
 * and channel, false flags and no gifts.
 */
package com.heytap.store.product.productlite.data

import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo

class ParamsBean {
	var type = 0;
	var isAddCart = false
	var isDialog = false
	var isQuickbuy = false
	var gifts: List<AdditionGoodsInfo>? = null
	var selectedInsPriceJson: String? = null
	var quantity: String = "1"
	var channel: String = ""
	var skuId: String = ""
	var secKillRoundId: String = ""
	var serialpingouId: String = ""
	var cfId: String = ""
}

/*
 * Mutable bag of purchase parameters with defaults: quantity starts as the string "1", flags
 * false, id strings empty, and selectedInsPriceJson and gifts null.
 */
package com.heytap.store.bean

import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo

class ParamsBean {
  var channel: String = ""
  var type = 0
  var quantity = "1"
  var isDialog = false
  var isAddCart = false
  var selectedInsPriceJson: String? = null
  var secKillRoundId: String = ""
  var serialpingouId: String = ""
  var cfId: String = ""
  var skuId: String = ""
  var isQuickbuy = false
  var gifts: List<AdditionGoodsInfo>? = null
}

package com.heytap.store.bean

/** One attribute value of a SKU, such as key "颜色" (colour) with value "black". */
class SkuAttribute(
    var key: String = "",
    var value: String = ""
)

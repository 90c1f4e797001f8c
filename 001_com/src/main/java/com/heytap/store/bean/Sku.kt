package com.heytap.store.bean

/** One SKU of a product: its id, what is in stock and the attribute values (colour, configuration, ...) that make it. */
class Sku {
    var id: String? = null
    var stockQuantity: Int = 0
    var attributes: List<SkuAttribute> = emptyList()
}

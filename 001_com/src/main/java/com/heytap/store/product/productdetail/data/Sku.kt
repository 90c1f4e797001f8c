package com.heytap.store.product.productdetail.data

/** One SKU of a product as the SKU picker sees it: its id, stock and attribute values. */
class Sku {
    var id: String? = null
    /**
     * Starts at 0, and attributes start empty rather than null.
     */
    var stockQuantity: Int = 0
    var attributes: List<SkuAttribute> = emptyList()
}

/*
 * Ties five spec keys to a SKU id and its stock quantity.
 */
package com.heytap.store.product.productdetail.data

class SkuItemBean(
    var key1: String = "",
    var key2: String = "",
    var key3: String = "",
    var key4: String = "",
    var key5: String = "",
    var skuId: String = "",
    var stockQuantity: Int = 0
) {

    private val keysList = ArrayList<String>()

    /**
     * Clears, refills and returns the same list on each call, so a list kept from an earlier call
     * changes too.
     */
    fun getKeys(): List<String> {
        keysList.clear()
        keysList.add(key1)
        keysList.add(key2)
        keysList.add(key3)
        keysList.add(key4)
        keysList.add(key5)
        return keysList
    }
}

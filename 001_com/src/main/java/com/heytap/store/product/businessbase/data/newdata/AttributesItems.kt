/*
 * SKU record pairing up to five attribute values with its id, image and stock flag.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesItems(
    var key1: String? = null,
    var key2: String? = null,
    var key3: String? = null,
    var key4: String? = null,
    var key5: String? = null,
    var skuId: String? = null,  //sku id
    var image: String? = null,  //sku 图片
    var stock: Boolean? = true    //sku是否还有库存，true有库存，false无库存
) {
    private var keysList = mutableListOf<String?>()

    /**
     * Each read refills and returns one shared list, always five slots in key1..key5 order with
     * nulls kept, so results held from earlier reads change too.
     */
    val keys: List<String?>
        get() {
            keysList.clear()
            keysList.add(key1)
            keysList.add(key2)
            keysList.add(key3)
            keysList.add(key4)
            keysList.add(key5)
            return keysList
        }
}

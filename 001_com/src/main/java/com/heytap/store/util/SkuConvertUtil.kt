/*
 * Turns a protobuf AttributesForm into Sku objects and into a map from attribute name to option
 * list. Each SKU item is matched to the configs by position: the config at index i names the
 * attribute, and the item's key for that position (key1 for index 0, key2 for index 1, and so on)
 * supplies its value.
 */
package com.heytap.store.util

import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.protobuf.productdetail.AttributesForm

object SkuConvertUtil {

    fun attributesToSku(attributes: AttributesForm): List<Sku> {
        val skuList = mutableListOf<Sku>()
        for (items in attributes.skuItems) {
            val skuAttrList = mutableListOf<SkuAttribute>()
            // Example: configs [颜色, 配置] with key1 "black" and key2 "8+128" give the attributes
            // 颜色=black and 配置=8+128.
            attributes.configs.forEachIndexed { index, it ->
                val skuAttr = SkuAttribute()
                skuAttr.key = it.name
                // Only the first five configs can map to a value; a sixth or later config gives
                // null and is dropped.
                val value = when (index) {
                    0 -> {
                        items.key1
                    }

                    1 -> items.key2
                    2 -> items.key3
                    3 -> items.key4
                    4 -> items.key5
                    else -> null
                }

                // A null key leaves that attribute out, while the later attributes still take
                // their names from their own config index.
                if (value != null) {
                    skuAttr.value = value
                    skuAttrList.add(skuAttr)
                }
            }

            val sku = Sku().apply {
                id = items.skuId
                // Every converted SKU gets a stock of 1 whatever the form holds.
                stockQuantity = 1
                this.attributes = skuAttrList
            }
            skuList.add(sku)
        }

        return skuList
    }

    fun getAttributesConfigs(attributes: AttributesForm): Map<String, List<String>> {
        val map: MutableMap<String, List<String>> = mutableMapOf()
        attributes.configs.forEach {
            val key = it.name
            val value = it.values.map { value -> value.item }
            // When two configs share a name, the first one's values are kept and later ones are
            // ignored.
            if (!map.containsKey(key)) {
                map[key] = value
            }
        }
        return map
    }

}

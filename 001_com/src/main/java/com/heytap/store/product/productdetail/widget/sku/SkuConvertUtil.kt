/*
 * Turns a product's attribute group into the flat lists the SKU widget reads. attributesToSku
 * builds one Sku per skuItems entry, pairing the names in configs by position with that item's
 * key1 to key5 values. getAttributesConfigs builds a map from each config name to its list of
 * option labels. Both read the same AttributesForm and do not change it, so they can be called in
 * any order.
 */
package com.heytap.store.product.productdetail.widget.sku

import com.heytap.store.product.businessbase.data.newdata.AttributesForm
import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute

object SkuConvertUtil {

    /**
     * @param attributes 新商品详情协议中的商品规格组
     * @return 转换后的skus
     * */
    fun attributesToSku(attributes: AttributesForm): List<Sku> {
        // A null skuItems leaves this list empty, so the result is an empty list rather than null.
        val mainSkuList = mutableListOf<Sku>()
        attributes.skuItems?.forEach { items ->
            val skuAttributes = mutableListOf<SkuAttribute>()
            // A config's place in configs picks which key field it reads. With configs [Color,
            // Storage] and an item whose key1 is "Black" and key2 is "128G", the SKU gets
            // Color=Black and Storage=128G.
            attributes.configs?.forEachIndexed { index,  config ->
                val attr = SkuAttribute()
                attr.key = config.name ?: ""
                val value =
                when (index) {
                    0 -> items.key1
                    1 -> items.key2
                    2 -> items.key3
                    3 -> items.key4
                    4 -> items.key5
                    else -> null
                }
                // A null key value, and any config past the fifth, adds no attribute for that
                // config.
                value?.let {
                    attr.value = it
                    skuAttributes.add(attr)
                }
            }
            val sku = Sku()
            sku.id = items.skuId
            // Every converted SKU is marked with a stock of 1.
            sku.stockQuantity = 1
            sku.attributes = skuAttributes
            mainSkuList.add(sku)
        }
        return mainSkuList
    }

    /**
     * @param attributes 新商品详情协议中的商品规格组
     * @return 老规格组数据
     * */
    fun getAttributesConfigs(attributes: AttributesForm): Map<String, List<String>> {
        val map = mutableMapOf<String, List<String>>()
        attributes.configs?.forEach { config ->
            val key = config.name ?: ""
            val value = config.values?.map {
                it.item ?: ""
            } ?: emptyList()
            // The first config with a given name wins and later duplicates are dropped. A null
            // name becomes the key "". The map keeps insertion order, so entries follow the order
            // of configs.
            if (!map.containsKey(key)) {
                map[key] = value
            }
        }
        return map
    }

}

/*
 * Converts an AttributesForm into SKU data without holding any state. attributesToSku builds one
 * Sku per sku item and pairs each config's name with that item's key value in the same position.
 * getAttributesConfigs maps each config name to its list of value labels, in config order.
 */
package com.heytap.store.product.productlite.util

import com.heytap.store.product.businessbase.data.newdata.AttributesConfigs
import com.heytap.store.product.businessbase.data.newdata.AttributesForm
import com.heytap.store.product.businessbase.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute

object SkuConvertUtil {

    fun attributesToSku(attributes: AttributesForm?): List<Sku> {
        val mutableListOfSku = mutableListOf<Sku>()
        // A null form yields an empty list, never null.
        if (attributes == null) {
            return mutableListOfSku
        }
        // Each sku item produces exactly one Sku, even when none of its keys match a config.
        attributes.skuItems?.forEachIndexed { _, skuItems ->
            val mutableListOfSkuAttribute = mutableListOf<SkuAttribute>()
            attributes.configs?.forEachIndexed { index, attributesConfigs ->
                val skuAttribute = SkuAttribute()
                skuAttribute.key = attributesConfigs.name ?: ""
                // The n-th config maps to the item's key(n+1); only five keys exist
                val value = when (index) {
                    0 -> skuItems.key1
                    1 -> skuItems.key2
                    2 -> skuItems.key3
                    3 -> skuItems.key4
                    4 -> skuItems.key5
                    else -> null
                }
                // A null key drops that attribute, so later attributes shift left. For example,
                // configs [Color, Size] with key1="Red" and key2=null give only Color=Red.
                if (value != null) {
                    skuAttribute.value = value
                    mutableListOfSkuAttribute.add(skuAttribute)
                }
            }
            val sku = Sku()
            sku.id = skuItems.skuId
            // Stock is always set to 1, whatever the item holds.
            sku.stockQuantity = 1
            sku.attributes = mutableListOfSkuAttribute
            mutableListOfSku.add(sku)
        }
        return mutableListOfSku
    }

    fun getAttributesConfigs(attributes: AttributesForm): Map<String, List<String>> {
        val attributesHashMap = LinkedHashMap<String, List<String>>()
        attributes.configs?.forEach {
            // A null name becomes the empty-string key, and null value labels become empty
            // strings.
            val name = it.name ?: ""
            val values = it.values?.map { item ->
                item.item ?: ""
            } ?: emptyList()
            // If two configs share a name, the first one's values are kept and later ones are
            // ignored.
            if (!attributesHashMap.containsKey(name)) {
                attributesHashMap[name] = values
            }
        }
        return attributesHashMap
    }
}

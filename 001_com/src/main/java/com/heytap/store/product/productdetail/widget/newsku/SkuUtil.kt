/*
 * Converts a goods attribute configuration into SkuBean groups, one per config, each holding one
 * SkuAttribute per config value. The two entry points differ only in their source type and in the
 * colour rule: the GoodsDetailForm version also requires showColorValue to be true. Colour fields
 * are filled only when a config qualifies as a colour config; otherwise they are empty strings.
 */
package com.heytap.store.product.productdetail.widget.newsku

import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.businessbase.data.newdata.SuitsSpuItem
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.SkuBean

object SkuUtil {

    fun getAttributesConfigs(goodsDetailForm: GoodsDetailForm): List<SkuBean> {
        // A null attributes block gives an empty list, and a null configs list also produces no
        // groups.
        val attributes = goodsDetailForm.attributes ?: return arrayListOf()
        val skuTypeList = ArrayList<SkuBean>()

        val data = attributes.configs ?: emptyList()

        for (config in data) {
            val typeName = config.name.orEmpty()
            // all() returns true for an empty values list, so an empty but non-null list passes
            // this test, while a null list gives false. For example, values [one with color, one
            // with only colorSample] pass, but one value with neither fails the whole config.
            val isColor = (config.values?.all {
                it.color.isNullOrEmpty().not() || it.colorSample.isNullOrEmpty().not()
            } ?: false) && (goodsDetailForm.showColorValue ?: false) && config.checked == 1

            val skuList = ArrayList<SkuAttribute>()
            config.values?.forEach {
                skuList.add(
                    SkuAttribute(
                        typeName,
                        it.item.orEmpty(),
                        if (isColor) {
                            it.color.orEmpty()
                        } else {
                            ""
                        },
                        if (isColor) {
                            it.colorSample.orEmpty()
                        } else {
                            ""
                        }
                    )
                )
            }
            // A group is still added when values is null, holding an empty attribute list.
            skuTypeList.add(
                SkuBean(
                    typeName,
                    skuList
                )
            )
        }
        return skuTypeList
    }

    fun getAttributesConfigs2(goodsDetailForm: SuitsSpuItem): List<SkuBean> {
        val attributes = goodsDetailForm.attributes ?: return arrayListOf()
        val skuTypeList = ArrayList<SkuBean>()

        val data = attributes.configs ?: emptyList()

        for (config in data) {
            val typeName = config.name.orEmpty()
            // This is the same rule as getAttributesConfigs, minus the showColorValue requirement.
            val isColor = (config.values?.all {
                it.color.isNullOrEmpty().not() || it.colorSample.isNullOrEmpty().not()
            } ?: false) && config.checked == 1

            val skuList = ArrayList<SkuAttribute>()
            config.values?.forEach {
                skuList.add(
                    SkuAttribute(
                        typeName,
                        it.item.orEmpty(),
                        if (isColor) {
                            it.color.orEmpty()
                        } else {
                            ""
                        },
                        if (isColor) {
                            it.colorSample.orEmpty()
                        } else {
                            ""
                        }
                    )
                )
            }
            skuTypeList.add(
                SkuBean(
                    typeName,
                    skuList
                )
            )
        }
        return skuTypeList
    }
}

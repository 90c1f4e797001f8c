/*
 * Mutable holder for the data a product-selection dialog shows. Callers fill its fields after
 * construction. By default, strings start empty, skus and skuBeans start as empty lists, and most
 * other fields start null.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.businessbase.data.newdata.AttributesItems
import com.heytap.store.product.businessbase.data.newdata.Suits
import com.heytap.store.product_support.data.LaserPersonal

class SelectProductDialogBean {
    var url: String = ""
    var name: String = ""
    var serviceRuleLink: String = ""

    /**
     * This list is nullable yet starts empty, so readers must handle both null and an empty list.
     */
    var insuranceServiceList: MutableList<InsuranceServiceBean>? = mutableListOf()

    var largePic: BaseViewEntity? = null
    var skus = mutableListOf<AttributesItems>()
    var skuBeans = mutableListOf<SkuBean>()
    var skuSelectBean: SkuSelectBean? = null
    var isSupportByOne: Boolean = false
    /**
     * Unlike skus and skuBeans, this list and additionGoodsInfo start null rather than empty.
     */
    var suits: MutableList<Suits>? = null

    //申明配件
    var additionGoodsInfo: MutableList<AdditionGoodsInfo>? = null
    var dialogPromotionTips: DialogPromotionTips? = null
    var dialogOrderButton: OrderButtonDataBean? = null
    var laserPersonal: LaserPersonal? = null

    var skuId: Long? = null
}

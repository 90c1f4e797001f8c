/*
 * Collects the values for a product page's parameter section in one mutable holder: name and
 * slogan, prices, marketing, price-tag, promotion and VIP forms, selling parameters, extra goods
 * info and two timestamps. Every field is nullable and starts null except jfActivityEnd, which
 * starts false, so readers must null-check each field before use.
 */
package com.heytap.store.product.mvp.model.bean

import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.HeytapInfo
import com.heytap.store.protobuf.productdetail.MarketingActivityForm
import com.heytap.store.protobuf.productdetail.PriceTagForm
import com.heytap.store.protobuf.productdetail.PromotionsForm
import com.heytap.store.protobuf.productdetail.SellParamForm
import com.heytap.store.protobuf.productdetail.VipServiceForm

class GoodsParamBean {
    var goodsDetailForm: GoodsDetailForm? = null
    var name: String? = null
    var slogan: String? = null
    var price: Double? = null
    var originalPrice: Double? = null
    var marketingActivityForm: MarketingActivityForm? = null
    var priceTagForm: PriceTagForm? = null
    var promotionsForm: PromotionsForm? = null
    var vipSerForm: VipServiceForm? = null
    var sellParameters: MutableList<SellParamForm>? = null
    var heytapInfo: HeytapInfo? = null
    var startTime: Long? = null
    var nowTime: Long? = null
    var jfActivityEnd: Boolean = false
    var additionGoodsInfo: List<AdditionGoodsInfo>? = null
    /**
     * Held as a String, unlike the Double price and originalPrice fields.
     */
    var marketPrice:String? = null
}

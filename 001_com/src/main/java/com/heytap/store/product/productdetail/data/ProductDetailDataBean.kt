/*
 * Gathers product detail data into one data class with mutable properties: names and prices as
 * strings, nested entities for gallery, ordering, sharing, seckill and price bar, and optional
 * extras that stay null when absent.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product_support.data.OrderParamsData

/**
 * Only orderButton, orderParamsData, galleryData and priceBarEntity lack defaults, so every
 * construction must pass them; non-null strings default to empty, the two beans to new instances,
 * and showCart to true.
 */
data class ProductDetailDataBean(
    var integralJHomePageUrl: String = "",
    var servicePageUrl:String = "",
    var name : String = "",//商品名称
    var nameExtra : String = "",//商品名称后缀
    var firstImgUrl : String = "",//商品顶图
    var price: String = "",//商品售价
    var originalPrice: String =  "",//原价
    var marketPrice: String =  "",//市场价
    var cardListPage: String = "",
    var orderButton: OrderButtonDataBean,
    val orderParamsData: OrderParamsData,
    var galleryData: GalleryEntity,
    var goodsDetailForm: GoodsDetailForm? = null,
    var shareData: ShareEntity? = null,
    var shareDataRecommend: ProductDetailRecommendReBateBean? = null,
    var noticeMessage:String? = null,
    var secKillData: SecKillActivityEntity? = null,
    var startTime: Long? = null,
    var nowTime: Long? = null,
    var groupBuyType: Int? = null,
    var showCart: Boolean = true,

    var productDetailListBean: ProductDetailListBean = ProductDetailListBean(),//商品详情
    var selectProductDialogBean: SelectProductDialogBean = SelectProductDialogBean(),//选择商品models相关

    var priceBarEntity: PriceBarEntity,
    var extendInfo: ProductExtendInfoEntity? = null
)

package com.heytap.store.product.productdetail.utils

import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm

/** The gifts that go with the product: those of all its promotions. */
fun getGifts(goodsDetailForm: GoodsDetailForm): List<AdditionGoodsInfo> =
    goodsDetailForm.promotions?.detail?.flatMap { it.gifts.orEmpty() }.orEmpty()

/** The product picture the SKU dialog can enlarge, when the product allows it. */
fun getLargePic(goodsDetailForm: GoodsDetailForm): BaseViewEntity? {
    val url = goodsDetailForm.url
    // A null enlargePic counts as not allowed, and so does an empty or missing url.
    if (goodsDetailForm.enlargePic != true || url.isNullOrEmpty()) return null
    return BaseViewEntity().apply {
        // The list holds just this one picture, so the gallery opens on index 0.
        imageList = listOf(url)
        position = 0
    }
}

/** Where the member's current level stands among the levels of the VIP banner (-1 when it is not there). */
fun getCurrentPromotionPosition(memberPromotion: com.heytap.store.product.businessbase.data.newdata.MemberPromotion): Int =
    memberPromotion.promotionDetails?.indexOfFirst { it.memberLevel == memberPromotion.curMemberLevel } ?: -1

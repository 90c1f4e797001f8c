/*
 * Gathers name, slogan, member promotion, installment and tag data from a GoodsDetailForm through
 * the secondary constructor. Absent texts become empty strings, and the price-bar flag comes from
 * the price tag's theme URLs. The IsGone properties turn absent data into hide flags, and
 * getSubName renders the slogan as HTML with tappable links.
 */
package com.heytap.store.product.productdetail.data

import android.text.Html
import android.text.TextUtils
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.businessbase.data.newdata.MemberPromotion
import com.heytap.store.product.businessbase.data.newdata.PayPeriodInfo
import com.heytap.store.product.businessbase.data.newdata.Tag
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.utils.SpannableStringBuilderUtil

data class GoodsParamBean(
        var name:String = "", //商品名称
        var spuId: String = "",
        var copyProductLink: String = "", //复制商品链接
        var skuId:Long = 0,
        var slogan: String? = "",  //商品副标题 （商品卖点）
        var oppoMemberPromotion: MemberPromotion? = null,
        var installment: PayPeriodInfo? = null,//分期价格
        var installmentLogo: String = "",//分期标签
        var installmentDesc: String = "",//分期标签描述
        var tags: List<Tag>? = null,//标签
        var priceBarNoBackground:Boolean = true,// 价格条是否无背景，true无背景，false有背景
) {
    /**
     * Text fields fall back to empty strings, while tags, installment and member promotion keep
     * the form's nulls.
     */
    constructor(goodsDetailForm: GoodsDetailForm?) : this(
            name = "",
            spuId = "",
            copyProductLink = "",
            skuId = 0,
            slogan = "",
            oppoMemberPromotion = null,
            installment = null,
            installmentLogo = "",
            installmentDesc ="",
            tags = null,
            priceBarNoBackground = true
    ) {
        // A null form keeps every default, so priceBarNoBackground stays true.
        if (goodsDetailForm == null) return
        // A null spu id gives an empty spuId, and a null sku id gives 0.
        spuId = goodsDetailForm.goodsSpuId?.toLong()?.toString() ?:""
        skuId = goodsDetailForm.goodsSkuId?.toLong() ?: 0
        // True only when both theme URLs are null or empty, and a missing priceTag also gives
        // true.
        priceBarNoBackground = goodsDetailForm.priceTag?.themeUrl.isNullOrEmpty() && goodsDetailForm.priceTag?.newThemeUrl.isNullOrEmpty()
        copyProductLink = goodsDetailForm.copyProductLink?:""
        name = goodsDetailForm.name ?: ""
        tags = goodsDetailForm.promotions?.tags
        installment = goodsDetailForm.payPeriodInfo
        installmentLogo = goodsDetailForm.payPeriodInfo?.logo ?: ""
        installmentDesc = goodsDetailForm.payPeriodInfo?.desc ?: ""
        slogan = goodsDetailForm.slogan ?: ""
        oppoMemberPromotion = goodsDetailForm.oppoMemberPromotion
    }
    val oppoMemberPromotionIsGone: Boolean
        get() {
            return oppoMemberPromotion == null
        }
    val labelsIsGone: Boolean
        get() {
            return  tags.isNullOrEmpty()
        }
    val labelsInstallmentIsGone: Boolean
        get() = installment == null
    /**
     * Parses a non-empty slogan as HTML, registers a callback that navigates to any non-empty link
     * uri through the view's context, and returns the trimmed text.
     */
    fun getSubName(): CharSequence {
        if (slogan.isNullOrEmpty()) {
            return ""
        }
        val spanned = Html.fromHtml(slogan)
        SpannableStringBuilderUtil.SpannableStringBuilder(spanned, { view, uri ->
            if (!TextUtils.isEmpty(uri)) {
                if (view != null && view.context != null) {
                    navigation(uri ?: "", view.context)
                }
            }

        })
        return spanned.trim()
    }
    /**
     * Re-parses the slogan on each read, and is also true when the HTML renders only whitespace,
     * such as a slogan of "<br>".
     */
    val subNameIsGone: Boolean
        get() = getSubName().isEmpty()
}

/*
 * Builds analytics payloads for a lite product detail page and hands them to an exposure helper or
 * a track proxy. The exposure path fills a SensorsBean from a GoodsDetailForm and attaches it to a
 * view. The click paths fill a SensorsBean and send it through statisticsImpl under one of the two
 * event-name constants. The mutable trackData field is shared by all of these, so it should be
 * assigned before any event is built for its values to appear. gotoDetailPageClick also copies
 * trackData into SensorsBean's shared values before reporting.
 */
package com.heytap.store.product.productlite.util

import android.text.TextUtils
import android.view.View

import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.businessbase.data.pb.TrackData
import com.heytap.store.product.service.IProductService

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * @ClassName ProductLiteStatisticsUtils
 * @Description 微小商详页买点
 **/
object ProductLiteStatisticsUtils {

    //曝光埋点入口
    fun attchLiteExposure(view: View, detailForm: GoodsDetailForm?) {
        // A null form attaches no exposure at all, so the view is never tracked in that case.
        detailForm?.let { detail ->
            val productBean = SensorsBean()
            productBean["productpage_category"] = "微商详"
            // The id joins the current millisecond time, a literal plus sign and the distinct id,
            // for example 1700000000000+abc.
            productBean["track_id"] = "${System.currentTimeMillis()}+${StatisticsUtil.getDistinctId()}"
            productBean["product_ID_SPU"] = detail.goodsSpuId?.toString().orEmpty()
            productBean["product_ID"] = detail.goodsSkuId?.toString().orEmpty()
            productBean["first_category"] = detail.goodsTopCategoryName.orEmpty()
            productBean["second_category"] =detail.goodsCategoryName.orEmpty()
            productBean["price"] = detail.priceTag?.originalPrice.orEmpty()
            productBean["market_price"] = detail.priceTag?.price.orEmpty()
            // Color and config each rebuild the SKU list from the form's attributes separately;
            // both yield an empty string when no SKU matches.
            productBean["color"] = getColor(detail)
            productBean["config"] = getConfig(detail)
            productBean["promotion_type"] = getPromotionType(detail)
            productBean["bty_type"] = detail.bottomBar?.main?.text.orEmpty()
            productBean["product_name"] = detail.name.orEmpty()
            // Reads the shared trackData as it is at attach time, so assigning it later does not
            // change this exposure.
            productBean["transparent"] = trackData?.transparent.orEmpty()
            productBean["is_coupon"] = detail.haveCoupon == true
            productBean["is_account_coupon"] = detail.accountCoupon == true
            productBean["is_account_coupon_hit"] = detail.accountCouponHit == true
            // The bean is turned into JSON here, so any values set after this call are not
            // included.
            ExposureUtil.attachExposure(
                view,
                Exposure(
                    "viewProductPage",
                    productBean.jsonObject
                )
            )
        }
    }

    /**
     * Returns one activity label, optionally followed by a comma and a rebate label.
     */
    private fun getPromotionType(detailForm: GoodsDetailForm?): String {
        if(detailForm == null) return ""
        // Order decides priority, so the first non-null activity wins; a form with both reduce and
        // flashSale set reports only the reduce label.
        var promotionType = when {
            detailForm.activity?.reduce != null -> "立减"
            detailForm.activity?.deposit != null -> "定金预售"
            detailForm.activity?.flashSale != null -> "秒杀"
            detailForm.activity?.crowdFunding != null -> "众筹"
            detailForm.activity?.pingou != null -> "拼团"
            else -> "无"
        }
        // With a rebate id and no activity the result is the fallback label, a comma and the
        // rebate label.
        if(detailForm.referer != null && detailForm.referer?.rebateId != null){
            promotionType = "$promotionType,推荐返利"
        }
        return promotionType
    }

    @JvmStatic
    private fun getConfig(detailForm: GoodsDetailForm?): String {
        if(detailForm?.attributes == null) {
            return ""
        }
        val skuId = detailForm.goodsSkuId?.toString().orEmpty()
        // Keeps only the SKUs whose id equals the form's SKU id as text; a null SKU id becomes an
        // empty string before the comparison.
        val skuList = SkuConvertUtil.attributesToSku(detailForm.attributes).filter { it.id == skuId }
        if(skuList.isEmpty()) {
            return ""
        }
        // Takes the first attribute whose key equals the fixed config label, or an empty string
        // when there is none.
        return skuList[0].attributes.filter { it.key == "配置"  }.let { if(it.isEmpty()) "" else it[0].value }
    }

    @JvmStatic
    private fun getColor(detailForm: GoodsDetailForm?): String {
        if(detailForm?.attributes == null) {
            return ""
        }
        val skuId = detailForm.goodsSkuId?.toString().orEmpty()
        val skuList = SkuConvertUtil.attributesToSku(detailForm.attributes).filter { it.id == skuId }
        if(skuList.isEmpty()) {
            return ""
        }
        // Same lookup as getConfig, but keyed by the fixed color label.
        return skuList[0].attributes.filter { it.key == "颜色"  }.let { if(it.isEmpty()) "" else it[0].value }
    }

    //预约点击
    fun reserveClick(reserveType: String, detailForm : GoodsDetailForm?) {
        // No null check is made on the form, so a reserve click is still reported with empty ids
        // when it is null.
        val productRecommendBean = SensorsBean()
        productRecommendBean["module"] = "商品"
        productRecommendBean["product_ID"] = detailForm?.goodsSkuId?.toString().orEmpty()
        productRecommendBean["product_ID_SPU"] = detailForm?.goodsSpuId?.toString().orEmpty()
        productRecommendBean["first_category"] = detailForm?.goodsTopCategoryName.orEmpty()
        productRecommendBean["second_category"] = detailForm?.goodsCategoryName.orEmpty()
        productRecommendBean["reserve_type"] = reserveType
        productRecommendBean["reserve_place"] = "微商详"
        // Sent directly, without trackData, the search id or common values, unlike page clicks.
        statisticsImpl(productRecommendBean, RESERVE_CLICK)
    }

    //商品页模块点击
    @JvmOverloads
    fun productPageClick(module: String, attach: String?, attach2: String,product_category: String = "商详页",clickedProductForm : GoodsDetailForm? = null, goodsDetailForm : GoodsDetailForm? = null) {
        // Passes an empty shop name, so shop_name is never set on events sent through this
        // overload.
        productPageClick(
            module,
            attach,
            attach2,
            "",
            product_category,
            clickedProductForm,
            goodsDetailForm
        )
    }

    /**
     * The same form is passed as both the clicked and the page product, so its ids describe the
     * product being opened.
     */
    @JvmOverloads
    fun gotoDetailPageClick(
        module: String,
        attach: String?,
        attach2: String,
        product_category: String = "商详页",
        goodsDetailForm : GoodsDetailForm? = null
    ) {
        // Pushes trackData into SensorsBean's shared values before the event is built, so it is
        // called ahead of productPageClick.
        updateRecommendCommonValue()
        productPageClick(
            module,
            attach,
            attach2,
            product_category,
            goodsDetailForm,
            goodsDetailForm
        )
    }

    /**
     * Wraps the bean's JSON in an EventData; if the track proxy is null, the call does nothing and
     * no event is sent.
     */
    private fun statisticsImpl(bean: SensorsBean, eventName: String) {
        val eventData = EventData<org.json.JSONObject>().apply {
            data = bean.jsonObject
        }
        (HTStoreFacade.getInstance().getTrackProxy(0))?.report(eventName, eventData)
    }

    /**
     * 商品页模块点击
     * @param shopName 店铺名称，为空时不上报
     * @param product_category 商详页的分类
     * @param clickedProductForm 被点击商品，为空时使用 goodsDetailForm
     * @param goodsDetailForm 商品信息
     */
    private fun productPageClick(
        module: String?,
        attach: String?,
        attach2: String,
        shopName: String,
        product_category: String? = "商详页",
        clickedProductForm : GoodsDetailForm? = null,
        goodsDetailForm : GoodsDetailForm?
    ) {
        // Any exception while building or sending drops the event without reporting it.
        try {
            val productRecommendBean = SensorsBean()
            // The clicked form takes precedence; if both forms are null, nothing is reported.
            val clickedProduct = if(clickedProductForm != null) clickedProductForm else goodsDetailForm
            if(clickedProduct != null) {
                val data = clickedProduct
                productRecommendBean["product_ID_SPU"]= data.goodsSpuId?.toString().orEmpty()
                productRecommendBean["product_ID"] = data.goodsSkuId?.toString().orEmpty()
                productRecommendBean["first_category"] = data.goodsTopCategoryName.orEmpty()
                productRecommendBean["second_category"] = data.goodsCategoryName.orEmpty()
                productRecommendBean["heytap_discount"] = data.activity?.heytap?.heytapDiscountPercent?.toString().orEmpty()
                productRecommendBean["membership_level"] = data.activity?.heytap?.vipCode.orEmpty()
                productRecommendBean["heytap_discount_amount"] = data.activity?.heytap?.heytapDiscountAmount?.toString().orEmpty()
                // The flag is true whenever a discount percent exists, even if it is zero.
                productRecommendBean["is_heytap_discount"] = data.activity?.heytap?.heytapDiscountPercent != null
                productRecommendBean["is_coupon"] = data.haveCoupon == true
                productRecommendBean["is_account_coupon"] = data.accountCoupon == true
                productRecommendBean["is_account_coupon_hit"] = data.accountCouponHit == true
                productRecommendBean["module"] = module
                productRecommendBean["attach"] = attach
                productRecommendBean["attach2"] = attach2
                productRecommendBean["toolid"] = "00000000"
                productRecommendBean["productpage_category"] = product_category

                trackData?.let {
                    // The recommendation ids are added only when transparent is empty, while
                    // transparent itself is always added whenever trackData is present.
                    if (TextUtils.isEmpty(it.transparent)) {
                        productRecommendBean["section_id"] = it.sectionId
                        productRecommendBean["scene_id"] = it.sceneId
                        productRecommendBean["exp_id"] = it.expId
                        productRecommendBean["strategy_id"] = it.strategyId
                        productRecommendBean["retrieve_id"] = it.retrieveId
                    }
                    productRecommendBean["transparent"] = it.transparent
                }

                // The shop name is optional and is left out entirely when empty.
                if (shopName.isNotEmpty()) {
                    productRecommendBean["shop_name"] = shopName
                }

                // The search id comes from the routed product service; a missing service gives an
                // empty string.
                val searchId = HTAliasRouter.getInstance().getService<IProductService>(IProductService::class.java)?.searchId
                productRecommendBean["search_id"] = searchId.orEmpty()
                // Called after all fields are set and just before sending.
                productRecommendBean.attachCommonValue()
                statisticsImpl(productRecommendBean, PRODUCT_PAGE_CLICK)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Shared, mutable state read by the exposure, page-click and common-value paths; null means
     * those paths add no recommendation or transparent fields.
     */
    var trackData: TrackData? = null

    /**
     * Does nothing when trackData is null, leaving SensorsBean's shared values unchanged.
     */
    fun updateRecommendCommonValue() {
        trackData?.let {
            SensorsBean.updateRecommendCommonValue(it.sectionId, it.sceneId, it.expId, it.strategyId, it.retrieveId, it.logId)
            SensorsBean.transparent = it.transparent
        }
    }

    /**
     * Event names passed to the track proxy's report call by statisticsImpl.
     */
    const val PRODUCT_PAGE_CLICK = "ProductPageClick"
    const val RESERVE_CLICK = "ReserveClick"
}

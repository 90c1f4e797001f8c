/*
 * Caches the current product's detail fields in one shared singleton and builds Sensors analytics
 * events from them. updateReportData copies values out of a ProductEntity into the mutable
 * properties, then derives color and config, promotion type, gallery video flag and search id. The
 * event methods read those properties, so they report default or earlier values until
 * updateReportData has run for the product on screen. Each event method fills a new SensorsBean
 * with key-value pairs. It then either sends the bean through StatisticsUtil.sensorsStatistics or
 * attaches it to a View as an Exposure for ExposureUtil or the layout to report. Because the state
 * lives in an object, every caller shares it, and the most recent product loaded is what all
 * events describe.
 */
package com.heytap.store.product.productdetail.utils

import android.view.View

import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.GalleryEntity
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.service.ISearchService
import com.heytap.store.product_support.widget.ExposureConstraintLayout

object ProductDetailDataReport {
    /**
     * Identity, category and price fields are filled by updateReportData from the goods detail
     * form, with null sources stored as empty strings, and read by most event builders.
     */
    var spuId = ""
    var skuId = ""
    var originalSkuId = ""
    var firstCategory = ""
    var secondCategory = ""
    var originalPrice = ""
    var buyPrice = ""
    var price = ""
    var marketPrice = ""
    /**
     * Not assigned in this file; deliveryAttach treats only the value 1 as meaning a delivery time
     * is shown.
     */
    var isDeliveryTime = 0
    var color = ""
    var config = ""
    var promotionType = ""
    var productLink = ""
    var heytapDiscount = ""
    var membershipLevel = ""
    var heytapDiscountAmount = ""
    /**
     * Read together with isDeliveryTime in deliveryAttach: 1 selects the "送达" label, 2 selects
     * "发货", and the default -1 or null yields no label.
     */
    var timeType: Int? = -1

    var isHeytapDiscount = false
    var isCoupon = false
    var isAccountCoupon = false
    var isAccountCouponHit = false
    var installment = false
    var isHasBuyPrice = false
    var isJfConvertProduct = false
    var isGalleryHasVideo = false

    /**
     * When non-null, the event builders write it under membership_level after membershipLevel has
     * already been written for that key.
     */
    var curMemberLevel: String? = null

    var searchId = ""
    var redirect = ""
    var productName = ""
    var btyType = ""

    /**
     * Not assigned in this file; shareResult reads both as they stand at the time of the call.
     */
    var shareType = ""
    var shareChannel = ""

    var page = "商详页"
    var buttonType = ""
    /**
     * Set by updateReportData when the share data carries a rebateId; it switches the page and
     * position labels in shareResult.
     */
    var hasRefer = false

    /**
     * The last entity passed to updateReportData; viewProductPage sends nothing while it or its
     * productDetailData is null.
     */
    var data: ProductEntity? = null

    const val PAGE_NAME = "商品详情页"
    const val PAGE_ID = "300"
    const val MODULE_ID = "17"
    const val MEMBERSHIP_LEVEL = "membership_level"


    /**
     * Sends an ElementClick event built from the caller's page, module, position and element
     * values plus the cached skuId and spuId; the extra pairs in others are written after the
     * fixed keys.
     */
    fun elementClick(
        pageId: String,
        pageName: String,
        moduleId: String,
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, Any?>>? = null
    ) {
        val bean = SensorsBean()
        bean.setValue("page_id", pageId)
        bean.setValue("page_name", pageName)
        bean.setValue("module_id", moduleId)
        bean.setValue("module", module)
        bean.setValue("sku_id", ProductDetailDataReport.skuId)
        bean.setValue("spu_id", ProductDetailDataReport.spuId)
        bean.setValue("position_id", positionId)
        bean.setValue("element_id", elementId)
        bean.setValue("element_name", elementName)

        // The safe call compared with true treats both a null list and an empty list as nothing to
        // add.
        if (others?.isNotEmpty() == true) {
            others.forEach {
                bean.setValue(it.first, it.second)
            }
        }
        StatisticsUtil.sensorsStatistics("ElementClick", bean)
    }

    /**
     * Does not send anything itself: it attaches an ElementExposure payload to the view, and
     * ExposureUtil decides when it is reported; unlike elementClick, no sku or spu ids are added.
     */
    fun elementExposure(
        view: View,
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, Any?>>? = null
    ) {
        val bean = SensorsBean()
        bean.setValue("page_id", pageId)
        bean.setValue("page_name", pageName)
        bean.setValue("module", module)
        bean.setValue("module_id", moduleId)
        bean.setValue("position_id", positionId)
        bean.setValue("element_id", elementId)
        bean.setValue("element_name", elementName)
        if (others?.isNotEmpty() == true) {
            others.forEach {
                bean.setValue(it.first, it.second)
            }
        }
        ExposureUtil.attachExposure(
            view,
            Exposure(
                "ElementExposure",
                bean.jsonObject
            )
        )

    }

    /**
     * Builds the same payload as elementExposure and attaches it through the same
     * ExposureUtil.attachExposure call.
     */
    fun elementExposureImmediately(
        view: View,
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, Any?>>? = null
    ) {
        val bean = SensorsBean()
        bean.setValue("page_id", pageId)
        bean.setValue("page_name", pageName)
        bean.setValue("module", module)
        bean.setValue("module_id", moduleId)
        bean.setValue("position_id", positionId)
        bean.setValue("element_id", elementId)
        bean.setValue("element_name", elementName)

        if (others?.isNotEmpty() == true) {
            others.forEach {
                bean.setValue(it.first, it.second)
            }
        }

        ExposureUtil.attachExposure(
            view,
            Exposure(
                "ElementExposure",
                bean.jsonObject
            )
        )

    }

    /**
     * Sends an ExceptionMonitoring event; only module and failReason must be supplied, and the
     * rest fall back to the defaults shown.
     */
    fun exceptionMonitoring(
        exceptionType: String = "商城",
        moduleTItle: String = "商详页",
        toolId: String = "000000",
        module: String,
        failReason: String
    ) {
        val bean = SensorsBean()
        bean.setValue("exception_type", exceptionType)
        bean.setValue("module_title", moduleTItle)
        bean.setValue("toolid", toolId)
        bean.setValue("module", module)
        bean.setValue("fail_reason", failReason)
        StatisticsUtil.sensorsStatistics("ExceptionMonitoring", bean)
    }

    /**
     * Resolves the color and configuration values of the current sku. It looks up the sku item
     * whose skuId equals the cached skuId, so skuId must already be set. It finds which config
     * slot is named "颜色" and which is named "配置", then reads the matching key1..key5 of that item.
     */
    private fun getAttr(data: GoodsDetailForm) {
        if (data.attributes == null) {
            color = ""
            config = ""
            return
        }

        // When no sku item matches, skuItems is null and both results below fall back to an empty
        // string.
        val skuItems = data.attributes?.skuItems?.find {
            it.skuId == skuId
        }

        // With no configs this returns without assigning color or config.
        if (data.attributes?.configs.isNullOrEmpty()) {
            return
        }

        var colorIndex = -1
        var configsIndex = -1
        // If a name occurs in more than one slot, the later index wins because the loop keeps
        // overwriting.
        for (i in (data.attributes?.configs?.indices ?: IntRange.EMPTY)) {
            if (data.attributes?.configs?.get(i)?.name == "颜色") {
                colorIndex = i
            }
            if (data.attributes?.configs?.get(i)?.name == "配置") {
                configsIndex = i
            }
        }

        // Slot index maps to key number plus one. For example, configs [配置, 颜色] give configsIndex
        // 0 and colorIndex 1, so config = key1 and color = key2. An index above 4, or -1 when the
        // name is absent, gives an empty string.
        color = when (colorIndex) {
            0 -> skuItems?.key1
            1 -> skuItems?.key2
            2 -> skuItems?.key3
            3 -> skuItems?.key4
            4 -> skuItems?.key5
            else -> null
        } ?: ""

        config = when (configsIndex) {
            0 -> skuItems?.key1
            1 -> skuItems?.key2
            2 -> skuItems?.key3
            3 -> skuItems?.key4
            4 -> skuItems?.key5
            else -> null
        } ?: ""

    }

    /**
     * Sets isGalleryHasVideo from the gallery items, and a missing gallery counts as having no
     * video.
     */
    private fun getGalleryVideo(galleryData: GalleryEntity?) {
        if (galleryData == null) {
            isGalleryHasVideo = false
            return
        }
        // type 1 marks a video item
        val hasVideo =
            galleryData.itemData?.filter { it.type == 1 }
        // A null itemData makes the filter result null, which isNullOrEmpty treats as empty, so
        // the flag becomes false.
        isGalleryHasVideo = !hasVideo.isNullOrEmpty()
    }

    /**
     * Sends a ProductPageClick event that combines every cached product, price, discount, coupon
     * and promotion field with the caller's module and attach values. It applies optional
     * recommendation ids, shop name and member level, then attaches the bean's common values
     * before sending.
     */
    fun productPageClick(
        module: String,
        attach: String = "",
        attach2: String = "",
        categoryName: String = "商详页",
        shopName: String = "",
        others: List<Pair<String, Any?>>? = null,
        isBuyNow: Boolean = false // 是否是立即购买
    ) {
        val bean = SensorsBean()

        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("product_ID", skuId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("heytap_discount", heytapDiscount)
        bean.setValue(MEMBERSHIP_LEVEL, membershipLevel)
        bean.setValue("is_heytap_discount", isHeytapDiscount)
        bean.setValue("search_id", searchId)
        bean.setValue("color", color)
        bean.setValue("config", config)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("price", price)
        bean.setValue("market_price", marketPrice)
        bean.setValue("original_price", originalPrice)
        bean.setValue("buy_price", buyPrice)
        bean.setValue("is_delivery_time", isDeliveryTime)
        bean.setValue("heytap_discount", heytapDiscount)
        bean.setValue(MEMBERSHIP_LEVEL, membershipLevel)
        bean.setValue("heytap_discount_amount", heytapDiscountAmount)
        bean.setValue("is_account_coupon", isAccountCoupon)
        bean.setValue("is_account_coupon_hit", isAccountCouponHit)
        bean.setValue("is_coupon", isCoupon)
        bean.setValue("promotion_type", promotionType)

        bean.setValue("is_video", isGalleryHasVideo)
        bean.setValue("product_name", productName)
        bean.setValue("is_redirect", redirect)

        bean.setValue("module", module)
        bean.setValue("attach", attach)
        bean.setValue("attach2", attach2)
        // For a buy-now click, a non-null delivery label from deliveryAttach is written under
        // attach2 after the caller's attach2.
        if (isBuyNow) {
            deliveryAttach?.let {
                bean.setValue("attach2", it)
            }
        }
        bean.setValue("toolid", "00000000")
        bean.setValue("productpage_category", categoryName)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("bty_type", btyType)

        // Caller-supplied pairs are written after the fixed product keys.
        if (others?.isNotEmpty() == true) {
            others.forEach {
                bean.setValue(it.first, it.second)
            }
        }

        // The recommendation ids are added only when transparent is null or empty, while
        // transparent itself is written in every case just below.
        if (SensorsBean.transparent.isNullOrEmpty()) {
            bean.setValue("section_id", SensorsBean.section_id)
            bean.setValue("scene_id", SensorsBean.scene_id)
            bean.setValue("exp_id", SensorsBean.exp_id)
            bean.setValue("strategy_id", SensorsBean.strategy_id)
            bean.setValue("retrieve_id", SensorsBean.retrieve_id)
        }

        bean.setValue("transparent", SensorsBean.transparent)

        // shop_name is left out entirely for an empty shop name, rather than sent as an empty
        // value.
        if (shopName.isNotEmpty()) {
            bean.setValue("shop_name", shopName)
        }

        // Written after the membershipLevel taken from the activity data.
        curMemberLevel?.let {
            bean.setValue(MEMBERSHIP_LEVEL, it)
        }

        bean.attachCommonValue()
        StatisticsUtil.sensorsStatistics("ProductPageClick", bean)
    }

    /**
     * Sends an AppClick event. The skuId and spuId parameters shadow the cached fields, and a null
     * id omits its key. A null shopName is sent as an empty string.
     */
    fun appClick(
        pageId: String,
        pageName: String,
        moduleId: String,
        positionId: String,
        elementId: String,
        elementName: String,
        shopName: String?,
        skuId: String?,
        spuId: String?
    ) {
        val bean = SensorsBean()
        bean.setValue("page_id", pageId)
        bean.setValue("page_name", pageName)
        bean.setValue("module_id", moduleId)
        bean.setValue("position_id", positionId)
        bean.setValue("element_id", elementId)
        bean.setValue("element_name", elementName)
        skuId?.let { bean.setValue("sku_id", it) }
        spuId?.let { bean.setValue("spu_id", it) }
        bean.setValue("shop_name", shopName ?: "")
        StatisticsUtil.sensorsStatistics("AppClick", bean)
    }

    /**
     * Sends an AppViewScreen event carrying the cached skuId and spuId together with the caller's
     * view type and the load and stay times.
     */
    fun appViewScreen(
        pageId: String,
        pageName: String,
        pageViewType: String,
        pageLoadTime: Long,
        pageStayTime: Long
    ) {
        val bean = SensorsBean()
        bean.setValue("page_id", pageId)
        bean.setValue("page_name", pageName)
        bean.setValue("sku_id", skuId)
        bean.setValue("spu_id", spuId)
        bean.setValue("page_view_type", pageViewType)
        bean.setValue("page_load_time", pageLoadTime)
        bean.setValue("page_stay_time", pageStayTime)
        StatisticsUtil.sensorsStatistics("AppViewScreen", bean)
    }

    /**
     * Attaches a ProductPageExposure payload built from the cached product fields and the caller's
     * dot type and number to the view, leaving the timing of the report to ExposureUtil.
     */
    fun attachExposure(view: View, dot_type: String, dot_number: String) {
        val bean = SensorsBean()

        bean.setValue("product_ID", skuId)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_name", productName)
        bean.setValue("bty_type", btyType)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("search_id", searchId)

        bean.setValue("dot_type", dot_type)
        bean.setValue("dot_number", dot_number)

        bean.setValue("transparent", SensorsBean.transparent)

        curMemberLevel?.let {
            bean.setValue(MEMBERSHIP_LEVEL, it)
        }
        ExposureUtil.attachExposure(
            view,
            Exposure("ProductPageExposure", bean.jsonObject)
        );
    }

    /**
     * Same payload as attachExposure, but it is handed to the ExposureConstraintLayout's own
     * sensorsStatistics call instead of ExposureUtil.
     */
    fun attachExposureLayout(view: ExposureConstraintLayout, dot_type: String, dot_number: String) {
        val bean = SensorsBean()

        bean.setValue("product_ID", skuId)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_name", productName)
        bean.setValue("bty_type", btyType)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("search_id", searchId)

        bean.setValue("dot_type", dot_type)
        bean.setValue("dot_number", dot_number)

        bean.setValue("transparent", SensorsBean.transparent)

        curMemberLevel?.let {
            bean.setValue(MEMBERSHIP_LEVEL, it)
        }

        view.sensorsStatistics("ProductPageExposure", bean)
    }

    /**
     * Recomputed on every read from the current isDeliveryTime and timeType. For example,
     * isDeliveryTime 1 with timeType 2 gives "发货", while isDeliveryTime 0 gives null whatever
     * timeType holds.
     */
    val deliveryAttach: String?
        get() {
            return when {
                (isDeliveryTime == 1) && (timeType == 1) -> "送达"
                (isDeliveryTime == 1) && (timeType == 2) -> "发货"
                else -> null
            }
        }

    /**
     * Sends a ReserveClick event under module "商品" with the cached ids and categories plus the
     * reservation type and place.
     */
    fun reserveClick(
        reserveType: String,
        reservePlace: String = "商详页",
        attach2: String = ""
    ) {
        val bean = SensorsBean()
        bean.setValue("module", "商品")
        bean.setValue("product_ID", skuId)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("reserve_type", reserveType)
        bean.setValue("reserve_place", reservePlace)
        StatisticsUtil.sensorsStatistics("ReserveClick", bean)
    }

    /**
     * Same fields as reserveClick, sent as ReserveSuccess.
     */
    fun reserveSuccess(
        reserveType: String,
        reservePlace: String = "商详页"
    ) {
        val bean = SensorsBean()
        bean.setValue("module", "商品")
        bean.setValue("product_ID", skuId)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("reserve_type", reserveType)
        bean.setValue("reserve_place", reservePlace)
        StatisticsUtil.sensorsStatistics("ReserveSuccess", bean)
    }


    /**
     * Sends a ShareClick event with productLink as share_url; productLink is not assigned in this
     * file.
     */
    fun shareClick(page_title: String, share_position: String) {
        val bean = SensorsBean()
        bean.setValue("share_url", productLink)
        bean.setValue("page_title", page_title)
        bean.setValue("share_position", share_position)
        StatisticsUtil.sensorsStatistics("ShareClick", bean)
    }

    /**
     * Sends a ShareResult event. When hasRefer is true, the rebate labels replace page_title and
     * the position; otherwise the position is always "右上角".
     */
    fun shareResult(
        page_title: String = "商品详情",
        module: String = "分享结果",
        is_success: Boolean
    ) {
        val pageName = if (hasRefer) "商品详情-推荐返利" else page_title
        val moduleName = if (hasRefer) "推荐返利（商详页）" else "右上角"

        val bean = SensorsBean()
        bean.setValue("share_url", productLink)
        bean.setValue("page_title", pageName)
        bean.setValue("share_type", shareType)
        bean.setValue("share_channel", shareChannel)
        bean.setValue("share_position", moduleName)
        bean.setValue("is_success", is_success)

        bean.setValue("transparent", SensorsBean.transparent)

        bean.setValue("search_id", searchId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("product_ID", skuId)
        StatisticsUtil.sensorsStatistics("ShareResult", bean)
    }

    /**
     * Copies the entity's fields into the shared properties that the event builders read, then
     * runs the derived lookups.
     */
    fun updateReportData(data: ProductEntity) {
        // Stored first, along with redirect, so both change even when productDetailData or
        // goodsDetailForm is null. In that case the remaining fields keep the previous product's
        // values.
        this.data = data
        redirect = data.redirect
        data.productDetailData?.let {
            it.goodsDetailForm?.let { goodsDetailForm ->
                skuId = goodsDetailForm.goodsSkuId?.toString() ?: ""
                spuId = goodsDetailForm.goodsSpuId?.toString() ?: ""
                // Installment is reported whenever the form carries any pay-period info.
                installment = goodsDetailForm.payPeriodInfo != null
                firstCategory = goodsDetailForm.goodsTopCategoryName ?: ""
                secondCategory = goodsDetailForm.goodsCategoryName ?: ""
                originalPrice = (goodsDetailForm.priceTag?.originalPrice ?: "")
                marketPrice = (goodsDetailForm.priceTag?.marketPrice ?: "")
                price = (goodsDetailForm.priceTag?.price ?: "")
                buyPrice = (goodsDetailForm.priceTag?.buyPrice ?: "")
                hasRefer = data.productDetailData?.shareData?.rebateId != null

                // The discount percent and amount are kept as strings, and a missing heytap
                // activity leaves both empty.
                heytapDiscount =
                    (goodsDetailForm.activity?.heytap?.heytapDiscountPercent?.toString() ?: "")
                membershipLevel = (goodsDetailForm.activity?.heytap?.vipCode ?: "")
                heytapDiscountAmount =
                    (goodsDetailForm.activity?.heytap?.heytapDiscountAmount?.toString() ?: "")
                // Keyed off the percent alone, so an amount without a percent still counts as no
                // discount.
                isHeytapDiscount = goodsDetailForm.activity?.heytap?.heytapDiscountPercent != null
                isCoupon = goodsDetailForm.haveCoupon == true
                isAccountCoupon = goodsDetailForm.accountCoupon == true
                isAccountCouponHit =
                    goodsDetailForm.accountCouponHit == true
                productName = (data.productDetailData?.name ?: "")
                buttonType = (data.productDetailData?.orderButton?.mainButton?.text ?: "")
                // True only for a non-empty buyPrice; null and "" both give false.
                isHasBuyPrice = (!data.productDetailData?.goodsDetailForm?.priceTag?.buyPrice.isNullOrEmpty())
                curMemberLevel = data.productDetailData?.goodsDetailForm?.oppoMemberPromotion?.curMemberDesc
                // Holds the same main-button text as buttonType; viewProductPage sends buttonType
                // under bty_type, while the other events send btyType.
                btyType = data.productDetailData?.orderButton?.mainButton?.text ?: ""
                // Runs after skuId is assigned above, because getAttr matches sku items against
                // it.
                getAttr(goodsDetailForm)
                getPromotionType(data.productDetailData)
                getGalleryVideo(data.productDetailData?.galleryData)
                getSearchId_2()
            }
        }
    }

    /**
     * Sends the viewProductPage event with the full set of cached fields. It does nothing until
     * updateReportData has stored an entity with productDetailData.
     */
    fun viewProductPage(pageCategory: String = "商详页") {
        // A local copy lets the null check below apply to a stable value instead of the mutable
        // property.
        val data = data
        if (data?.productDetailData == null) return
        val bean = SensorsBean()
        bean.setValue("product_name", productName)
        bean.setValue("productpage_category", pageCategory)
        bean.setValue("transparent", SensorsBean.transparent)
        bean.setValue("bty_type", buttonType)
        if (SensorsBean.transparent.isNullOrEmpty()) {
            bean.setValue("section_id", SensorsBean.section_id)
            bean.setValue("scene_id", SensorsBean.scene_id)
            bean.setValue("exp_id", SensorsBean.exp_id)
            bean.setValue("strategy_id", SensorsBean.strategy_id)
            bean.setValue("retrieve_id", SensorsBean.retrieve_id)
        }
        bean.setValue("search_id", searchId)
        bean.setValue("product_ID", skuId)
        bean.setValue("is_redirect", redirect)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("color", color)
        bean.setValue("config", config)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("price", price)
        bean.setValue("market_price", marketPrice)
        bean.setValue("original_price", originalPrice)
        bean.setValue("buy_price", buyPrice)
        bean.setValue("is_installment", installment)
        bean.setValue("is_delivery_time", isDeliveryTime)
        // attach is added only when deliveryAttach yields a label.
        deliveryAttach?.let { bean.setValue("attach", it) }
        bean.setValue("promotion_type", promotionType)
        bean.setValue("heytap_discount", heytapDiscount)
        bean.setValue(MEMBERSHIP_LEVEL, membershipLevel)
        bean.setValue("heytap_discount_amount", heytapDiscountAmount)
        bean.setValue("is_account_coupon", isAccountCoupon)
        bean.setValue("is_account_coupon_hit", isAccountCouponHit)
        bean.setValue("is_coupon", isCoupon)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("is_video", isGalleryHasVideo)
        // A non-null curMemberLevel is written after membershipLevel for the same key.
        curMemberLevel?.let {
            bean.setValue(MEMBERSHIP_LEVEL, it)
        }
        bean.setValue("is_priceduring", isHasBuyPrice)
        bean.attachCommonValue()
        StatisticsUtil.sensorsStatistics("viewProductPage", bean)
    }

    /**
     * Picks one promotion label from the activity. It checks reduce, deposit, flashSale,
     * crowdFunding and pingou in that order and takes the first that is non-null, falling back to
     * "无". A rebate suffix is appended when share data carries a rebateId.
     */
    private fun getPromotionType(data: ProductDetailDataBean?) {
        // Reset on every call, so a product with no activity never keeps an earlier product's
        // label.
        promotionType = "无"
        if (null != data && null != data.goodsDetailForm && null != data.goodsDetailForm?.activity) {
            // The order sets priority: an activity with both deposit and flashSale is labelled
            // "定金预售".
            promotionType = when {
                null != data.goodsDetailForm!!.activity!!.reduce -> "立减"
                null != data.goodsDetailForm!!.activity!!.deposit -> "定金预售"
                null != data.goodsDetailForm!!.activity!!.flashSale -> "秒杀"
                null != data.goodsDetailForm!!.activity!!.crowdFunding -> "众筹"
                null != data.goodsDetailForm!!.activity!!.pingou -> "拼团"
                else -> "无"
            }
        }
        // The suffix is appended even to the fallback, giving for example "无,推荐返利".
        if (null != data?.shareData?.rebateId) {
            promotionType += ",推荐返利"
        }
    }

    /**
     * Reads the search id from the ISearchService found through HTAliasRouter; when no service is
     * returned, searchId becomes an empty string.
     */
    private fun getSearchId_2() {
        val searchService = HTAliasRouter.getInstance().getService(ISearchService::class.java)
        searchId = searchService?.getSearchId() ?: ""
    }
}

/*
 * Turns a product-detail response (GoodsDetailForm) into the beans that the detail page, its price
 * bar, its spec-selection dialog and its order flow read. parsePbData2Bean is the main entry
 * point: it calls the other parsers, passes the four results its constructor needs, and then fills
 * the remaining fields one by one. The order matters in one place: paraExtendInfo runs before
 * parsePriceBarData because the price bar reads the extend type. Most functions build new objects
 * from the form, but getCountDownTime and parseRecommendShareForRebate write into a bean passed
 * in, parseSelectProductDialogBean changes the form's own suits items, and parseSuitsData replaces
 * entries in an existing list.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.businessbase.data.newdata.ButtonBean
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.businessbase.data.newdata.PackListResourceForm
import com.heytap.store.product.businessbase.data.newdata.PriceTagFormLocal
import com.heytap.store.product.businessbase.data.newdata.Suits
import com.heytap.store.product.businessbase.data.pb.PingouQuickInfo
import com.heytap.store.product.businessbase.data.pb.TypeCount
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.productdetail.data.CrowFundingExtendInfo
import com.heytap.store.product.productdetail.data.DialogPromotionTips
import com.heytap.store.product.productdetail.data.GalleryEntity
import com.heytap.store.product.productdetail.data.GalleryItem
import com.heytap.store.product.productdetail.data.GroupBuyExtendInfo
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.PackListDataForm
import com.heytap.store.product.productdetail.data.PackListDataForms
import com.heytap.store.product.productdetail.data.PreSellExtendInfo
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateBean
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateResponse
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.data.ProductExtendInfoEntity
import com.heytap.store.product.productdetail.data.RebateSharePosterBean
import com.heytap.store.product.productdetail.data.SecKillActivityEntity
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.data.ShareEntity
import com.heytap.store.product.productdetail.data.SkuSelectBean
import com.heytap.store.product.productdetail.data.Specification
import com.heytap.store.product.productdetail.data.SpecificationList
import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean
import com.heytap.store.product.productdetail.widget.newsku.SkuUtil
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderParamsGifts
import kotlin.math.roundToInt

/**
 * @Description  数据处理转化工具
 */

/**
 * 用于获取时间数据
 */
fun getCountDownTime(dataBean:ProductDetailDataBean,goodsDetailForm: GoodsDetailForm){
    // Copies the server's current time. The start time is the form's own startTime, except for
    // FLASH_SALE, where the price tag's startTime wins and the form value is used only if the tag
    // or its startTime is null. parsePbData2Bean calls this last, so these two fields are written
    // after everything else.
    dataBean.nowTime = goodsDetailForm.nowTime
    var startTime = goodsDetailForm.startTime
    if (goodsDetailForm.promotionType == "FLASH_SALE"){
        startTime = goodsDetailForm.priceTag?.startTime ?: goodsDetailForm.startTime
    }
    dataBean.startTime = startTime
}

/**
 * For a credits-priced tag the left price is the plain price, or "" when the tag or its price is
 * missing.
 */
private fun getIntegralLeftPrice(priceTag:PriceTagFormLocal?):String{
    return priceTag?.price?: ""
}

private fun getIntegralRightPrice(priceTag:PriceTagFormLocal?):String{
    priceTag?: return ""
    // The original price is shown only when it differs from price. For example, price "99" with
    // originalPrice "129" gives "129", equal values give "", and a null originalPrice gives "".
    return  if (priceTag.originalPrice != priceTag.price) priceTag.originalPrice?: ""
            else ""
}

private fun getPackListDataForm(packListResourceForms:List<PackListResourceForm>,index:Int):PackListDataForm?{
    // Returns null for an index past the end, so parsePackList can ask for the right-hand cell of
    // a last row that has only one item. The index passed in is kept as the cell's position in the
    // source list.
    return  if (index < packListResourceForms.size){
                PackListDataForm(
                    packListResourceForms[index].name,
                    packListResourceForms[index].icon,
                    packListResourceForms[index].amount,
                    index
                )
            } else null
}

/**
 * 解析扩展数据
 */
fun paraExtendInfo(goodsDetailForm: GoodsDetailForm): ProductExtendInfoEntity? {
    val productExtendInfoDataBean = ProductExtendInfoEntity()
    // The branches are checked in order: crowdfunding (type 0), then group buy (type 1), then
    // pre-sell (type 2). Crowdfunding is chosen even when there is no price tag. parsePriceBarData
    // reads types 0 and 2.
    if(goodsDetailForm.activity?.crowdFunding != null){
        productExtendInfoDataBean.type = 0
        val crowFundingExtendInfo = CrowFundingExtendInfo()
        crowFundingExtendInfo.title = goodsDetailForm.priceTag?.desc ?: ""
        // Missing support rate or supporter count becomes 0 rather than null.
        crowFundingExtendInfo.progress = goodsDetailForm.activity?.crowdFunding?.supportRate ?: 0
        crowFundingExtendInfo.supportPopulation = goodsDetailForm.activity?.crowdFunding?.supportPerson ?: 0
        productExtendInfoDataBean.crowFundingExtendInfo = crowFundingExtendInfo
        return productExtendInfoDataBean
    }
    // Without priceTag.detailInfo, neither the group-buy nor the pre-sell branch can run, so a
    // form that is not crowdfunding returns null here.
    val detailInfo = goodsDetailForm.priceTag?.detailInfo ?: return null
    // Group buy needs all three conditions: no detail type, a non-empty desc, and a pingou
    // activity. A pingou form with an empty desc falls through to the pre-sell check.
    if(detailInfo.type == null && !detailInfo.desc.isNullOrEmpty() && goodsDetailForm.activity?.pingou != null){
        productExtendInfoDataBean.type = 1
        val title = detailInfo.title ?: ""
        val desc = detailInfo.desc ?: ""
        productExtendInfoDataBean.groupBuyExtendInfo = GroupBuyExtendInfo(title, desc, detailInfo.detail)
        return productExtendInfoDataBean
    }
    if(goodsDetailForm.activity?.deposit == null){
        return null
    }else{
        productExtendInfoDataBean.type = 2
        val preSellExtendInfo = PreSellExtendInfo()
        val deposit = goodsDetailForm.activity?.deposit
        preSellExtendInfo.downPayPrice = DecimalFormatUtils.priceFormat(deposit?.downpay)
        preSellExtendInfo.downPayOffset = DecimalFormatUtils.priceFormat(deposit?.downpayOffset)
        // Missing times become -1. Each "show time" flag is true only when the server value is
        // exactly 1, so null or 2 both mean hidden.
        preSellExtendInfo.downPayEndTime = deposit?.downpayEndTime?:-1
        preSellExtendInfo.isShowDownPayTime = (deposit?.isShowDownpayTime?:0)==1
        // A numeric final fee is formatted through priceFormat. Non-numeric, non-empty text is
        // shown as it is with a ￥ in front. A null or empty fee leaves finalPrice unset.
        if (DecimalFormatUtils.isNum(deposit?.finalPayFee?:"")){
            preSellExtendInfo.finalPrice = DecimalFormatUtils.priceFormat(deposit?.finalPayFee?.toDouble())
        }else{
            if (!deposit?.finalPayFee.isNullOrEmpty()){
                preSellExtendInfo.finalPrice = "￥${deposit?.finalPayFee}"
            }
        }
        preSellExtendInfo.finalPayStartTime = deposit?.finalPayFeeStartTime?:-1
        preSellExtendInfo.isShowFinalPayTime = (deposit?.isShowFinalPayFeeTime?:0)==1
        preSellExtendInfo.extendInfoDetailMsg = detailInfo.detail
        productExtendInfoDataBean.preSellExtendInfo = preSellExtendInfo
        return productExtendInfoDataBean
    }
}

/**
 * 用于解析下方按钮解析
 */
fun parseButtonData(goodsDetailForm: GoodsDetailForm): OrderButtonDataBean {
    val orderData = OrderButtonDataBean()
    // The main detail page takes its buttons from bottomBar. The dialog variant uses
    // dialogBottomBar and the small-detail variant uses button. A null floatLayer means no add-on
    // recommendation.
    orderData.mainButton = goodsDetailForm.bottomBar?.main
    orderData.subButton = goodsDetailForm.bottomBar?.sub
    orderData.promotionType = goodsDetailForm.promotionType?:""
    orderData.showAddBuyRecommend = goodsDetailForm.floatLayer?:false
    orderData.getCreditsLink = goodsDetailForm.getCreditsLink
    return orderData
}

/**
 * 用于解析详情页近似图文的数据
 */
fun parseDetails(goodsDetailForm: GoodsDetailForm): MutableList<ProductDetailsBean> {
    val listDetailFileData = mutableListOf<ProductDetailsBean>()
    // Only "img" and "video" entries are kept, but each bean stores its index in the unfiltered
    // detailResource list. For example, [text, img, video] gives two beans with indexes 1 and 2.
    // The leading 0 is shared with parsePurchaseNotesUrl, while parseParam passes 1.
    goodsDetailForm.detailResource?.apply {
        for ((index,item) in this.withIndex()){
            if(item.type == "img" || item.type == "video"){
                listDetailFileData.add(
                    ProductDetailsBean(
                        0,
                        item.type,
                        item.url,
                        item.link,
                        item.timeleg,
                        item.jsonUrl,
                        item.previewImage,
                        index
                    )
                )
            }
        }
    }
    return listDetailFileData
}

/**
 * 用于解析弹窗下方按钮解析
 */
fun parseDialogButtonData(goodsDetailForm: GoodsDetailForm): OrderButtonDataBean {
    val orderData = OrderButtonDataBean()
    orderData.mainButton = goodsDetailForm.dialogBottomBar?.main
    orderData.subButton = goodsDetailForm.dialogBottomBar?.sub
    // A laser button is added only when laserPersonal is present, and its label comes from
    // alertBtnName. Without laserPersonal, laserButton keeps its default.
    goodsDetailForm.laserPersonal?.apply {
        orderData.laserButton = ButtonBean(
            true,
            "",
            this.alertBtnName,
            "",
            "",
            true
        )
    }
    orderData.promotionType = goodsDetailForm.promotionType?:""
    orderData.showAddBuyRecommend = goodsDetailForm.floatLayer?:false
    orderData.getCreditsLink = goodsDetailForm.getCreditsLink
    return orderData
}

/**
 * 用于解析轮播图
 */
fun parseGalleryData(goodsDetailForm: GoodsDetailForm): GalleryEntity {
    // A null galleryResource gives an entity with an empty item list, not a null one.
    val galleryResource = goodsDetailForm.galleryResource?: mutableListOf()
    val GalleryEntity = GalleryEntity(goodsDetailForm.shopWindowAdUrl)
    val listItemData = mutableListOf<GalleryItem>()
    for (item in galleryResource) {
        val galleryData = GalleryItem()
        galleryData.previewImg = item.previewImage
        // The comparison is written as "video" == type, so a null type becomes 0 (image) instead
        // of failing.
        galleryData.type = if("video" == item.type) 1 else 0
        galleryData.url = item.url
        listItemData.add(galleryData)
    }
    GalleryEntity.itemData = listItemData
    return GalleryEntity
}

/**
 * 用于解析处理拼购带入信息
 */
fun parseGroupBuy(data: PingouQuickInfo): ProductDetailGroupBuyEntity? {
    // A result is built only for a 200 meta code with a form present; any other response returns
    // null. After that check, the form is read with !! for each field.
    return if (data.meta.code == 200 && data.form != null) {
        val groupBuyEntity = ProductDetailGroupBuyEntity()
        groupBuyEntity.userId = data.form!!.nowUserId
        groupBuyEntity.headerAvatar = data.form!!.nowTuanUrl
        groupBuyEntity.actionButton = data.form!!.actionButton
        groupBuyEntity.groupBuyId = data.form!!.nowPingouId
        groupBuyEntity.numbers = data.form!!.nowNoBuyerNumbers
        groupBuyEntity.nowTime = data.form!!.nowTime
        groupBuyEntity.endTime = data.form!!.endTime
        groupBuyEntity
    } else null
}

/**
 * 用于解析业务模块传入参数
 */
fun parseOrderParams(goodsDetailForm: GoodsDetailForm): OrderParamsData {
    val orderParamsData = OrderParamsData()
    // A null goodsSkuId gives "", and id always mirrors skuId.
    orderParamsData.skuId = goodsDetailForm.goodsSkuId?.toString() ?: ""
    orderParamsData.id = orderParamsData.skuId
    val orderParamsGift = mutableListOf<OrderParamsGifts>()
    // Each gift from getGifts is copied with defaults: "" for missing text and 0.0 for a missing
    // price.
    for (giftData in getGifts(goodsDetailForm)){
        orderParamsGift.add(
            OrderParamsGifts(
                giftData.name?: "",
                giftData.goodsSkuId?.toString()?: "",
                giftData.erpCode?: "",
                giftData.price?: 0.toDouble()
            )
        )
    }
    orderParamsData.gifts = orderParamsGift
    orderParamsData.quickBuyPageUrl = goodsDetailForm.quickBuyPage?: ""
    // With no activity, secKillId and crowdFundingId keep their defaults. With an activity but no
    // flash sale or crowdfunding, they are set to null.
    goodsDetailForm.activity?.apply {
        orderParamsData.secKillId = this.flashSale?.fsId?.toString()
        orderParamsData.crowdFundingId = this.crowdFunding?.cfId?.toString()
    }
    orderParamsData.laserPersonal = goodsDetailForm.laserPersonal
    return orderParamsData
}

/**
 * 用于解析参数数据中的礼包数据
 */
fun parsePackList(goodsDetailForm: GoodsDetailForm): MutableList<PackListDataForms>{
    val packList = mutableListOf<PackListDataForms>()
    // The items are laid out two per row, and the count is rounded up through roundToInt on
    // size/2.0. For example, 5 items give 2.5, which becomes 3 rows; 4 give 2 rows; 1 gives 1 row;
    // 0 gives 0 and returns an empty list.
    val packRow = (((goodsDetailForm.packageAttributes?.size?:0)/2.toDouble()).roundToInt())// 行数
    if(packRow > 0){
        goodsDetailForm.packageAttributes?.apply {
            for (index in 0 until packRow){
                // Row n takes items 2n and 2n+1. For 5 items, row 2 gets item 4 on the left and
                // null on the right.
                val packL = getPackListDataForm(this,2*index)
                val packR = getPackListDataForm(this,2*index+1)
                // Only the final row is marked as last.
                val isLastItem = (index==packRow-1)
                packList.add(
                    PackListDataForms(
                        packL,
                        packR,
                        false,
                        false,
                        0F,
                        index,
                        isLastItem
                    )
                )
            }
        }
    }
    return packList
}

/**
 * 用于解析商品参数图文的数据
 */
fun parseParam(goodsDetailForm: GoodsDetailForm): MutableList<ProductDetailsBean> {
    val listParamFileData = mutableListOf<ProductDetailsBean>()
    goodsDetailForm.packageAndParams?.apply {
        for ((index,resourceForm) in this.withIndex()){
            // This is the same filter and indexing as parseDetails, applied to packageAndParams
            // and tagged with 1 instead of 0.
            if(resourceForm.type == "img" || resourceForm.type == "video"){
                listParamFileData.add(
                    ProductDetailsBean(
                        1,
                        resourceForm.type,
                        resourceForm.url,
                        resourceForm.link,
                        resourceForm.timeleg,
                        resourceForm.jsonUrl,
                        resourceForm.previewImage,
                        index
                    )
                )
            }
        }
    }
    return listParamFileData
}

/**
 * 最终用于解析业务数据
 */
fun parsePbData2Bean(goodsDetailForm: GoodsDetailForm, isSmallProductDetail: Boolean = false): ProductDetailDataBean {
    // The small detail page takes its buttons from goodsDetailForm.button and never shows the
    // add-on recommendation.
    val orderData = if (isSmallProductDetail) parseSmallDetailButtonData(goodsDetailForm) else parseButtonData(goodsDetailForm)
    val orderParamsData = parseOrderParams(goodsDetailForm)
    val galleryEntity = parseGalleryData(goodsDetailForm)
    val rebateInfo = parseShareForRebate(goodsDetailForm)
    val killData = parseSecKillData(goodsDetailForm)
    //解析extend类型，决定不同PriceBar展示的内容
    val extendInfo = paraExtendInfo(goodsDetailForm)
    //底部priceBar的数据
    val priceBarEntity = parsePriceBarData(goodsDetailForm, extendInfo)

    // Only these four values go through the constructor; every other field is assigned below.
    val goodsDetailData = ProductDetailDataBean(
        orderButton =  orderData,
        orderParamsData = orderParamsData,
        galleryData = galleryEntity,
        priceBarEntity = priceBarEntity
    )
    goodsDetailData.integralJHomePageUrl = goodsDetailForm.bottomBar?.indexUrl ?: ""
    goodsDetailData.servicePageUrl = goodsDetailForm.bottomBar?.customerServicePage ?: ""
    goodsDetailData.name = goodsDetailForm.name?: ""
    goodsDetailData.nameExtra = goodsDetailForm.nameExtra?: ""
    goodsDetailData.firstImgUrl = goodsDetailForm.url?: ""
    goodsDetailData.price = goodsDetailForm.priceTag?.price?: ""
    goodsDetailData.originalPrice = goodsDetailForm.priceTag?.originalPrice?: ""
    goodsDetailData.marketPrice = goodsDetailForm.priceTag?.marketPrice?: ""
    goodsDetailData.cardListPage = goodsDetailForm.cartListPage?: ""
    goodsDetailData.shareData = rebateInfo
    goodsDetailData.noticeMessage = goodsDetailForm.noticeMessage
    goodsDetailData.secKillData = killData
    goodsDetailData.goodsDetailForm = goodsDetailForm
    goodsDetailData.groupBuyType = goodsDetailForm.activity?.pingou?.pingouType
    goodsDetailData.showCart = goodsDetailForm.bottomBar?.showCart ?: false
    // productDetailListBean is dereferenced without a null check, so it must already be non-null
    // after construction.
    goodsDetailData.productDetailListBean.listDetails = parseDetails(goodsDetailForm)
    goodsDetailData.productDetailListBean.listParam = parseParam(goodsDetailForm)
    goodsDetailData.productDetailListBean.packListData = parsePackList(goodsDetailForm)
    goodsDetailData.productDetailListBean.specificationList = parseSpecification(goodsDetailForm)
    goodsDetailData.productDetailListBean.purchaseNotesUrl = parsePurchaseNotesUrl(goodsDetailForm)
    goodsDetailData.selectProductDialogBean = parseSelectProductDialogBean(goodsDetailForm)
    goodsDetailData.extendInfo = extendInfo
    // This must stay after construction because it writes nowTime and startTime into the finished
    // bean.
    getCountDownTime(goodsDetailData,goodsDetailForm)
    return goodsDetailData
}

/**
 * 解析底价bar的数据
 */
fun parsePriceBarData(goodsDetailForm: GoodsDetailForm,  extendInfo :ProductExtendInfoEntity?) : PriceBarEntity {
    // For pre-sell (type 2), the tip is the final-payment start time followed by " 开始付尾款", but
    // only when isShowFinalPayTime is true. For crowdfunding (type 0), the tip is the title taken
    // from priceTag.desc. Group buy, null and anything else give "".
    val extendInfoTips = if(extendInfo?.type == 2) {
        val preSellExtendInfo = extendInfo.preSellExtendInfo
        if (preSellExtendInfo?.isShowFinalPayTime == true) {
            TimeUtil.formatTimeForMDHM(preSellExtendInfo.finalPayStartTime) + " 开始付尾款"
        } else ""
    } else if(extendInfo?.type == 0){
        extendInfo.crowFundingExtendInfo?.title ?: ""
    }else{
        ""
    }

    // A price tag counts as credits-priced whenever creditsPriceType is non-null, whatever its
    // value.
    val isIntegral = goodsDetailForm.priceTag?.creditsPriceType != null
    var rightPrice = ""
    var rightPriceSuffix = ""
    var isBuyPrice = false
    // The right price is filled only for credits pricing or when marketPrice is empty; a market
    // price goes to the left side instead. For example, marketPrice "" with buyPrice "89" gives
    // right "89" with the suffix and isBuyPrice true. If buyPrice is also empty, originalPrice
    // "99" gives right "99".
    if (isIntegral) {
        rightPrice = getIntegralRightPrice(goodsDetailForm.priceTag)
    } else if (goodsDetailForm.priceTag?.marketPrice.isNullOrEmpty()) {
        if (!goodsDetailForm.priceTag?.buyPrice.isNullOrEmpty()) {
            rightPriceSuffix = goodsDetailForm.priceTag?.suffix ?: ""
            rightPrice = goodsDetailForm.priceTag?.buyPrice ?: ""
            isBuyPrice = true
        } else if (!goodsDetailForm.priceTag?.originalPrice.isNullOrEmpty()) {
            rightPrice = goodsDetailForm.priceTag?.originalPrice ?: ""
        }
    }

    // The group-buy style is used when there is neither a buy price nor a top-left description,
    // and this includes a null priceTag.
    val isGroupBuyStyle = goodsDetailForm.priceTag?.buyPrice.isNullOrEmpty() &&
            goodsDetailForm.priceTag?.leftTopDesc.isNullOrEmpty()

    // Outside credits pricing, a non-empty marketPrice takes the left slot before the regular
    // price. For example, marketPrice "199" with price "149" shows "199" on the left.
    val leftPrice = isIntegral.let {
                    if (it) getIntegralLeftPrice(goodsDetailForm.priceTag)
                    else goodsDetailForm.priceTag?.marketPrice.takeIf { it2 -> !it2.isNullOrEmpty() }
                         ?: goodsDetailForm.priceTag?.price ?: ""
                }

    // newThemeUrl is preferred, and themeUrl is used when it is null or empty.
    val leftTitleIcon = goodsDetailForm.priceTag?.newThemeUrl.let {
        if (it.isNullOrEmpty()) goodsDetailForm.priceTag?.themeUrl
        else goodsDetailForm.priceTag?.newThemeUrl
    }

    // 有右侧价格时，前缀由 prefix 与货币符号拼接而成
    val rightPricePrefix = if (rightPrice.isEmpty()) ""
        else (goodsDetailForm.priceTag?.prefix ?: "") + (goodsDetailForm.priceTag?.currencyTag ?: "")

    // originalCredit is "" when both credit values are equal. When they differ it is the original
    // credits as text, which is null if originalCredits is null (for example, credits 100 with
    // originalCredits null).
    val originalCredit = if (goodsDetailForm.priceTag?.credits != goodsDetailForm.priceTag?.originalCredits)
                            goodsDetailForm.priceTag?.originalCredits?.toString()
                         else ""

    // The final flag marks a flash sale that has not started yet, with missing times treated as 0.
    // For example, startTime 1000 and nowTime 900 give true, while a missing startTime gives
    // false.
    return PriceBarEntity(
        leftTitleIcon,
        leftPrice,
        isGroupBuyStyle,
        rightPrice,
        isBuyPrice,
        goodsDetailForm.priceTag?.newFieldUrl,
        goodsDetailForm.priceTag?.actionLink,
        rightPricePrefix,
        goodsDetailForm.priceTag?.leftTopDesc?: "",
        extendInfoTips,
        rightPriceSuffix,
        goodsDetailForm.priceTag?.currencyTag?:"",
        goodsDetailForm.priceTag?.startTime,
        goodsDetailForm.priceTag?.endTime,
        goodsDetailForm.nowTime,
        isIntegral,
        goodsDetailForm.priceTag?.creditsPriceType,
        goodsDetailForm.priceTag?.credits?.toString(),
        originalCredit,
        goodsDetailForm.priceTag?.disCount,
        goodsDetailForm.priceTag?.creditsDesc,
        (goodsDetailForm.promotionType == "FLASH_SALE" && (goodsDetailForm.priceTag?.startTime
            ?: 0) > (goodsDetailForm.nowTime ?: 0))
    )
}

fun parseShoppingCartCount(data: TypeCount):Int{
    // A missing meta counts as code -1, so anything other than a 200 response gives 0. Only the
    // first detail entry's count is used, converted with toInt, and an empty list also gives 0.
    val code = data.meta?.code?:-1
    var shopCount = 0
    if (code == 200){
        shopCount = data.detail?.getOrNull(0)?.count?.toInt() ?:0
    }
    return shopCount
}

/**
 * 用于小详情页的UI展现
 */
fun parseSmallDetailButtonData(goodsDetailForm: GoodsDetailForm): OrderButtonDataBean {
    val orderData = OrderButtonDataBean()
    orderData.mainButton = goodsDetailForm.button?.main
    orderData.subButton = goodsDetailForm.button?.sub
    orderData.promotionType = goodsDetailForm.promotionType?:""
    // The small detail page always hides the add-on recommendation, whatever floatLayer says.
    orderData.showAddBuyRecommend = false
    orderData.getCreditsLink = goodsDetailForm.getCreditsLink
    return orderData
}

/**
 * 用于回调分享信息的处理
 */
fun parseShareForRebate(goodsDetailForm: GoodsDetailForm): ShareEntity {
    val shareData = ShareEntity()
    // Sharing is on only when shareSwitch is exactly 1.
    shareData.shareSwitch = (goodsDetailForm.shareSwitch?:0) == 1

    shareData.rebateId = goodsDetailForm.referer?.rebateId
    shareData.referId = goodsDetailForm.referer?.referId
    shareData.buttonText = goodsDetailForm.referer?.shareButton

    //分享
    shareData.jsonUrl = goodsDetailForm.referer?.jsonUrl
    shareData.shareIconUrl = goodsDetailForm.referer?.url
    // The title falls back from referer.shareTitle to shareInfo.title to "". This also covers a
    // null referer.
    shareData.shareTitle = goodsDetailForm.referer?.shareTitle?:  (goodsDetailForm.shareInfo?.title ?: "")

    shareData.rebateDesc = goodsDetailForm.referer?.desc
    shareData.rebateRate = goodsDetailForm.referer?.rebateRate
    shareData.shareLink = goodsDetailForm.shareInfo?.link
    shareData.avatarUrl = goodsDetailForm.referer?.referLogo
    shareData.userName = goodsDetailForm.referer?.referName
    shareData.imgUrl = goodsDetailForm.shareInfo?.image
    shareData.subTitle = goodsDetailForm.shareInfo?.subTitle
    return shareData
}

/**
 * 用于解析商品详情页本地推荐的分享返利数据
 */
fun parseRecommendShareForRebate(data: ProductDetailDataBean,share:ProductDetailRecommendReBateResponse){
    // When the response has no data, shareDataRecommend is left as it was instead of being
    // cleared.
    if(share.data != null){
        val rebateInfo = ProductDetailRecommendReBateBean()
        rebateInfo.isRebate = share.data.isRebate?: false
        rebateInfo.rebateId = share.data.rebateId
        rebateInfo.rebateTitle = share.data.rebateTitle
        rebateInfo.rebateUrl = share.data.rebateUrl
        rebateInfo.shareUserName = share.data.shareUserName
        // A missing isRebate becomes false and a missing shareUserId becomes 0; the text fields
        // stay nullable.
        rebateInfo.shareUserId = share.data.shareUserId?: 0

        var posterVO : RebateSharePosterBean? = null
        // The poster bean exists only when the response has one. isShareTitle is true only for an
        // explicit true.
        if(share.data.posterVO != null){
            posterVO = RebateSharePosterBean()
            posterVO.isShareTitle = share.data.posterVO?.isShareTitle == true
            posterVO.rebateTitleTone = share.data.posterVO?.rebateTitleTone
            posterVO.rebateShareTitle = share.data.posterVO?.rebateShareTitle
            posterVO.rebateShareImage = share.data.posterVO?.rebateShareImage
            posterVO.rebateGiftShareImage = share.data.posterVO?.rebateGiftShareImage
        }
        rebateInfo.posterVO = posterVO
        data.shareDataRecommend = rebateInfo
    }
}


/**
 * 用于处理秒杀的数据
 */
fun parseSecKillData(goodsDetailForm: GoodsDetailForm): SecKillActivityEntity? {
    // With no flash-sale activity this returns null, and the detail bean then carries no seckill
    // data.
    val activity = goodsDetailForm.activity?.flashSale
   return  if (activity != null){
       val secKillEntry = SecKillActivityEntity()
       secKillEntry.secKillId = activity.fsId
       secKillEntry.refreshTime = activity.flashTime
       secKillEntry
    } else null
}

/**
 * 用于解析规格参数部分的图文描述
 */
fun parseSpecification(goodsDetailForm: GoodsDetailForm): MutableList<SpecificationList> {
    val list = mutableListOf<SpecificationList>()
    goodsDetailForm.baseAttributes?.apply {
        for ((index,item) in this.withIndex()){
            // A group with null attributes is still added, with a null list rather than an empty
            // one. Groups are indexed by their position, and attributes by their position inside
            // their group.
            var attributes: MutableList<Specification>? = null
            item.attributes?.apply {
                attributes = mutableListOf()
                for ((index1,item1) in this.withIndex()){
                    attributes?.add(Specification(item1.name,item1.value,index1))
                }
            }
            list.add(SpecificationList(item.groupName,attributes,index))
        }
    }
    return list
}

/**
 * 用于解析购买须知图文的数据
 */
fun parsePurchaseNotesUrl(goodsDetailForm: GoodsDetailForm): MutableList<ProductDetailsBean> {
    val listPurchaseFileData = mutableListOf<ProductDetailsBean>()
    goodsDetailForm.purchaseNotesUrl?.apply {
        for ((index,purchaseNotesBean) in this.withIndex()){
            // This follows the same filter and unfiltered indexing as parseDetails, also tagged 0,
            // applied to purchaseNotesUrl.
            if(purchaseNotesBean.type == "img" || purchaseNotesBean.type == "video"){
                listPurchaseFileData.add(
                    ProductDetailsBean(
                        0,
                        purchaseNotesBean.type,
                        purchaseNotesBean.url,
                        purchaseNotesBean.link,
                        purchaseNotesBean.timeleg,
                        purchaseNotesBean.jsonUrl,
                        purchaseNotesBean.previewImage,
                        index
                    )
                )
            }
        }
    }
    return listPurchaseFileData
}

/**
 * 处理选规格展位弹窗的数据
 */
fun parseSelectProductDialogBean(goodsDetailForm: GoodsDetailForm): SelectProductDialogBean {
    val selectProductDialogBean = SelectProductDialogBean()
    // Supporting with one unit is on only when lotterySupported is exactly 1.
    selectProductDialogBean.isSupportByOne = goodsDetailForm.activity?.crowdFunding?.lotterySupported == 1
    selectProductDialogBean.skuId = goodsDetailForm.goodsSkuId
    selectProductDialogBean.url = goodsDetailForm.url?:""
    selectProductDialogBean.name = goodsDetailForm.name?:""
    selectProductDialogBean.largePic = getLargePic(goodsDetailForm)
    // skuSelectBean is created only when attributes is non-null. serviceRuleLink is assigned
    // inside that block, so it is also left unset without attributes. orderLimited defaults to 1.
    goodsDetailForm.attributes?.apply {
        selectProductDialogBean.skuSelectBean = SkuSelectBean().apply {
            selectProductDialogBean.serviceRuleLink = goodsDetailForm.serviceRuleLink?:""
            orderLimited = goodsDetailForm.orderLimited?:1
            lotteryRuleDesc = goodsDetailForm.activity?.crowdFunding?.lotteryRuleDesc ?: ""
        }

    }
    // Any exception thrown while mapping serviceForm is caught, and the list becomes null, the
    // same as for a missing serviceForm. Missing insurance fields default to "", 0.0 or 0.
    selectProductDialogBean.insuranceServiceList =
        runCatching {goodsDetailForm.serviceForm?.map {
            InsuranceServiceBean(
                name = it.name?:"",
                detail = it.detail?.map { detail ->
                    ServicesSkuBean(
                        detail.name?:"",
                        detail.description?:"",
                        detail.fee?:0.toDouble(),
                        detail.promotedFee?:0.toDouble(),
                        detail.erpCode?:"",
                        detail.shortDesc?:"",
                        detail.tagDesc?:"",
                        detail.detailUrl?:"",
                        detail.promoteTag?:"",
                        detail.skuId?:0,
                        detail.type?:"",
                        detail.repelType?:""
                    )
                }?.toMutableList()?: mutableListOf(),
                icon = it.icon?:""
            )
        }?.toMutableList() }.getOrNull()
    // Add-on goods are shown only for a non-empty packageList when showAddPurchase is not
    // explicitly false; a null showAddPurchase still allows them.
    goodsDetailForm.packageList?.takeIf { it.isNotEmpty() && goodsDetailForm.showAddPurchase != false }?.run {
        selectProductDialogBean.additionGoodsInfo = goodsDetailForm.packageList?.toMutableList()
    }
    // Each tip is the tag of the first entry with that type ("huabei", "gifts", "live"), or ""
    // when no entry matches.
    goodsDetailForm.promotions?.dialogPromotionTips?.also {
        selectProductDialogBean.dialogPromotionTips = DialogPromotionTips(
            it.find { item -> item.type == "huabei" }?.tag?:"",
            it.find { item -> item.type == "gifts" }?.tag?:"",
            it.find { item -> item.type == "live" }?.tag?:""
        )
    }
    // A missing attributes or skuItems gives an empty list, so skus is never null here.
    selectProductDialogBean.skus =
                goodsDetailForm.attributes?.skuItems?.toMutableList() ?: mutableListOf()
    selectProductDialogBean.skuBeans = SkuUtil.getAttributesConfigs(goodsDetailForm).toMutableList()
    selectProductDialogBean.dialogOrderButton = parseDialogButtonData(goodsDetailForm)
    selectProductDialogBean.laserPersonal = goodsDetailForm.laserPersonal
    // This loop changes the form's own suits objects. Every sku under each item's attributes is
    // marked in stock. If no item is checked, only the first item is checked. For each item whose
    // skuList has nothing selected, its first sku is selected; an empty skuList just moves on to
    // the next item.
    goodsDetailForm.suits?.forEach { suits ->
        suits.itemList?.forEach spu@{ spu ->
            spu.attributes?.skuItems?.forEach sku@{ sku ->
                sku.stock = true
            }
        }
        suits.itemList?.find { it.isChecked } ?: suits.itemList?.firstOrNull()
            ?.apply { isChecked = true }
        suits.itemList?.forEach spu@{ spu ->
            spu.takeIf { spu.skuList.none { sku -> sku.selected } }?.skuList?.getOrNull(0)
                ?.apply { selected = true } ?: return@spu
        }
    }
    // When suits exist, the dialog list starts with a "单品" entry followed by every suit, so its
    // indexes are shifted by one from goodsDetailForm.suits.
    if (!goodsDetailForm.suits.isNullOrEmpty()) {
        selectProductDialogBean.suits = mutableListOf<Suits>().apply {
            add(Suits("单品"))
            addAll(goodsDetailForm.suits!!)
        }
    }
    return selectProductDialogBean
}

/**
 * 用传入的套购替换弹窗数据中 suitsId 相同的套购
 */
fun parseSuitsData(productEntity: ProductEntity?,suits:Suits):ProductEntity?{
    // Every entry whose suitsId matches is replaced in place, so duplicates are all replaced. The
    // same entity instance is returned, and a null entity or a missing suits list is returned
    // unchanged.
    productEntity?.productDetailData?.selectProductDialogBean?.suits?.forEachIndexed { index, value ->
        if (value.suitsId == suits.suitsId) {
            productEntity!!.productDetailData!!.selectProductDialogBean!!.suits!!.set(index, suits)
        }
    }
    return productEntity
}

/*
 * Sends Sensors analytics events for the product detail page. The lazy companion instance is fed a
 * GoodsDetailForm through the goodsDetailForm setter, which caches ids, categories, prices,
 * colour, configuration, promotion type and referral state in plain fields. The event methods read
 * those fields and send a SensorsBean through StatisticsUtil.sensorsStatistics, or attach an
 * Exposure to a view through ExposureUtil. The setter therefore has to run first: otherwise
 * reserveClick, reserveSuccess and attachExposure send empty ids, and viewProductPage sends
 * nothing. attachLiteExposure works without the instance and derives the same values from the form
 * it is passed.
 */
package com.heytap.store.util.exposure

import android.view.View
import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.ReferFrom
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.protobuf.productdetail.ShareInfoFrom
import com.heytap.store.util.SkuConvertUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.store.util.statistics.exposure.Exposure
import com.heytap.store.util.statistics.exposure.ExposureUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

private const val TAG = "ProductStatisticsUtils"

const val PRODUCT_PAGE_EXPOSURE = "ProductPageExposure" // 商品页曝光
/**
 * Same string as VIEW_PRODUCT_PAGE; attachLiteExposure and viewProductPage pass this event name as
 * a literal.
 */
const val PRODUCT_LITE_PAGE_EXPOSURE = "viewProductPage"
const val PRODUCT_PAGE_CLICK = "ProductPageClick" // 商品页点击
const val RESERVE_CLICK = "ReserveClick" // 立即预约点击
const val ADD_TO_SHOPPING_CART = "BaddToShoppingcart" // 加入购物车
const val CONFIRM_ORDER = "BconfirmOrder" // 确认订单页点击提交订单按钮
const val SUBMIT_ORDER = "BsubmitOrder" // 提交订单
const val PAY_ORDER_DETAIL = "BpayOrderDetail" // 提交订单-订单详情
const val SUBMIT_ORDER_DETAIL = "BsubmitOrderDetail" // 订单详情点击立即支付
const val PAY_RESULT = "BpayResult" // 订单支付
const val PAY_RESULT_DETAIL = "BpayResultDetail" // 订单支付-订单详情
const val SHARE_CLICK = "ShareClick" // 分享按钮点击
const val SHARE_FLOAT_LAYER_CLICK = "ShareFloatLayerClick" // 分享浮层点击
const val SHARE_RESULT = "ShareResult" // 分享结果返回
const val EXCEPTION_MONITORING = "ExceptionMonitoring" // 异常监控
const val VIEW_PRODUCT_PAGE = "viewProductPage" // 跳转到商品详情页
const val COUPON_GET = "coupon_get"

/**
 * 商品详情页神策曝光类
 */
class ProductStatisticsUtils {
  var isJfConvertProduct: Boolean = false
  /**
   * Set by the goodsDetailForm setter when the form's referer carries a rebateId; it switches
   * shareResult to the referral page title and position.
   */
  var hasRefer = false
  var referInfo: ReferFrom? = null
  var shareInfoFrom: ShareInfoFrom? = null

  var originalSkuid: String = ""
  /**
   * Sent unchanged by viewProductPage and empty until assigned.
   */
  var is_redirect: String = ""
  var product_ID: String = ""
  var product_ID_SPU: String = ""
  var first_category: String = ""
  var second_category: String = ""
  var price: String = "" //原价
  var market_price: String = "" //售价
  var color: String = ""
  var config: String = ""
  var promotion_type: String = ""

  var referrer_id: String = ""
  /**
   * Sent as share_url by shareClick and shareResult; the form does not set it, so it stays empty
   * unless assigned.
   */
  var productLink :String = ""
  var shopWindowAdUrl = ""
  /**
   * share_type and share_channel are only read by shareResult and are not derived from the form.
   */
  var share_type: String = ""//分享类型
  var share_channel: String = ""//分享渠道

  //商品图集资源
  var galleryResource: List<ResourceForm>? = null

  /**
   * 商城商品数据赋值
   */
  var goodsDetailForm: GoodsDetailForm? = null
    set(value) {
      // The backing field is stored first because the lines below read goodsDetailForm back
      // through the getter.
      field = value
      // A null form or null ids become empty strings, so assigning null clears these fields;
      // colour and configuration are kept, and promotion_type becomes 无.
      product_ID = goodsDetailForm?.goodsSkuId?.toString() ?: ""
      product_ID_SPU = goodsDetailForm?.goodsSpuId?.toString() ?: ""
      first_category = goodsDetailForm?.goodsTopCategoryName ?: ""
      second_category = goodsDetailForm?.goodsCategoryName ?: ""
      price = goodsDetailForm?.priceTag?.originalPrice?.toString() ?: ""
      market_price = goodsDetailForm?.priceTag?.price?.toString() ?: ""

      // 没有属性数据时保留原有的颜色和配置
      goodsDetailForm?.attributes?.let { attrs ->
        val filter = SkuConvertUtil.attributesToSku(attrs)
          .filter { sku: Sku -> sku.id == product_ID }
        // 属性列表，找不到当前 SKU 时为空
        val skuAttributes = if (filter.isNotEmpty()) filter[0].attributes else emptyList()
        //过滤出颜色属性
        val colorfilter = skuAttributes.filter { entry: SkuAttribute -> entry.key == "颜色" }
        // Only the first 颜色 entry counts; when the SKU or the key is missing, color becomes empty.
        color = if (colorfilter.isNotEmpty()) colorfilter[0].value else ""
        //过滤出配置属性
        val configsfilter = skuAttributes.filter { entry: SkuAttribute -> entry.key == "配置" }
        config = if (configsfilter.isNotEmpty()) configsfilter[0].value else ""
      }
      // The first non-null activity branch wins in this order, so a form with both reduce and
      // deposit reports 立减; a null activity gives 无.
      promotion_type = goodsDetailForm?.activity?.let {
        when {
          it.reduce != null -> "立减"
          it.deposit != null -> "定金预售"
          it.flashSale != null -> "秒杀"
          it.crowdFunding != null -> "众筹"
          it.pingou != null -> "拼团"
          else -> "无"
        }
      }
        ?: "无"
      galleryResource = goodsDetailForm?.galleryResource
      shareInfoFrom = goodsDetailForm?.shareInfo
      referInfo = goodsDetailForm?.referer
      // hasRefer is derived after referInfo, and the suffix is appended last, giving for example
      // 秒杀,推荐返利 for a flash sale with a rebate.
      hasRefer = referInfo?.rebateId != null
      if (hasRefer) {
        promotion_type += (",推荐返利")
      }
    }

  companion object {
    /**
     * lazy creates one shared instance on first access and uses Kotlin's default synchronized
     * initialisation.
     */
    @JvmStatic
    val instance by lazy {
      ProductStatisticsUtils()
    }

    /**
     * Builds the lite exposure straight from the given form rather than from cached fields, so it
     * never touches the instance; a null form attaches nothing.
     */
    @JvmStatic
    fun attachLiteExposure(view: View, form: GoodsDetailForm?) {
      if (form == null) return
      val exposure = ProductPageExposureJson()
      exposure.productpage_category = "微商详"
      // Joins the current time in milliseconds and the distinct id with a plus sign, for example
      // 123+abc.
      exposure.track_id =
        "${System.currentTimeMillis()}+${StatisticsUtil.getDistinctId()}"
      exposure.product_ID_SPU = form.goodsSpuId?.toString() ?: ""
      exposure.product_ID = form.goodsSkuId?.toString() ?: ""
      exposure.first_category = form.goodsTopCategoryName ?: ""
      exposure.second_category = form.goodsCategoryName ?: ""
      exposure.price = form.priceTag?.originalPrice?.toString() ?: ""
      exposure.market_price = form.priceTag?.price?.toString() ?: ""
      exposure.color = getColor(form)
      exposure.config = getConfig(form)
      exposure.promotion_type = getPromotionType(form)
      exposure.bty_type = form.button?.mainText ?: ""
      exposure.product_name = form.name ?: ""
      // Uses productLiteExposureJson under the viewProductPage event name, unlike the instance
      // attachExposure, which sends ProductPageExposure.
      ExposureUtil.attachExposure(view, Exposure("viewProductPage", exposure.productLiteExposureJson))
    }

    /**
     * Same lookup as the setter: convert the attributes to SKUs, keep the one whose id equals
     * goodsSkuId and take its first 颜色 value; a failure at any step yields an empty string.
     */
    @JvmStatic
    private fun getColor(form: GoodsDetailForm?): String {
      form?.attributes ?: return ""
      val skuid = form?.goodsSkuId?.toString() ?: ""
      return SkuConvertUtil.attributesToSku(form.attributes)
        .filter { sku: Sku -> sku.id == skuid }
        .getOrNull(0)
        ?.attributes
        //过滤出颜色属性
        ?.filter { entry: SkuAttribute -> entry.key == "颜色" }
        ?.getOrNull(0)
        ?.value ?: ""
    }

    /**
     * Mirrors getColor with the 配置 key.
     */
    @JvmStatic
    private fun getConfig(form: GoodsDetailForm?): String {
      form?.attributes ?: return ""
      val skuid = form?.goodsSkuId?.toString() ?: ""
      return SkuConvertUtil.attributesToSku(form.attributes)
        .filter { sku: Sku -> sku.id == skuid }
        .getOrNull(0)
        ?.attributes
        //过滤出配置属性
        ?.filter { entry: SkuAttribute -> entry.key == "配置" }
        ?.getOrNull(0)
        ?.value ?: ""
    }

    /**
     * Repeats the setter's priority order and referral suffix for any form; a null form gives an
     * empty string rather than 无.
     */
    @JvmStatic
    private fun getPromotionType(form: GoodsDetailForm?): String {
      form ?: return ""
      var type = form.activity?.let {
        when {
          it.reduce != null -> "立减"
          it.deposit != null -> "定金预售"
          it.flashSale != null -> "秒杀"
          it.crowdFunding != null -> "众筹"
          it.pingou != null -> "拼团"
          else -> "无"
        }
      } ?: "无"
      if (form.referer?.rebateId != null) type += (",推荐返利")
      return type
    }
  }

  /**
   * exceptionMonitoring, getCoupon, productPageClick, the reserve methods and viewProductPage
   * report through here, while shareClick and shareResult call StatisticsUtil directly.
   */
  private fun convert(key: String, bean: SensorsBean) {
    StatisticsUtil.sensorsStatistics(key, bean)
  }

  /**
   * Uses the cached ids, categories and promotion type, but reads name and button text from
   * goodsDetailForm at call time; price, colour and configuration are not included.
   */
  fun attachExposure(view: View, dot_type: String, dot_number: String) {
    val exposure = ProductPageExposureJson()
    exposure.product_ID = product_ID
    exposure.product_ID_SPU = product_ID_SPU
    exposure.first_category = first_category
    exposure.second_category = second_category
    exposure.product_name = goodsDetailForm?.name ?: ""
    exposure.bty_type = goodsDetailForm?.button?.mainText ?: ""
    exposure.promotion_type = promotion_type
    exposure.dot_type = dot_type
    exposure.dot_number = dot_number
    val result = Exposure("ProductPageExposure", exposure.productExposureJson)
    ExposureUtil.attachExposure(view, result)
  }

  //商品页异常监控
  fun exceptionMonitoring(
    exception_type: String = "商城",
    module_title: String = "商详页",
    toolid: String = "000000",
    module: String,
    fail_reason: String,
  ) {
    // module and fail_reason have no defaults and follow defaulted parameters, so a Kotlin caller
    // that skips the defaults must name them; without @JvmOverloads, Java callers pass all five.
    val value = SensorsBean().apply {
      setValue("exception_type", exception_type)
      setValue("module_title", module_title)
      setValue("toolid", toolid)
      setValue("module", module)
      setValue("fail_reason", fail_reason)
    }
    convert("ExceptionMonitoring", value)
  }

  /**
   * 详情页领券
   */
  fun getCoupon(coupons: SensorsBean) {
    // Forwards the caller-built bean unchanged under coupon_get.
    convert("coupon_get", coupons)
  }

  @JvmOverloads
  fun productPageClick(
    module: String, //模块
    attach: String?, //附加信息
    attach2: String, //附加信息2
    product_category: String = "商详页", //当前产品页属性，与viewProductPage中该字段取值一致
    clickedProductForm: GoodsDetailForm? = null, //非当前页商品，可为空
  ) {
    // Any exception while building or sending is caught and dropped, so nothing is reported for
    // that click.
    try {
      val value = SensorsBean()
      // A clicked product's form takes precedence over the current page's form; with neither, the
      // method returns without sending.
      val detailForm = clickedProductForm ?: goodsDetailForm ?: return
      detailForm.run {
        value.setValue("product_ID_SPU", goodsSpuId?.toString() ?: "")
        value.setValue("product_ID", goodsSkuId?.toString() ?: "")
        value.setValue("first_category", goodsTopCategoryName ?: "")
        value.setValue("second_category", goodsCategoryName ?: "")
        value.setValue("heytap_discount", activity?.heytap?.heytapDiscountPercent?.toString() ?: "")
        value.setValue("membership_level", activity?.heytap?.vipCode ?: "")
        value.setValue(
          "heytap_discount_amount",
          activity?.heytap?.heytapDiscountAmount?.toString()
            ?: ""
        )
        // True exactly when a discount percent exists, which is also when heytap_discount is
        // non-empty.
        value.setValue("is_heytap_discount", activity?.heytap?.heytapDiscountPercent != null)
        value.setValue("module", module)
        value.setValue("attach", attach)
        value.setValue("attach2", attach2)
        value.setValue("toolid", "00000000")
        value.setValue("productpage_category", product_category)
        convert("ProductPageClick", value)
      }
    } catch (e: Exception) {
    }
  }

  /**
   * 商品预约点击
   */
  fun reserveClick(
    reserveType: String,
    reservePlace: String = "商详页",
    attach2: String = ""
  ) {
    // Reads the ids and categories cached by the goodsDetailForm setter, so they are empty if no
    // form was set.
    val value = SensorsBean().apply {
      setValue("module", "商品")
      setValue("product_ID", product_ID)
      setValue("product_ID_SPU", product_ID_SPU)
      setValue("first_category", first_category)
      setValue("second_category", second_category)
      setValue("reserve_type", reserveType)
      setValue("reserve_place", reservePlace)
    }
    convert("ReserveClick", value)
  }

  /**
   * 商品预约成功
   */
  fun reserveSuccess(reserveType: String, reservePlace: String = "商详页") {
    // Same payload as reserveClick, sent under ReserveSuccess.
    val value = SensorsBean().apply {
      setValue("module", "商品")
      setValue("product_ID", product_ID)
      setValue("product_ID_SPU", product_ID_SPU)
      setValue("first_category", first_category)
      setValue("second_category", second_category)
      setValue("reserve_type", reserveType)
      setValue("reserve_place", reservePlace)
    }
    convert("ReserveSuccess", value)
  }

  /***
   * 商品详情分享点击
   */
  fun shareClick(page_title: String, share_position: String) {
    // share_url is productLink, which is empty unless assigned.
    val value = SensorsBean().apply {
      setValue("share_url", productLink)
      setValue("page_title", page_title)
      setValue("share_position", share_position)
    }
    StatisticsUtil.sensorsStatistics("ShareClick", value)
  }

  /**
   * 分享结果
   */
  fun shareResult(
    page_title: String = "商品详情",
    module: String = "分享结果",
    is_success: Boolean
  ) {
    // With a referral rebate the caller's page_title is replaced; otherwise it is used as given.
    val pageTitle = if (hasRefer) {
      "商品详情-推荐返利"
    } else {
      page_title
    }
    // Without a referral the position is always 右上角, whatever the caller passes.
    val sharePosition = if (hasRefer) {
      "推荐返利（商详页）"
    } else {
      "右上角"
    }

    val value = SensorsBean().apply {
      setValue("share_url", productLink)
      setValue("page_title", pageTitle)
      setValue("share_type", share_type)
      setValue("share_channel", share_channel)
      setValue("share_position", sharePosition)
      setValue("is_success", is_success)
    }
    StatisticsUtil.sensorsStatistics("ShareResult", value)
  }

  /**
   * 浏览商品详情页
   */
  fun viewProductPage(productpage_category: String = "商详页") {
    // Sends nothing while no form has been set.
    goodsDetailForm?.let {
      // Exceptions are caught and the event is dropped.
      try {
        val value = SensorsBean()
        value.setValue("product_ID", it.goodsSkuId?.toString() ?: "")
        value.setValue("is_redirect", if (is_redirect.isNotEmpty()) is_redirect else "")
        value.setValue("product_ID_SPU", it.goodsSpuId?.toString() ?: "")
        // Colour and configuration are recomputed from the current form here instead of reusing
        // the cached fields; no matching SKU leaves both empty.
        val filter = SkuConvertUtil.attributesToSku(it.attributes)
          .filter { sku: Sku -> sku.id == (goodsDetailForm?.goodsSkuId?.toString() ?: "") }

        // 属性列表
        val colorfilter = filter.getOrNull(0)?.attributes.orEmpty()
          //过滤出颜色属性
          .filter { entry: SkuAttribute -> entry.key == "颜色" }
        value.setValue("color", if (colorfilter.isNotEmpty()) colorfilter[0].value else "")

        // 属性列表
        val configsfilter = filter.getOrNull(0)?.attributes.orEmpty()
          //过滤出配置属性
          .filter { entry: SkuAttribute -> entry.key == "配置" }
        value.setValue("config", if (configsfilter.isNotEmpty()) configsfilter[0].value else "")

        value.setValue(
          "bty_type",
          it.button.mainText ?: ""
        )
        value.setValue(
          "first_category",
          it.goodsTopCategoryName ?: ""
        )
        value.setValue(
          "second_category",
          it.goodsCategoryName ?: ""
        )
        // Taken from the cached fields, which the setter fills from the price tag's originalPrice
        // and price.
        value.setValue("price", price)
        value.setValue("market_price", market_price)
        value.setValue("heytap_discount", it.activity?.heytap?.heytapDiscountPercent?.toString() ?: "")
        value.setValue("membership_level", it.activity?.heytap?.vipCode ?: "")
        value.setValue("heytap_discount_amount", it.activity?.heytap?.heytapDiscountAmount?.toString() ?: "")
        // True only when getCoupons equals 1.
        value.setValue("is_coupon", it.getCoupons == 1)
        value.setValue("promotion_type", promotion_type)
        value.setValue("product_name", it.name ?: "")
        value.setValue("productpage_category", productpage_category)
        // is_video is only set when galleryResource is non-null, and it is true when any resource
        // has type video.
        galleryResource?.let { resources ->
          value.setValue(
            "is_video",
            resources.filter(ProductStatisticsUtilsViewProductPagePredicateClosure1x1x1).isNotEmpty()
          )
        }
        convert("viewProductPage", value)
      } catch (e: Exception) {
      }
    }
  }
}

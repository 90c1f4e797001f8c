/*
 * Defines the product-detail data model and a set of promotion-type string codes. The data class
 * carries product, SKU, price, media, share, coupon and display-switch data in one object. The
 * `@Keep` annotation stops code shrinking from removing or renaming the class, so mappers that
 * find its fields by name still match them. The constants below are plain Strings, matching the
 * type of the `promotionType` field.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep
import com.heytap.store.product_support.data.LaserPersonal

/**
 * Most properties are mutable, nullable and default to null, so a missing value stays null rather
 * than becoming zero or empty. Six `val`s have no defaults: `baseAttributes`, `bottomBar`,
 * `dialogBottomBar`, `enlargePic`, `packageAttributes` and `promotionType`. A Kotlin caller must
 * pass all six, even if only as null. Switches use mixed encodings. `orderLimited` and
 * `isCanComment` use 1 and 2, while `showCart` and `shareSwitch` use 1 and 0, so a check such as
 * `== 0` means "off" for only some of them. The three coupon Booleans default to false, not null.
 * `button` and `bottomBar` share the BottomBar type but are separate properties. As a data class,
 * `equals`, `hashCode` and `copy` cover every constructor property.
 */
@Keep
data class GoodsDetailForm(
    var goodsSpuId: Long? = null, // 产品ID
    var goodsSpuName: String? = null, // 产品名
    var goodsSkuId: Long? = null, // sku id
    var name: String? = null, // Sku名
    var slogan: String? = null, // Sku标题
    var goodsTopCategoryId: Long? = null, // 顶级分类ID
    var goodsTopCategoryName: String? = null, // 顶级分类名
    var goodsCategoryId: Long? = null, // 父类分类ID
    var orderLimited: Int? = null, // 是否限制每单数量1限制2不限制
    var isCanComment: Int? = null, // 是否支持评论(1支持 2不支持)
    var marketPrice: String? = null, // 市场价
    var originalPrice: Double? = null, // 促销价
    var price: Double? = null, // 售价
    var url: String? = null, // 产品分享路径
    var startTime: Long? = null, //秒杀开始时间（秒）
    var nowTime: Long? = null, //当前时间（秒）
    var cartListPage: String? = null, //购物车列表页面
    var quickBuyPage: String? = null, //快速购买页面
    var galleryResource: List<ResourceForm>? = null, // 产品主图列表，按顺序返回
    var detailResource: List<ResourceForm>? = null, // 产品详情资源集合
    var packageAndParams: List<ResourceForm>? = null,
    var sellParameters: List<SellParamForm>? = null, // 产品销售参数集合
    var shareInfo: ShareInfoFrom? = null, // 产品分享信息
    var packageList: List<AdditionGoodsInfo>? = null, // 产品包信息
    var referer: ReferFrom? = null, // 外链信息内容
    var vipSerForm: VipServiceForm? = null, // VIP服务信息
    var attributes: AttributesForm? = null,
    var showColorValue: Boolean? = null, // 是否展示颜色属性
    var showAddPurchase: Boolean? = null,//“显示至潮搭鸭帖/宝贝所属营销活动”开关
    var serviceRuleLink: String? = null, // 服务
    var serviceForm: List<InsuranceServiceForm>? = null, // 未支持险种
    var priceTag: PriceTagFormLocal? = null, // 价格标签
    var button: BottomBar? = null, // 底部按钮
    var activity: MarketingActivityForm? = null, // 营销活动
    var seo: SeoInfoForm? = null, // Seo
    var promotions: PromotionsForm? = null, // 活动
    var heytapInfo: HeytapInfo? = null,
    var quickOrder: Int? = null, // 加入快速订单: 0 不加入, 1加入
    var paramPageLink: Int? = null, // 参数页面 0关闭 1开启
    var visible: Int? = null, // 1:可见  0:不可见
    var visibleSkuId: Long? = null, // 当前不可见时，可售skuId
    var visibleNotice: String? = null, // 当前不可见时，展示文案
    var noticeMessage: String? = null, // 当前不可见时，存在私有skuId，展示文案
    var shopWindowAdUrl: String? = null, // 橱窗内容链接
    var attributesColorParams: List<GoodsColorAttributesForm>? = null, //颜色属性参数
    var customerServicePage: String? = null, //在线客服页面
    var getCoupons: Int? = null, //是否展示立即领券
    var goodsCategoryName: String? = null, //分类名称
    var shareSwitch: Int? = null,//分享开关：1:开；0:关
    var inStockSkuId: Long? = null,//有货skuId
    var link: String? = null,//左上角返回
    var nameExtra: String? = null,//商品名补充描述
    var creditsHomePageUrl: String? = null,//赠送积分链接
    var showCart: Int? = null,//是否显示购物车，1显示 0隐藏
    var getCreditsLink: String? = null, //立即使用抵扣的链接
    var jsdEnable: Boolean? = null, //是否显示juice数爱的部分，true显示 false隐藏
    var floatLayer: Boolean? = null, //是否显示浮层，true显示 false隐藏（灵动岛控制）
    var totalSaveMoney: Double? = null,//总需要省的金额
    var copyProductLink: String? = null,//复制子链接
    var oppoMemberPromotion: MemberPromotion? = null,
    val baseAttributes: List<BaseAttribute>?,
    val bottomBar: BottomBar?,
    val dialogBottomBar: BottomBar?,
    val enlargePic: Boolean?,
    val packageAttributes: List<PackListResourceForm>?,
    val promotionType: String?,
    val purchaseNotesUrl: List<ResourceForm>? = null,
    val payPeriodInfo: PayPeriodInfo? = null,
    val laserPersonal: LaserPersonal? = null,
    val accountCoupon: Boolean? = false,
    val accountCouponHit: Boolean? = false,
    val haveCoupon: Boolean? = false,
    val suits: List<Suits>? = null
)


/**
 * The promotion codes are plain String constants, so any comparison against them is exact and
 * case-sensitive. For example, "full_pre_sale" would not match.
 */
const val PROMOTION_TYPE_FULL_PRE_SALE = "FULL_PRE_SALE"

/**
 * 裂变拼购商品
 * */
const val PROMOTION_TYPE_FISSION_PINGOU = "FISSION_PINGOU"

/**
 * Each value here repeats the constant's name after the `PROMOTION_TYPE_` prefix. A new code added
 * alongside these keeps that pattern.
 */
const val PROMOTION_TYPE_CROWN_FUNDING = "CROWN_FUNDING"

/**
 * 闪购
 */
const val PROMOTION_TYPE_FLASH_SALE = "FLASH_SALE"

/**
 * 减钱活动
 * */
const val PROMOTION_TYPE_REDUCE = "REDUCE"

/**
 * 定金预售
 */
const val PROMOTION_TYPE_DEPOSIT_SALE = "DEPOSIT_SALE"

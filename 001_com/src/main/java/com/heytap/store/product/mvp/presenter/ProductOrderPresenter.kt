/*
 * Turns a tap on a product-detail purchase button into the matching server request, then reacts to
 * the answer with toasts, statistics and deep-link navigation. createOrder picks the main or
 * secondary button path from orderParams.status. Each path switches on a status code in the
 * GoodsDetailForm, builds a request map with getOrderParams and hands it to an inner
 * ProductPresenter as a buy, deposit or subscribe call. The class itself is the view that inner
 * presenter reports to, so its onResponse callbacks close the loop. Each tap overwrites isAddCart,
 * isQuickBuy, orderUrl, reservePlace and reserveType, and the callbacks read them, so a response
 * is always interpreted against the most recent tap.
 */
package com.heytap.store.product.mvp.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.bean.OrderParamsBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.protobuf.productdetail.PingouQuickInfo
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.protobuf.productdetail.SkuLive
import com.heytap.store.sdk.R
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils

/**
 * Button kinds matching the orderParams.status values that createOrder branches on: 0 secondary, 1
 * main.
 */
internal const val BUTTON_TYPE_SECOND = 0

internal const val BUTTON_TYPE_MAIN = 1

/**
 * Main-button status codes, matching the mainStatus values switched on in createMainOrder; codes
 * without a branch there send nothing.
 */
internal const val MAIN_STATUS_BUY_NOW = 0


internal const val MAIN__STATUS_APPOINT_IMMEDIATELY = 1

internal const val MAIN_STATUS_APPOINT_BY_SMS = 2

internal const val MAIN_STATUS_THE_SALE = 3

internal const val MAIN_STATUS_NOT_SUPPORT = 4

internal const val MAIN_STATUS_ARRIVAL_NOTICE = 5

internal const val MAIN_STATUS_TIMING_ON = 6

internal const val MAIN_STATUS_COMING_SOON_TO_BUY = 8

internal const val MAIN_STATUS_PANIC_BUYING = 9

internal const val MAIN_STATUS_SELL_OUT = 10

internal const val MAIN_STATUS_PANIC_BUY_OVER = 11

internal const val MAIN_STATUS_PANIC_BUY_CHANCE = 12

internal const val MAIN_STATUS_PRE_SALE = 13

internal const val MAIN_STATUS_CROWDFUNDING_ONE = 15

internal const val MAIN_STATUS_CROWDFUNDING_FULL_PAY = 16

internal const val MAIN_STATUS_CROWDFUNDING_COMING_SOON = 17

//不可点击
internal const val MAIN_STATUS_CANNOT_CLICK  = 18

internal const val MAIN_STATUS_GRAY  = 19


/**
 * Secondary-button status codes, matching the subStatus values switched on in createSecondOrder.
 */
internal const val SECOND_STATUS_ADD_TO_SHOPPING_CARD = 0

internal const val SECOND_STATUS_APPOINT_TO_BUY_ZERO = 1

internal const val SECOND_STATUS_ORIGINAL_PRICE_TO_BUY = 2

internal const val SECOND_STATUS_SUPPORT_BY_ONE = 15


class ProductOrderPresenter(context: Context) : IProductContact.View {
    var context: Context
    /**
     * Overwritten by every getOrderParams call; onResponseOrder uses it to pick the add-to-cart or
     * buy-now label when reporting an error.
     */
    private var isAddCart = false
    /**
     * Created on first access, which happens in the init block's attachMvpView call, so it exists
     * before any order is placed.
     */
    private val productPresenter by lazy { ProductPresenter() }
    /**
     * Deep-link target opened after a successful quick buy or deposit order. It is built from
     * quickBuyPage plus a quickbuy query and left untouched when quickBuyPage is empty.
     */
    private var orderUrl = ""
    /**
     * Reset by each createOrder and set true only when getOrderParams sends quickbuy=1;
     * onResponseOrder navigates only when it is true.
     */
    private var isQuickBuy = false
    /**
     * Copied from orderParams on each createOrder. It is compared with one fixed place name to add
     * the sourceSort pair, and it is passed to reserve statistics.
     */
    private var reservePlace = ""
    /**
     * Label set by startSubscribeOrder and reused by onResponseGoodsSubscribe when it reports a
     * successful reservation.
     */
    private var reserveType = ""
    private val SOURCE_SORT = "sourceSort"
    private val MICRO_PRODUCT = "microproduct"

    /**
     * Status 0 takes the secondary-button path and 1 the main-button path. Any other status only
     * resets state and records the detail form for statistics.
     */
    fun createOrder(orderParams: OrderParamsBean, detailForm: GoodsDetailForm?) {
        this.reservePlace = orderParams.reservePlace
        ProductStatisticsUtils.getInstance().goodsDetailForm = detailForm
        isQuickBuy = false
        if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
            orderUrl = detailForm?.quickBuyPage!! + "?quickbuy=1"
        }
        if (orderParams.status == 0) {
            createSecondOrder(detailForm, orderParams)
        } else if (1 == orderParams.status) {
            createMainOrder(detailForm, orderParams)
        }
    }

    /**
     * Branches on mainStatus. 0 buys directly, or through createSpecialBuyNowOrder when an
     * activity exists. 9, 16 and 19 buy with order types 2, 3 and 4. 13 places a deposit order. 5
     * subscribes with type "2", while 1 and 2 subscribe with type "1". A null or unlisted status
     * sends nothing.
     */
    private fun createMainOrder(detailForm: GoodsDetailForm?, orderParams: OrderParamsBean) {
        val buttonForm = detailForm?.button
        val text = orderParams.text ?: ""
        if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
            orderUrl = detailForm?.quickBuyPage!! + "?quickbuy=1"
        }
        when (buttonForm?.mainStatus) {
            0 -> {
                if (detailForm?.activity == null) {
                    startBuyOrder(1, text, getOrderParams(detailForm, orderParams, false, true, 0), orderParams.attach2)
                } else {
                    createSpecialBuyNowOrder(detailForm, orderParams)
                }
            }
            9 -> {
                startBuyOrder(1, text, getOrderParams(detailForm, orderParams, false, true, 2), orderParams.attach2)
            }
            16 -> {
                // Without crowdfunding data on the activity, the tap is dropped before any request
                // or statistic.
                detailForm?.activity?.crowdFunding ?: return
                startBuyOrder(1, text, getOrderParams(detailForm, orderParams, false, true, 3), orderParams.attach2)
            }
            19 -> {
                detailForm?.activity?.crowdFunding ?: return
                startBuyOrder(1, text, getOrderParams(detailForm, orderParams, false, true, 4), orderParams.attach2)
            }
            13 -> {
                if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                    // Deposit orders deep-link with quickbuy=2, replacing the quickbuy=1 URL built
                    // just above.
                    orderUrl = detailForm?.quickBuyPage + "?quickbuy=2"
                }
                startBuyOwnPayOrder(getOrderParams(detailForm, orderParams, false, false, 0), orderParams.attach2)
            }
            5 -> {
                startSubscribeOrder(1, buttonForm.mainStatus!!, "2", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            }
            1 -> {
                startSubscribeOrder(1, buttonForm.mainStatus!!, "1", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            }
            2 -> {
                startSubscribeOrder(1, buttonForm.mainStatus!!, "1", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            }
        }
    }

    /**
     * subStatus 0 is the only branch built with isAddCart true, so it sends quickbuy=0. 2 buys
     * with quickbuy=1, 15 is a type-4 crowdfunding buy, and 1 subscribes with type "1". All of
     * them report under the secondary button type 0.
     */
    private fun createSecondOrder(detailForm: GoodsDetailForm?, orderParams: OrderParamsBean) {
        val buttonForm = detailForm?.button
        val text = orderParams.text ?: ""
        if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
            orderUrl = detailForm?.quickBuyPage!! + "?quickbuy=1"
        }
        when (buttonForm?.subStatus) {
            0 -> {
                startBuyOrder(0, text, getOrderParams(detailForm, orderParams, true, true, 0), orderParams.attach2)
            }
            15 -> {
                detailForm?.activity?.crowdFunding ?: return
                startBuyOrder(0, text, getOrderParams(detailForm, orderParams, false, true, 4), orderParams.attach2)
            }
            1 -> {
                startSubscribeOrder(0, buttonForm.subStatus!!, "1", orderParams.goodsSkuId, orderParams.reservePlace, orderParams.attach2)
            }
            2 -> {
                startBuyOrder(0, text, getOrderParams(detailForm, orderParams, false, true, 0), orderParams.attach2)
            }
            else -> {
            }
        }
    }

    /**
     * The order type follows the first activity found, checked in the order pingou, flash sale,
     * crowdfunding, deposit. An activity carrying both pingou and flashSale is sent as type 1. A
     * deposit activity goes to the deposit call and returns before startBuyOrder.
     */
    private fun createSpecialBuyNowOrder(detailForm: GoodsDetailForm?, orderParams: OrderParamsBean) {
        val text = orderParams.text ?: ""
        var params: Map<String, String>? = null
        val pingouForm = detailForm?.activity?.pingou
        val seckillForm = detailForm?.activity?.flashSale
        val crowdFundingActivityForm = detailForm?.activity?.crowdFunding
        params = if (pingouForm != null) {
            getOrderParams(detailForm, orderParams, false, true, 1)
        } else if (seckillForm != null) {
            getOrderParams(detailForm, orderParams, false, true, 2)
        } else if (crowdFundingActivityForm != null) {
            getOrderParams(detailForm, orderParams, false, true, 3)
        } else if (detailForm?.activity?.deposit != null) {
            //定金预售
            if (!TextUtils.isEmpty(detailForm.quickBuyPage)) {
                orderUrl = detailForm.quickBuyPage + "?quickbuy=2"
            }
            startBuyOwnPayOrder(getOrderParams(detailForm, orderParams, false, false, 0), orderParams.attach2)
            return
        } else {
            getOrderParams(detailForm, orderParams, false, true, 0)
        }
        startBuyOrder(1, text, params, orderParams.attach2)
    }

    /**
     * Builds the request map in insertion order. With isQuickBuy the SKU goes under "id" with
     * quickbuy "0" for a cart add or "1" for a buy; otherwise it goes under "skuId" with no
     * quickbuy key. Example: quantity "2", SKU "100", isAddCart false, isQuickBuy true, type 2 and
     * fsId 7 give {quantity=2, id=100, quickbuy=1, secKillRoundId=7}. It overwrites the isAddCart
     * field and sets the isQuickBuy field only in the quickbuy=1 case.
     */
    private fun getOrderParams(detailForm: GoodsDetailForm?, orderParams: OrderParamsBean, isAddCart: Boolean, isQuickBuy: Boolean, type: Int): Map<String, String> {
        var param = LinkedHashMap<String, String>()
        this.isAddCart = isAddCart
        if (!TextUtils.isEmpty(orderParams.quantity)) {
            param["quantity"] = orderParams.quantity!!
        }
        if (isQuickBuy) {
            if (!TextUtils.isEmpty(orderParams.goodsSkuId)) {
                param["id"] = orderParams.goodsSkuId!!
            }
            if (isAddCart)
                param["quickbuy"] = "0"
            else {
                param["quickbuy"] = "1"
                this.isQuickBuy = true
            }
        } else {
            if (!TextUtils.isEmpty(orderParams.goodsSkuId)) {
                param["skuId"] = orderParams.goodsSkuId!!
            }
        }
        // Types 3 and 4 both send the crowdfunding id and differ only in cfType, 1 or 2; type 0 or
        // any other value adds no activity keys.
        when (type) {
            1 -> {
                //pingou
                param["pingouEnable"] = "1"
            }
            2 -> {
                //seckill
                var activitySeckRoundID = ""
                if (detailForm?.activity?.flashSale?.fsId != null) {
                    activitySeckRoundID = detailForm.activity?.flashSale?.fsId.toString() ?: ""
                }
                if (!TextUtils.isEmpty(activitySeckRoundID))
                    param["secKillRoundId"] = activitySeckRoundID
            }
            3 -> {
                //crowdFunding
                var cfId = ""
                if (detailForm?.activity?.crowdFunding?.cfId != null) {
                    cfId = detailForm.activity?.crowdFunding?.cfId.toString() ?: ""
                }
                param["cfType"] = "1"
                if (!TextUtils.isEmpty(cfId)) {
                    param["cfId"] = cfId
                }
            }
            4 -> {
                //crowdFunding
                var cfId = ""
                if (detailForm?.activity?.crowdFunding?.cfId != null) {
                    cfId = detailForm.activity?.crowdFunding?.cfId.toString() ?: ""
                }
                param["cfType"] = "2"
                if (!TextUtils.isEmpty(cfId)) {
                    param["cfId"] = cfId
                }
            }
        }

        if (!TextUtils.isEmpty(orderParams.services)) {
            param["services"] = orderParams.services!!
        }
        // Each gift becomes an {id, price} object in a JSON array. A non-null but empty list still
        // serializes to "[]", which is non-empty, so "gifts" is sent.
        var giftList = detailForm?.promotions?.gifts
        if (giftList != null) {
            var jsonGiftArray = JsonArray()
            for (gift in giftList) {
                var jsonGiftObject = JsonObject()
                jsonGiftObject.addProperty("id", gift.goodsSkuId);
                jsonGiftObject.addProperty("price", gift.price);
                jsonGiftArray.add(jsonGiftObject)
            }
            var giftStr = jsonGiftArray.toString()
            if (!TextUtils.isEmpty(giftStr)) {
                param["gifts"] = giftStr
            }
        }

        // Only one specific reservePlace value adds sourceSort=microproduct; the same check
        // appends that pair to orderUrl on success.
        if ("微商详" == this.reservePlace) {
            param[SOURCE_SORT] = MICRO_PRODUCT
        }

        return param as Map<String, String>
    }

    /**
     * These overrides only delegate to the empty interface defaults; only the subscribe and order
     * callbacks further down react to results.
     */
    override fun onResponseSkuLiving(t: SkuLive) {
        super.onResponseSkuLiving(t)
    }

    override fun onResponseData() {
        super.onResponseData()
    }

    override fun onResponsenFailure(e: Throwable?) {
        super.onResponsenFailure(e)
    }

    override fun onResponsePingouQuick(pg: PingouQuickInfo) {
        super.onResponsePingouQuick(pg)
    }

    override fun onResponseSecKillRefresh(ssf: SeckillStockFlashForm) {
        super.onResponseSecKillRefresh(ssf)
    }

    override fun onResponseCartCount(count: TypeCount?) {
        super.onResponseCartCount(count)
    }

    override fun onResponseCouponsData(goodsCouponsForm: GoodsCouponsForm) {
        super.onResponseCouponsData(goodsCouponsForm)
    }

    override fun onResponseGetCoupon(op: Operation) {
        super.onResponseGetCoupon(op)
    }

    override fun onResponseRecommendForYou(t: MutableList<out MutableList<out ProductInfosBean>>) {
        super.onResponseRecommendForYou(t)
    }

    override fun onResponseBottomRecommend(list: MutableList<out ProductInfosBean>?, isLoadMore: Boolean) {
        super.onResponseBottomRecommend(list, isLoadMore)
    }

    /**
     * Code 200 shows the custom toast and records the reservation with the reserveType left by
     * startSubscribeOrder. On any other code, an empty message is ignored. A message containing
     * the fixed phrase checked below gets the same success toast without statistics, and any other
     * message is shown as a plain toast.
     */
    override fun onResponseGoodsSubscribe(op: Operation) {
        if (null != op.meta.code && op.meta.code == 200) {
            this.showCustomToast("商品开售后，会通过短信或消息中心提醒你")
            ProductStatisticsUtils.getInstance().reserveSuccess(reserveType, reservePlace)
        } else {
            val msg = op.meta.errorMessage
            if (TextUtils.isEmpty(msg)) {
                return
            }
            if (msg.contains("您已经预约过了")) {
                showCustomToast("商品开售后，会通过短信或消息中心提醒你")
            } else {
                msg?.let { ToastUtil.show(ContextGetter.getContext(), it) }
            }
        }
    }

    /**
     * Every transport failure gets one fixed toast, whatever the exception.
     */
    override fun onResponseGoodsSubscribeFailure(e: Throwable?) {
        ToastUtil.show(ContextGetter.getContext(), "预约失败，请检查网络后重试")
    }

    /**
     * A null form, null code or error code other than 1000005 ends silently. For 1000005, a
     * non-empty message is shown and reported under a label chosen by isAddCart. On 200, a quick
     * buy opens orderUrl as a deep link and a cart add shows a toast.
     */
    override fun onResponseOrder(op: OrderCartInsertForm?) {
        if (null == op?.meta?.code || op.meta?.code != 200) {
            if (null != op?.meta?.code && op.meta?.code == 1000005) {
                if (TextUtils.isEmpty(op.meta?.errorMessage)) {
                    return
                }
                ToastUtil.show(context, op.meta?.errorMessage)
                if (isAddCart) {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonText = "加入购物车", errorMessage = op.meta!!.errorMessage)
                } else {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonText = "立即购买", errorMessage = op.meta!!.errorMessage)
                }
            }
        } else {
            if (isQuickBuy) {
                if (!TextUtils.isEmpty(orderUrl)) {
                    if ("微商详" == this.reservePlace) {
                        // orderUrl already carries a quickbuy query, so the extra pair is joined
                        // with "&".
                        orderUrl = "$orderUrl&$SOURCE_SORT=$MICRO_PRODUCT"
                    }

                    val deeplinkInterpreter = DeepLinkInterpreter(orderUrl)
                    // The stored context must be an Activity here, or the cast throws.
                    deeplinkInterpreter.operate(context as Activity, null)
                }
            } else if (isAddCart) {
                ToastUtil.show(context, "加入购物车成功")
            }
        }
    }

    /**
     * Same error handling as onResponseOrder, but success navigates whenever orderUrl is
     * non-empty, without checking isQuickBuy.
     */
    override fun onResponseOrderDownpay(op: OrderCartInsertForm) {
        if (null == op.meta.code || op.meta.code != 200) {
            if (null != op.meta.code && op.meta.code == 1000005) {
                if (TextUtils.isEmpty(op.meta.errorMessage)) {
                    return
                }
                ToastUtil.show(context, op.meta.errorMessage)
                if (isAddCart) {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonText = "加入购物车", errorMessage = op.meta.errorMessage)
                } else {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonText = "立即购买", errorMessage = op.meta.errorMessage)
                }
            }
        } else {
            if (!TextUtils.isEmpty(orderUrl)) {
                if ("微商详" == this.reservePlace) {
                    orderUrl = "$orderUrl&$SOURCE_SORT=$MICRO_PRODUCT"
                }

                val deeplinkInterpreter = DeepLinkInterpreter(orderUrl)
                deeplinkInterpreter.operate(context as Activity, null)
            }
        }
    }

    /**
     * Inflates product_toast with no parent into a short Toast built on the stored context,
     * whereas the plain toasts go through ToastUtil with the global context.
     */
    private fun showCustomToast(message: String) {
        val context: Context = this.context
        val toast = Toast(context)
        @SuppressLint("InflateParams") val view = LayoutInflater.from(context).inflate(R.layout.product_toast, null)
        val toastContent = view.findViewById<TextView>(R.id.toast_content)
        toast.view = view
        toast.setDuration(Toast.LENGTH_SHORT)
        toastContent.text = message
        toast.show()
    }

    /**
     * The request is sent first, then the click is reported: type 1 under the buy-now label, any
     * other type under the add-to-cart label.
     */
    private fun startBuyOrder(type: Int, text: String, params: Map<String, String>, attach2: String) {
        productPresenter.buyOrder(params)
        if (1 == type) {
            ProductStatisticsUtils.getInstance().productPageClick("立即购买", text, attach2)
        } else {
            ProductStatisticsUtils.getInstance().productPageClick("加入购物车", text, attach2)
        }
    }

    /**
     * Deposit orders are always reported under the add-to-cart label, with a fixed deposit text in
     * place of the button text.
     */
    private fun startBuyOwnPayOrder(params: Map<String, String>, attach2: String) {
        productPresenter.buyOrderDownpay(params)
        ProductStatisticsUtils.getInstance().productPageClick("加入购物车", "定金预售", attach2)
    }

    /**
     * The request is skipped for an empty skuId, but the click statistic is still recorded. The
     * secondary button recognises only status 1, while the main button gives 5, 1 and 2 distinct
     * labels. Any other status leaves reserveType at its previous value and records nothing.
     */
    private fun startSubscribeOrder(type: Int, buttonStatus: Int, subscribeType: String, skuId: String, reservePlace: String, attach2: String) {
        if (!TextUtils.isEmpty(skuId)) {
            productPresenter.getGoodsSubscribe(skuId, subscribeType)
        }
        if (type == 0) {
            when (buttonStatus) {
                1 -> {
                    reserveType = "预约"
                    ProductStatisticsUtils.getInstance().reserveClick(reserveType, reservePlace, attach2)
                }
            }
        } else {
            when (buttonStatus) {
                5 -> {
                    reserveType = "到货通知"
                    ProductStatisticsUtils.getInstance().reserveClick(reserveType, reservePlace, attach2)
                }
                1 -> {
                    reserveType = "立即预约"
                    ProductStatisticsUtils.getInstance().reserveClick(reserveType, reservePlace, attach2)
                }
                2 -> {
                    reserveType = "短信预约"
                    ProductStatisticsUtils.getInstance().reserveClick(reserveType, reservePlace, attach2)
                }
            }
        }
    }

    /**
     * Runs after the property initializers. attachMvpView registers this object as the inner
     * presenter's view, so all of that presenter's callbacks arrive here.
     */
    init {
        this.context = context
        productPresenter.attachMvpView(this)
    }
}

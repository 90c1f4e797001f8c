/*
 * Turns the product-detail order buttons into order actions. bindData stores the button config and
 * the order parameters. Each click either asks the host to show the selection dialog or runs
 * doAction on a BaseDispatcher, passing the parameters after paramsGetter has refreshed them. The
 * main-button and sub-button dispatchers are built lazily and cached until the next bindData.
 * Every dispatcher reports back through resultCallback, which routes on the success flag, the
 * response code and the OrderType to navigation, toasts, dialogs and the host callbacks. Before
 * bindData the four button handlers only send click statistics, and groupBuyButtonClick does
 * nothing.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.showNearAlertDialog
import com.heytap.store.product.productdetail.widget.showOrderResultToast
import com.heytap.store.product.productlite.listener.IGoodsSubscribeSuccessListener
import com.heytap.store.product.service.ISearchService
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType
import com.heytap.store.product_support.dispatcher.BaseDispatcher
import com.heytap.store.product_support.dispatcher.IntegralType
import com.heytap.store.product_support.dispatcher.ProductActionType
import com.heytap.store.product_support.dispatcher.ProductDispatcherFactory
import com.heytap.store.product_support.dispatcher.PurchaseType
import com.heytap.store.product_support.dispatcher.SubscribeActionType
import com.heytap.store.product_support.widget.CartStatusDialog
import org.json.JSONArray

private const val ORDER_TYPE_ARRIVAL_NOTICE_TOAST_MSG = "商品到货后，会通过短信或消息中心提醒你"
private const val ORDER_TYPE_PRE_ORDAIN_TOAST_MSG = "预约成功，商品开售后会通过短信或消息中心通知您"


/**
 * context is used for navigation, toasts and dialogs, and is cast to Activity only for
 * CartStatusDialog.
 */
class ProductOrderDelegate(internal val context: Context) {
    /**
     * Internal because the confirm closure built in handleErrorCode reads it, clears activityId
     * and resends it. getOrderParams lets paramsGetter mutate this same instance in place.
     */
    internal var orderParamsData: OrderParamsData? = null
    private var buttonData: OrderButtonDataBean? = null
    /**
     * Internal for the same closure. bindData sets it back to null, so the next click rebuilds it
     * for the new main button event type.
     */
    internal var mainDispatcher: BaseDispatcher? = null
    private var subDispatcher: BaseDispatcher? = null
    /**
     * Holds the last map a dispatcher passed to parameterCallback. Its entries are appended to the
     * redirect URL of an INSERT_AND_REDIRECT main button. bindData does not clear it.
     */
    private var parameterMap: Map<String, String>? = null

    var selectDialogDismissAction: (() -> Unit)? = null
    /**
     * Receives 2 from mainButtonClick and 1 from subButtonClick.
     */
    var selectDialogShowAction: ((Int) -> Unit)? = null
    var jumpToOrderPageAction: (() -> Unit)? = null
    var addBuyDialogShowAction: ((String) -> Unit)? = null
    var productRefreshListener: IProductRefresh? = null
    var paramsGetter: IOrderParamsGetter? = null
    var subscribeSuccessListener: IGoodsSubscribeSuccessListener? = null

    /**
     * jumpToOrderPage reads addressForm.addressId from the current value to add an addressId
     * parameter.
     */
    var skuExceptedDelivery = MutableLiveData<SkuExceptedDelivery>()
    /**
     * Passed as the place or module title to every click, reserve and exception report sent from
     * here.
     */
    var reservePlace: String = "商详页"
    private val parameterCallback: (Map<String, String>) -> Unit = { map ->
        parameterMap = map
    }

    /**
     * Shared result handler for every dispatcher created here. If isSuccess is false, it shows a
     * network toast, worded for reservations when the type is pre-ordain or arrival notice. On
     * success with code 200 it checks in this order: an INSERT_AND_REDIRECT main button, then a
     * non-empty activityId, then handleSuccessCode. For example, a 200 response with an activityId
     * but a plain INSERT main button takes the second branch. Any other code goes to
     * handleErrorCode.
     */
    private val resultCallback: (OrderResponseData) -> Unit = { orderResponseData ->
        if (orderResponseData.isSuccess()) {
            val isMainButtonJump =
                buttonData?.mainButton?.eventType == "INSERT_AND_REDIRECT"
            val hasActivityId = !orderParamsData?.activityId.isNullOrEmpty()
            // The cart-count event is posted for every successful response in split-window mode,
            // before the code is checked.
            if (DisplayUtil.needSplitWindow()) {
                RxBus.get().post(RxBus.Event("update_cart_count", null))
            }
            if (orderResponseData.code == 200) {
                when {
                    isMainButtonJump -> {
                        // A missing redirectUrl parses as an empty URI, so only the query string
                        // from parameterMap remains.
                        val builder = Uri.parse(buttonData?.mainButton?.redirectUrl ?: "").buildUpon()
                        parameterMap?.forEach {
                            builder.appendQueryParameter(it.key, it.value)
                        }
                        navigation(builder.toString(), context)
                    }

                    // Builds the laserPersonal redirect URL with the SKU, the activity, the
                    // quantity and the cart draft mark. Optional search, transparent and
                    // experiment parameters are added only when non-empty.
                    hasActivityId -> {
                        val builder = Uri.parse(
                            orderParamsData?.laserPersonal?.redirectUrl ?: ""
                        )
                            .buildUpon()
                        builder.appendQueryParameter(
                            "skuId",
                            orderParamsData?.skuId ?: ""
                        )
                        builder.appendQueryParameter(
                            "activity_id",
                            orderParamsData?.laserPersonal?.activityId.toString()
                        )
                        builder.appendQueryParameter(
                            "quantity",
                            orderParamsData?.quantity
                        )
                        builder.appendQueryParameter(
                            "cart_draft_mark",
                            orderResponseData.cartDraftMark
                        )
                        val searchId =
                            HTAliasRouter.getInstance().getService(ISearchService::class.java)
                                ?.getSearchId() ?: ""
                        if (searchId.isNotEmpty()) {
                            builder.appendQueryParameter("search_id", searchId)
                        }
                        if (!SensorsBean.getTransparent().isNullOrEmpty()) {
                            builder.appendQueryParameter(
                                "transparent",
                                SensorsBean.getTransparent()
                            )
                        }
                        // run turns an empty experiment id into null, so let appends the parameter
                        // only for a non-empty id.
                        StatisticsUtil.getExperimentId().run {
                            if (isNotEmpty()) this else null
                        }?.let {
                            builder.appendQueryParameter("experiment_id", it)
                        }
                        // The quick-buy page gets quickbuy=1. For example, "/buy" becomes
                        // "/buy?quickbuy=1", which appendQueryParameter then encodes as the value
                        // of redirect_url.
                        val quickBuyUrl = orderParamsData?.quickBuyPageUrl ?: ""
                        val encodedUrl = Uri.parse(quickBuyUrl)
                            .buildUpon().appendQueryParameter("quickbuy", "1").toString()
                        builder.appendQueryParameter("redirect_url", encodedUrl)
                        navigation(builder.toString(), context)
                    }

                    else -> {
                        handleSuccessCode(orderResponseData)
                    }
                }
            } else {
                // isSuccess can be true with a code other than 200; such responses are handled as
                // errors.
                handleErrorCode(orderResponseData)
            }
        } else {
            if (orderResponseData.type == OrderType.ORDER_TYPE_PRE_ORDAIN || orderResponseData.type == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
                "预约失败，请检查网络后重试".toast()
            } else "请检查网络后重试".toast()
        }
    }

    /**
     * The title uses the main button text only for clickIndex 0, when crowdFundingType is not "2"
     * and the main event is not INTEGRAL_ORDER; otherwise it uses the sub button text. With
     * showDialog true, a dialog-open event is reported. Otherwise index 0 reports the buy action,
     * except for INTEGRAL_ORDER and GETINTEGRAL, and every other case reports add-to-cart. For
     * example, index 1 always sends the sub title with the add-to-cart action.
     */
    private fun buttonClickDataReport(clickIndex: Int, showDialog: Boolean) {
        val mainEventType = buttonData?.mainButton?.eventType ?: ""
        val buttonTitle =
            if (clickIndex == 0 && orderParamsData?.crowdFundingType != "2" && mainEventType != "INTEGRAL_ORDER") buttonData?.mainButton?.text.orEmpty() else buttonData?.subButton?.text.orEmpty()
        if (showDialog) {
            ProductDetailDataReport.productPageClick("拉起选择浮层", buttonTitle, "", reservePlace, "", null)
        } else {
            val clickActionName =
                if (clickIndex == 0 && mainEventType != "INTEGRAL_ORDER" && mainEventType != "GETINTEGRAL") {
                    "立即购买"
                } else {
                    "加入购物车"
                }
            ProductDetailDataReport.productPageClick(
                clickActionName,
                buttonTitle,
                "",
                reservePlace,
                "",
                null,
                true
            )
        }
    }

    /**
     * Parses the text as a JSON array and returns its length. Any exception while parsing, such as
     * for empty or malformed text, yields 0.
     */
    private fun getAddBuyPackagesSize(addBuyPackages: String?): Int {
        return try {
            JSONArray(addBuyPackages).length()
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Returns null while no main button is bound. Otherwise it builds the dispatcher once from the
     * main eventType, with INSERT further split by promotionType; unknown event types fall back to
     * a normal purchase. For example, INSERT with FLASH_SALE gives PURCHASE with SEC_KILL. Both
     * callbacks are attached so results reach resultCallback.
     */
    private fun getMainDispatcher(): BaseDispatcher? {
        val orderButton = buttonData?.mainButton
        val promotion = buttonData?.promotionType
        if (mainDispatcher == null && orderButton != null) {
            mainDispatcher = when (orderButton.eventType) {
                "DOWNPAY" -> ProductDispatcherFactory.createDispatcher(ProductActionType.PRE_SELL, 0)
                "INSERT" -> {
                    when (promotion) {
                        "FISSION_PINGOU" -> ProductDispatcherFactory.createDispatcher(
                            ProductActionType.PURCHASE, PurchaseType.GROUP_BUY.value
                        )
                        "FLASH_SALE" -> ProductDispatcherFactory.createDispatcher(
                            ProductActionType.PURCHASE, PurchaseType.SEC_KILL.value
                        )

                        "CROWN_FUNDING" -> ProductDispatcherFactory.createDispatcher(
                            ProductActionType.PURCHASE, PurchaseType.CROWD_FUNDING.value
                        )
                        else -> ProductDispatcherFactory.createDispatcher(
                            ProductActionType.PURCHASE, PurchaseType.NORMAL.value
                        )
                    }
                }
                "INTEGRAL_LOGIN" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.INTEGRAL, IntegralType.INTEGRAL_LOGIN.value
                )
                "INTEGRAL_ORDER" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.INTEGRAL, IntegralType.INTEGRAL_EXCHANGE.value
                )
                "STOCK_SUBSCRIBE" -> {
                    // The reserve-click report runs only when the dispatcher is created, not on
                    // clicks that reuse the cached one.
                    ProductDetailDataReport.reserveClick("到货通知")
                    ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PREORDAIN, SubscribeActionType.ARRIVAL_NOTICE.value
                    )
                }

                "GOODS_SUBSCRIBE" -> {
                    ProductDetailDataReport.reserveClick("短信预约")
                    ProductDispatcherFactory.createDispatcher(
                        ProductActionType.PREORDAIN, SubscribeActionType.PRE_ORDAIN.value
                    )
                }

                "GETINTEGRAL" -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.INTEGRAL, IntegralType.INTEGRAL_GET.value
                )

                else -> ProductDispatcherFactory.createDispatcher(
                    ProductActionType.PURCHASE, PurchaseType.NORMAL.value
                )
            }.apply {
                this.parameterCallback = this@ProductOrderDelegate.parameterCallback
                this.resultCallback = this@ProductOrderDelegate.resultCallback
            }
        }
        return mainDispatcher
    }

    /**
     * Returns null until bindData has run. Before each action, paramsGetter writes the user's
     * current selection into the bound object, which is returned itself.
     */
    private fun getOrderParams(): OrderParamsData? {
        if (orderParamsData == null) return null
        paramsGetter?.updateUserSelectOrderParams(orderParamsData!!)
        return orderParamsData
    }


    /**
     * The main button text serves as the reserve type for reports and for the subscribe listener.
     */
    private fun getReserveType(): String = buttonData?.mainButton?.text.orEmpty()

    /**
     * Only INSERT combined with FISSION_PINGOU gives a normal purchase for the sub button; every
     * other case, including a missing eventType match, adds to the cart.
     */
    private fun getSubDispatcher(): BaseDispatcher? {
        val orderButton = buttonData?.subButton
        val promotion = buttonData?.promotionType
        if (subDispatcher == null && orderButton != null) {
            subDispatcher = when (orderButton.eventType) {
                "INSERT" -> {
                    when (promotion) {
                        "FISSION_PINGOU" -> ProductDispatcherFactory.createDispatcher(
                            ProductActionType.PURCHASE, PurchaseType.NORMAL.value
                        )
                        else -> ProductDispatcherFactory.createDispatcher(ProductActionType.SHOP_CART, 0)
                    }
                }
                else -> ProductDispatcherFactory.createDispatcher(ProductActionType.SHOP_CART, 0)
            }.apply {
                this.parameterCallback = this@ProductOrderDelegate.parameterCallback
                this.resultCallback = this@ProductOrderDelegate.resultCallback
            }
        }
        return subDispatcher
    }

    /**
     * 拼购单独处理
     */
    fun groupBuyButtonClick(groupBuyId:String = "") {

        // A new group-buy dispatcher is made on each call and not cached. Only resultCallback is
        // set, so parameterMap is not updated by it.
        ProductDispatcherFactory.createDispatcher(
            ProductActionType.PURCHASE, PurchaseType.GROUP_BUY.value
        ).apply {
            this.resultCallback = this@ProductOrderDelegate.resultCallback
        }.run {
            val orderParams = getOrderParams()
            if (orderParams != null) {
                // Writes into the shared bound order, so the pingouId stays set for later actions
                // until another call or bindData replaces it. The default "" clears it.
                orderParams.pingouId= groupBuyId
                this.doAction(orderParams, context)
            }
        }
    }

    private fun handleAddCartCallback(orderResponseData: OrderResponseData) {
        // The add-buy recommendation dialog needs a non-empty cartId, no add-buy packages and the
        // button flag. Otherwise the selection dialog is dismissed and a success toast shown.
        if (orderResponseData.cartId.isNotEmpty() && shouldShowAddBuyRecommend()) {
            addBuyDialogShowAction?.invoke(orderResponseData.cartId)
        } else {
            selectDialogDismissAction?.invoke()
            "加入购物车成功".toast()
        }
    }


    /**
     * Login refreshes the page, an integral order opens the order page with quickbuy=1, and
     * getting integral opens getCreditsLink. Other types do nothing.
     */
    private fun handleIntegralSuccess(orderType: OrderType) {
        when (orderType) {
            OrderType.ORDER_TYPE_INTEGRAL_LOGIN -> {
                productRefreshListener?.refreshProductDetailData()
            }
            OrderType.ORDER_TYPE_INTEGRAL_ORDER -> {
                jumpToOrderPage(1)
            }

            OrderType.ORDER_TYPE_INTEGRAL_GET_INTEGRAL -> {
                navigation(buttonData?.getCreditsLink ?: "", context)
            }

            else -> {}
        }
    }

    /**
     * 处理错误的CODE
     */
    private fun handleErrorCode(orderResponseData: OrderResponseData) {
        // The product detail is refreshed for every error before the code is inspected.
        val refreshListener = productRefreshListener
        refreshListener?.refreshProductDetailData()
        // For reservations, an error message containing the already-reserved text or either
        // success text is treated as a success, notifying the listener and showing the result
        // toast. An empty message only triggers the refresh above.
        if (orderResponseData.type == OrderType.ORDER_TYPE_PRE_ORDAIN || orderResponseData.type == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
            if (orderResponseData.errorMessage.isNotEmpty()) {
                selectDialogDismissAction?.invoke()
                if (orderResponseData.errorMessage.contains("您已经预约过了") || orderResponseData.errorMessage.contains(
                        "商品到货后，会通过短信或消息中心提醒你"
                    ) || orderResponseData.errorMessage.contains("预约成功，商品开售后会通过短信或消息中心通知您")
                ) {
                    subscribeSuccessListener?.onSubscribeSuccess(getReserveType())
                    if (orderResponseData.type == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
                        showOrderResultToast(context, "商品到货后，会通过短信或消息中心提醒你")
                    } else showOrderResultToast(context, "预约成功，商品开售后会通过短信或消息中心通知您")
                } else {
                    orderResponseData.errorMessage.toast()
                }
            }
        } else {
            // This code with a message toasts it. It also sends an exception report: add-to-cart
            // dismisses the dialog and reports under the cart module, while buy and pre-sell
            // report under the buy module.
            if (orderResponseData.code == 1000005 && orderResponseData.errorMessage.isNotEmpty()) {
                orderResponseData.errorMessage.toast()
                if (orderResponseData.type == OrderType.ORDER_TYPE_ADD_CART) {
                    selectDialogDismissAction?.invoke()
                    ProductDetailDataReport.exceptionMonitoring(
                        moduleTItle = reservePlace,
                        module = "加入购物车",
                        failReason = orderResponseData.errorMessage
                    )
                } else if (orderResponseData.type == OrderType.ORDER_TYPE_ADD_BUY || orderResponseData.type == OrderType.ORDER_TYPE_PRE_SELL) {
                    ProductDetailDataReport.exceptionMonitoring(
                        moduleTItle = reservePlace,
                        module = "立即购买",
                        failReason = orderResponseData.errorMessage
                    )
                }
            } else if (orderResponseData.code == 9000001 || orderResponseData.code == 9000002) {
                (context as? Activity)?.run {
                    // The dialog appears only when context is an Activity; otherwise this branch
                    // does nothing.
                    CartStatusDialog.showDialog(this, orderResponseData.errorMessage, orderResponseData.code)
                }
            } else if (orderResponseData.code == 1000081) {
                // Confirming runs ProductOrderDelegateHandleErrorCodeClosure1x2x1, which retries
                // the main action without the activityId.
                showNearAlertDialog(context) {
                    title = ""
                    msg = "\n暂无个性化定制商品库存，是否继续购买？"
                    confirmText = "确定"
                    confirmListener = ProductOrderDelegateHandleErrorCodeClosure1x2x1(this@ProductOrderDelegate)
                }
            } else {
                orderResponseData.errorMessage.toast()
            }
        }

    }

    /**
     * An arrival notice gets its own toast, and every other type gets the pre-ordain toast. The
     * page is then refreshed, the listener notified and the success reported.
     */
    private fun handleReserveSuccess(orderType: OrderType) {
        if (orderType == OrderType.ORDER_TYPE_ARRIVAL_NOTICE) {
            showOrderResultToast(context, "商品到货后，会通过短信或消息中心提醒你")
        } else showOrderResultToast(context, "预约成功，商品开售后会通过短信或消息中心通知您")
        productRefreshListener?.refreshProductDetailData()
        subscribeSuccessListener?.onSubscribeSuccess(getReserveType())
        ProductDetailDataReport.reserveSuccess(
            getReserveType(),
            reservePlace
        )
    }


    /**
     * 处理成功的CODE
     */
    private fun handleSuccessCode(orderResponseData: OrderResponseData) {
        // Add-to-cart leaves dismissal to handleAddCartCallback. Buy uses quickbuy=1 and pre-sell
        // quickbuy=2. Unmatched types only reach the cart refresh below.
        when (orderResponseData.type) {
            OrderType.ORDER_TYPE_ADD_CART ->
                handleAddCartCallback(orderResponseData)

            OrderType.ORDER_TYPE_ADD_BUY -> {
                selectDialogDismissAction?.invoke()
                jumpToOrderPage(1)
            }
            OrderType.ORDER_TYPE_PRE_SELL -> {
                selectDialogDismissAction?.invoke()
                jumpToOrderPage(2)
            }
            OrderType.ORDER_TYPE_PRE_ORDAIN, OrderType.ORDER_TYPE_ARRIVAL_NOTICE -> {
                selectDialogDismissAction?.invoke()
                handleReserveSuccess(orderResponseData.type)
            }

            OrderType.ORDER_TYPE_INTEGRAL_LOGIN,
            OrderType.ORDER_TYPE_INTEGRAL_ORDER,
            OrderType.ORDER_TYPE_INTEGRAL_GET_INTEGRAL -> {
                selectDialogDismissAction?.invoke()
                handleIntegralSuccess(orderResponseData.type)
            }

            else -> {}
        }
        // Runs after every type handled here, including unmatched ones.
        productRefreshListener?.refreshCartCount()
    }


    /**
     * Does nothing until orderParamsData is bound. The URL is built by plain string concatenation,
     * without encoding. For example, "/buy" with type 2 and channel "c" gives
     * "/buy?quickbuy=2&channel=c", while an existing "?" makes quickbuy start with "&".
     */
    private fun jumpToOrderPage(type: Int) {
        val address = skuExceptedDelivery.value?.addressForm?.addressId
        orderParamsData?.let { order ->
            var url = order.quickBuyPageUrl
            url = if (url.contains("?")) {
                "$url&quickbuy=$type"
            } else {
                "$url?quickbuy=$type"
            }
            if (order.sourceSort.isNotEmpty()) {
                url = "$url&sourceSort=${order.sourceSort}"
            }
            if (order.channel.isNotEmpty()) {
                url = "$url&channel=${order.channel}"
            }
            // skuId and jfId are added together, only for integral orders.
            if (order.integralId.isNotEmpty()) {
                url = "$url&skuId=${order.skuId}&jfId=${order.integralId}"
            }
            if (address?.isNotEmpty() == true) {
                url = "$url&addressId=$address"
            }
            // The host callback runs before navigation starts.
            jumpToOrderPageAction?.invoke()
            navigation(url, context)
        }
    }


    /**
     * True only when the order carries no add-buy packages, counting unparsable text as none, and
     * the button flag is exactly true.
     */
    private fun shouldShowAddBuyRecommend() =
        getAddBuyPackagesSize(orderParamsData?.addBuyPackages) == 0 && buttonData?.showAddBuyRecommend == true


    fun bindData(buttonData: OrderButtonDataBean, orderParamsData: OrderParamsData) {
        this.buttonData = buttonData
        this.orderParamsData = orderParamsData
        // Dropping both dispatchers makes the next click rebuild them from the new button data.
        this.mainDispatcher = null
        this.subDispatcher = null
    }

    /**
     * Called from inside the selection dialog, so showDialog is not checked and the report always
     * uses showDialog false.
     */
    fun dialogMainButtonClick() {
        val orderParams = getOrderParams()
        if (orderParams != null) {
            getMainDispatcher()?.doAction(orderParams, context)
        }
        buttonClickDataReport(0, false)
    }

    fun dialogSubButtonClick() {
        val orderParams = getOrderParams()
        if (orderParams != null) {
            getSubDispatcher()?.doAction(orderParams, context)
        }
        buttonClickDataReport(1, false)
    }

    /**
     * With showDialog set, the main button only asks the host for the selection dialog; the order
     * action then comes from dialogMainButtonClick.
     */
    fun mainButtonClick() {
        val isSelectDialogVisible = buttonData?.mainButton?.showDialog == true
        if (isSelectDialogVisible) {
            selectDialogShowAction?.invoke(2)
        } else {
            val orderParams = getOrderParams()
            if (orderParams != null) {
                getMainDispatcher()?.doAction(orderParams, context)
            }
        }
        buttonClickDataReport(0, isSelectDialogVisible)
    }

    fun subButtonClick() {
        val isSelectDialogVisible = buttonData?.subButton?.showDialog == true
        if (isSelectDialogVisible) {
            selectDialogShowAction?.invoke(1)
        } else {
            val orderParams = getOrderParams()
            if (orderParams != null) {
                getSubDispatcher()?.doAction(orderParams, context)
            }
        }
        // The click report takes its showDialog flag from mainButton.
        val isMainDialogVisible = buttonData?.mainButton?.showDialog == true
        buttonClickDataReport(1, isMainDialogVisible)
    }
}

/*
 * Drives a product detail screen: each public request method calls ProductModel or
 * CustomRecommendModel with an HttpResultSubscriber, and that subscriber passes the result to the
 * attached view through mvpView callbacks. The class also keeps two recommendation caches, the
 * "recommend for you" groups and the pages of bottom recommendations loaded so far, so that
 * getRecommendProduct can show them again without a new request. The remaining methods are UI
 * helpers. They work out how much of a view is visible, tint the status bar, show save-picture and
 * permission dialogs, and open customer service after a login check.
 */
package com.heytap.store.product.mvp.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.heytap.http.HttpResultSubscriber
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.store.app.SDKInfoConfig
import com.heytap.store.bean.OnLineCustomServiceBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.config.UrlConfig
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.listener.IOnLineCustomServiceListener
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.model.CustomRecommendModel
import com.heytap.store.product.mvp.model.ProductModel
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.protobuf.productdetail.PingouQuickInfo
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.protobuf.productdetail.SkuLive
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.CartDBUtil
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.OnLineCustomServiceProxy
import com.heytap.store.util.SystemBarTintManager
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductPresenter : BaseMvpPresenter<IProductContact.View>(), IProductContact.Presenter {
    private val productModel = ProductModel()
    private val customRecommendModel = CustomRecommendModel()
    /**
     * Read once when the presenter is built. It turns getRecommendProduct on or off and is what
     * isDisPlayRecommendInPage returns.
     */
    private val isDisplayRecommendInCurrentPage =
        SDKInfoConfig.getInstance().goodsDetailSwitch()
    /**
     * Cache of the "recommend for you" groups. It is replaced as a whole on each successful fetch,
     * and while it is non-empty getRecommendProduct shows it again instead of asking the server.
     */
    private var recommendForYouList: ArrayList<List<ProductInfosBean>> = arrayListOf()

    /**
     * 获取为你推荐数据
     */
    private fun getRecommendForYou(skuId: String) {
        // A null success result leaves the cache and the view unchanged. A failure is only logged,
        // so the view gets no callback and keeps whatever it showed before.
        customRecommendModel.getRecommendForYouData(skuId, object :
            HttpResultSubscriber<List<List<ProductInfosBean>>>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtil.e("ProductPresenter", "获取为你推荐数据失败")
                e?.printStackTrace()
            }

            override fun onSuccess(t: List<List<ProductInfosBean>>?) {
                t?.run {
                    // Clearing before addAll means the view only ever gets the latest response,
                    // never one merged with an older response.
                    recommendForYouList.clear()
                    recommendForYouList.addAll(this)
                    mvpView?.onResponseRecommendForYou(recommendForYouList)
                }
            }
        })
    }

    /**
     * Paging state for the bottom recommendations. The index starts at 1 and only moves forward
     * after a non-null successful page.
     */
    var bottomRecommendPageIndex = 1
    val bottomRecommendPageSize = 10
    /**
     * True when the last page came back full. For example, 10 items with a page size of 10 gives
     * true, and 7 items gives false.
     */
    var bottomRecommendHasMore = false
    /**
     * Holds every bottom page loaded so far, in order, so getRecommendProduct can show them all
     * again.
     */
    val bottomRecommend = ArrayList<ProductInfosBean>()

    override fun buyOrder(map: Map<String, String>) {
        // When ProductStatisticsUtils reports isJfConvertProduct, no request is sent and the view
        // gets onResponseOrder(null) straight away.
        if (ProductStatisticsUtils.getInstance().isJfConvertProduct()) {
            mvpView?.onResponseOrder(null)
            return
        }
        productModel.buyOrder(map,
            object : HttpResultSubscriber<OrderCartInsertForm?>() {
                override fun onSuccess(operation: OrderCartInsertForm?) {
                    // A null result is dropped without a view callback. A failure shows a network
                    // toast and does not notify the view.
                    if (operation != null) {
                        mvpView?.onResponseOrder(operation)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    ToastUtil.show(ContextGetter.getContext(), "请检查网络后重试")
                }
            })
    }

    override fun buyOrderDownpay(map: Map<String, String>) {
        // Unlike buyOrder, this forwards failures to the view through onResponsenFailure, so the
        // view must handle both callbacks.
        productModel.buyOrderDownpay(map,
            object : HttpResultSubscriber<OrderCartInsertForm?>() {
                override fun onSuccess(operation: OrderCartInsertForm?) {
                    if (operation != null) {
                        mvpView?.onResponseOrderDownpay(operation)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    mvpView?.onResponsenFailure(e)
                }
            })
    }

    fun checkLoginThenShare(hasRefer:Boolean,qrCode:String?,detailForm: GoodsDetailForm?,refreshRequestListener: IProductRefreshRequestListener?) {
        ToastUtil.show(ContextGetter.getContext(), "该功能尚未完善!")
    }

    override fun getCartCount() {
        // The view gets onResponseCartCount on both paths. A failure is reported as a null count,
        // the same as a null server result.
        productModel.getCartCount(object : HttpResultSubscriber<TypeCount?>() {
            override fun onSuccess(operation: TypeCount?) {
                mvpView?.onResponseCartCount(operation)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                mvpView?.onResponseCartCount(null)
            }
        })
    }

    override fun getCoupons(couponsActivityId: String, couponMid: String) {
        // There is no onFailure override, so failures only get the base subscriber's handling, and
        // a null result is ignored.
        productModel.getCoupon(couponsActivityId, couponMid,
            object : HttpResultSubscriber<Operation?>() {
                override fun onSuccess(op: Operation?) {
                    if (op != null) {
                        mvpView?.onResponseGetCoupon(op)
                    }
                }
            })
    }

    override fun getCouponsData(skuid: String) {
        // As with getCoupons, only a non-null success reaches the view. Failures get only the base
        // subscriber's handling.
        productModel.getShopInfoCoupons(skuid, object : HttpResultSubscriber<GoodsCouponsForm?>() {
            override fun onSuccess(goodsCouponsForm: GoodsCouponsForm?) {
                if (goodsCouponsForm != null) {
                    mvpView?.onResponseCouponsData(goodsCouponsForm)
                }
            }
        })
    }

    /**
     * 商详通知
     *
     * @param skuId sku id
     * @param type  商详通知类型
     */
    override fun getGoodsSubscribe(skuId: String, type: String) {
        // A null success result is ignored, while failures reach the view with their throwable.
        productModel.getGoodsSubscribe(skuId, type, object : HttpResultSubscriber<Operation?>() {
            override fun onSuccess(operation: Operation?) {
                if (operation != null) {
                    mvpView?.onResponseGoodsSubscribe(operation)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                mvpView?.onResponseGoodsSubscribeFailure(e)
            }
        })
    }



    /**
     * 加载商详底部推荐的下一页
     */
    override fun getMoreBottomRecommend(skuId: String) {

        // Requests the page at bottomRecommendPageIndex. Because the index only changes in
        // onSuccess, a second call made before the first response arrives asks for the same page
        // again.
        customRecommendModel.getRecommendData(CustomRecommendModel.getPositionProductDetailBottom(),
            bottomRecommendPageIndex,
            bottomRecommendPageSize,
            skuId,
            object : HttpResultSubscriber<List<ProductInfosBean>?>() {

                override fun onSuccess(t: List<ProductInfosBean>?) {
                    t?.run {
                        // The index is advanced only here, so a failed or null response leaves the
                        // same page to be requested next time.
                        bottomRecommendPageIndex++
                        bottomRecommend.addAll(this)
                        // Any page shorter than bottomRecommendPageSize is taken as the last one.
                        bottomRecommendHasMore = (this.size >= bottomRecommendPageSize)
                        mvpView?.onResponseBottomRecommend(
                            this,
                            bottomRecommendHasMore
                        )
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    LogUtil.e("ProductPresenter", "获取商详底部推荐数据失败")
                    e?.printStackTrace()
                    // Setting hasMore to false and sending an empty list lets the view stop
                    // paging. The page index is left alone, so a later call retries the same page.
                    bottomRecommendHasMore = false

                    mvpView?.onResponseBottomRecommend(
                        arrayListOf(),
                        bottomRecommendHasMore
                    )
                }
            })
    }

    /**
     * 获取页面推荐服务器数据
     */
    fun getRecommendProduct(skuId: String) {
        // When the switch is off this does nothing at all.
        if (isDisplayRecommendInCurrentPage) {
            if (NullObjectUtil.notNullNotEmpty(recommendForYouList)) {
                mvpView?.onResponseRecommendForYou(recommendForYouList)
            } else {
                // Only the "recommend for you" data is fetched here.
                getRecommendForYou(skuId)//为你推荐
            }
            // Bottom recommendations are only shown again from the cache. The first bottom page
            // has to come from getMoreBottomRecommend.
            if (NullObjectUtil.notNullNotEmpty(bottomRecommend)) {
                    mvpView?.onResponseBottomRecommend(
                        bottomRecommend,
                        bottomRecommendHasMore
                    )
            }
        }
    }

    /**
     * 根据View的可见区域计算可见百分比
     */
    fun getVisibilityPercents(view: View): Int {
        // getLocalVisibleRect fills the part of the view that is not clipped, in the view's own
        // coordinates. getLocationOnScreen gives the view's top-left corner on screen.
        val rect = Rect()
        val location = IntArray(2)
        view.getLocalVisibleRect(rect)
        view.getLocationOnScreen(location)
        val view_height = view.height
        val view_visibility = view.isShown

        // Returns 0 unless some of the view is visible, its top is above the bottom of the screen,
        // its left edge is not past the screen width, and the view is shown.
        if (rect.bottom > 0 && location[1] < DeviceInfoUtil.screenHeight && location[0] <= DeviceInfoUtil.screenWidth && view_visibility) {
            val visibleArea: Int
            // Integer percentages that are truncated toward zero.
            if (rect.top == 0 && rect.bottom == view_height) {
                visibleArea = 100
            } else if (rect.top > 0) {
                // The top is clipped. For example, a height of 400 with rect.top 100 gives (400 -
                // 100) * 100 / 400 = 75.
                visibleArea = (view_height - rect.top) * 100 / view_height
            } else if (1 <= rect.bottom && view_height > rect.bottom) {
                // The bottom is clipped. For example, rect.bottom 300 in a 400-high view gives 300
                // * 100 / 400 = 75.
                visibleArea = rect.bottom * 100 / view_height
            } else {
                visibleArea = 100
            }
            LogUtil.d("ProductPresenter", "percents $visibleArea")
            return visibleArea

        }
        return 0
    }

    override fun isDisPlayRecommendInPage(): Boolean {
        return isDisplayRecommendInCurrentPage
    }


    fun onLineCustomServiec(activity: Activity?,skuId:String?,detailForm: GoodsDetailForm?) {
        // Nothing happens when the detail form is null or its customerServicePage is empty.
        if (!TextUtils.isEmpty(detailForm?.customerServicePage)) {
            detailForm?.run {
                // A page without that host string is opened directly as a deep link after the
                // login check. Otherwise a product card is built and the chat URL comes from
                // OnLineCustomServiceProxy.
                if (!customerServicePage.contains("chat.service.example")) {
                    // Login failure is ignored here, so the user sees nothing if login does not
                    // succeed.
                    UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
                        override fun onLoginSuccessed(userInfo: String?) {
                            if (!TextUtils.isEmpty(customerServicePage)) {
                                activity?.run {
                                    DeepLinkInterpreter(customerServicePage)
                                        .operate(this, null)
                                }
                            }
                        }

                        override fun onLoginFailed() {

                        }
                    })

                } else {
                    var shop_sales_mobile = OnLineCustomServiceBean()
                    // The card note is set only when a price is present. The title, description
                    // and picture come from the form's name, nameExtra and url.
                    price?.let { shop_sales_mobile.setCard_note(it.toString()) }
                    shop_sales_mobile.setCard_title(detailForm.name)
                    shop_sales_mobile.setCard_desc(detailForm.nameExtra)
                    shop_sales_mobile.setCard_picture(detailForm.url)
                    if (!TextUtils.isEmpty(skuId)) {
                        // The card link is added only for a non-empty skuId.
                        shop_sales_mobile.setCard_url(UrlConfig.getH5ProductDetailUrl(skuId))
                    }
                    UserCenterProxy.getInstance()
                        .isLogin(true, object : ILoginCallback<String> {
                            override fun onLoginSuccessed(userInfo: String?) {
                                OnLineCustomServiceProxy.getInstance().openOnLineCustomService(
                                    "sdk",
                                    "shangxiangye",
                                    shop_sales_mobile,
                                    skuId,
                                    object: IOnLineCustomServiceListener {
                                        override fun onSuccess(url: String?) {
                                            // Nothing opens when the service returns an empty URL
                                            // or the activity is null, and errors reported through
                                            // onFaile are ignored.
                                            if (!TextUtils.isEmpty(url)) {
                                                activity?.run {
                                                    DeepLinkInterpreter(url)
                                                        .operate(
                                                            this,
                                                            null
                                                        )
                                                }
                                            }
                                        }

                                        override fun onFaile(errorCode: Int, error: String?) {

                                        }
                                    }
                                )
                            }

                            override fun onLoginFailed() {

                            }

                        })
                }
            }
        }
    }

    override fun pingouQuick(skuid: String) {
        // A null result is ignored, and failures are forwarded to the view through
        // onResponsenFailure.
        productModel.pingouQuick(skuid, object : HttpResultSubscriber<PingouQuickInfo?>() {
            override fun onSuccess(pg: PingouQuickInfo?) {
                if (pg != null) {
                    mvpView?.onResponsePingouQuick(pg)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                mvpView?.onResponsenFailure(e)
            }
        })
    }

    fun reportSkuId(skuId: String) {
        // An empty skuId falls back to the product ID held by ProductStatisticsUtils, and that ID
        // is what is stored in the cart database.
        val productId = if (skuId.isNotEmpty()) {
            skuId
        } else {
            ProductStatisticsUtils.getInstance().getProduct_ID()
        }
        CartDBUtil.insertSkuIdToDB(productId)
    }


    /**
     * 展示数据
     */
    override fun requestData() {
        LogUtil.d("ProductPresenter", "requestData: ")
        // The view is notified straight after the model call returns, not from a callback.
        productModel.requestData()
        mvpView?.onResponseData()
    }

    override fun requestSkuLiving(skuid: String) {
        productModel.getSkuLiving(skuid, object : HttpResultSubscriber<SkuLive?>() {
            override fun onSuccess(skuLive: SkuLive?) {
                if (skuLive != null) {
                    LogUtil.d("ProductPresenter", "requestData: " + skuLive.toString() + " ")
                    mvpView?.onResponseSkuLiving(skuLive)
                }
            }
        })
    }

    fun savePictureToAlbum(content: Context, imageView: ImageView) {
        // Only an Activity can host this bottom dialog. For any other Context the method does
        // nothing.
        if (content is Activity) {
            val dialog: AlertDialog.Builder = NearAlertDialog.Builder(content).apply {
                setDeleteDialogOption(2)
                setWindowGravity(Gravity.BOTTOM)
                // The neutral button's listener holds the Context and the ImageView, while the
                // cancel button uses a shared instance.
                setNeutralButton("保存到相册", SavePictureToAlbumNeutral(content, imageView))
                setNegativeButton("取消", SavePictureToAlbumDialogCancel.instance)
            }
            dialog.show()
        }
    }

    override fun secKillRefresh(skuId: String, secKillRoundId: String) {
        productModel.secKillRefresh(skuId,
            secKillRoundId,
            object : HttpResultSubscriber<SeckillStockFlashForm?>() {
                override fun onSuccess(ssf: SeckillStockFlashForm?) {
                    if (ssf != null) {
                        mvpView?.onResponseSecKillRefresh(ssf)
                    }
                }

            })
    }

    fun setStatusBarTint(
        activity: Activity,
        systemBarTintManager: SystemBarTintManager,
        alpha: Float
    ) {
        // ColorOS 6 and later get the white tint resource and the flag that lets the window draw
        // the system bar background. Older versions get the black tint resource.
        val colorOSVersion = DeviceInfoUtil.getColorOSVersion()
        systemBarTintManager.setStatusBarTintEnabled(true)
        systemBarTintManager.setNavigationBarTintEnabled(false)
        systemBarTintManager.setStatusBarAlpha(alpha)//透明度
        if (colorOSVersion >= 6) {
            systemBarTintManager.setStatusBarTintResource(R.color.base_state_text_white_color)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            systemBarTintManager.setStatusBarTintResource(R.color.base_state_text_black_color)
        }
        // The window's statusBarColor is set after the tint, using alpha scaled to 0 to 255 and
        // truncated. For example, alpha 0.5 gives 127: black in night mode, white otherwise.
        if (NearDarkModeUtil.isNightMode(activity)) {
            activity.window.statusBarColor =
                Color.argb((alpha * 255).toInt(), 0, 0, 0)
        } else {
            activity.window.statusBarColor =
                Color.argb((alpha * 255).toInt(), 255, 255, 255)
        }
    }

    fun showTipsDialog(content: Context) {
        LogUtil.d("ProductPresenter", "Dialog==")
        // Despite its name, builder holds the dialog already created by create(). Its buttons and
        // key handling use shared listener instances.
        val builder = AlertDialog.Builder(content)
            .setTitle("温馨提示")
            .setMessage("为保证您正常地使用此功能，需要使用存储权限，请允许")
            .setPositiveButton("去允许", ShowTipsDialogPositive.instance)
            .setNegativeButton("取消", ShowTipsDialogNegative.instance)
            .setOnKeyListener(ShowTipsDialogKeyListener.instance)
            .create()
        builder.show()
    }
}

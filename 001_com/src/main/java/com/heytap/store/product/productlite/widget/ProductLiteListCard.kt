/*
 * Shows one product in a list as a card: a horizontally paged gallery whose first item is a video
 * card, a page indicator, a title, a price bar and order buttons. setContent binds a
 * GoodsDetailForm together with an ItemState that the card and the gallery adapter share, so the
 * last page and the video flags survive rebinding. Two scroll listeners run on the gallery. One
 * updates the indicator and the state when a page snaps. The other opens the product link when a
 * scroll ends on the last item. Order button clicks go through a lazily built
 * ProductOrderDelegate, which calls back into this card for order parameters and subscribe
 * results.
 */
package com.heytap.store.product.productlite.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.delegate.IOrderParamsGetter
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate
import com.heytap.store.product.productdetail.utils.parsePbData2Bean
import com.heytap.store.product.productdetail.widget.OrderButtonView
import com.heytap.store.product.productdetail.widget.PriceBarView
import com.heytap.store.product.productlite.adapter.ProductLiteGalleryAdapter
import com.heytap.store.product.productlite.adapter.ProductLiteListAdapter
import com.heytap.store.product.productlite.listener.IGoodsSubscribeSuccessListener
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.sdk.R

private const val TAG = "ProductLiteListCard"

private const val MICRO_PRODUCT = "microproduct"


class ProductLiteListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), IGoodsSubscribeSuccessListener, IOrderParamsGetter {

    /**
     * True when the product's price tag has a non-blank small theme URL; it is set in setContent.
     */
    private var hasTheme = false

    companion object {
        const val BG_W_H_RATIO = "7.30"
        const val BG_W_H_RATIO_THEME = "6.38"

        const val MIN_SCROLL_GOTO_DETAIL_INTERVAL = 500L //上次左滑至详情页的时间间隔(过滤快速连续左滑)

        const val STRONG_REMINDER_ENABLE = 1
        const val STRIKE_THRU_ENABLE = 1
    }

    private lateinit var galleryRv: RecyclerView
    private lateinit var adapter: ProductLiteGalleryAdapter
    private lateinit var snapHelper: PagerSnapHelper
    private lateinit var layoutManger: LinearLayoutManager
    private lateinit var title: TextView
    private lateinit var indicator: IndicatorTextView
    private lateinit var label: TextView

    /**
     * Time of the last navigation from the scroll-to-last-item gesture. It is compared with
     * MIN_SCROLL_GOTO_DETAIL_INTERVAL, so two idle events within 500 ms open the page only once.
     */
    private var lastScrollGotoDetailTime = 0L
    private lateinit var priceBarView: PriceBarView
    private lateinit var orderButton: OrderButtonView
    internal var product: GoodsDetailForm? = null
    /**
     * Per-item state handed in by setContent. The same object goes to the gallery adapter, and its
     * lastPos is the page that scrolling restores.
     */
    private var state = ProductLiteListAdapter.ItemState()
    /**
     * Bean parsed from the product in setContent. Its price bar, order button data and order
     * params feed the views and the delegate.
     */
    private var productLocation: ProductDetailDataBean? = null
    private var onPageChangeListener: ProductLiteCardOnPageChangeListener? = null

    /**
     * Built on first access, which happens in setContent and only when the product has a button.
     * The closure wires this card in as the subscribe listener and the params getter.
     */
    private val orderDelegate: ProductOrderDelegate by lazy(ProductLiteListCardOrderDelegateClosure2(context, this))

    /**
     * Fires once per settled page, on the idle scroll state. The position counts the leading
     * player item, so position 0 shows as page 1 of itemCount - 1.
     */
    private fun getSnapOnScrollListener(): SnapOnScrollListener {
        return SnapOnScrollListener(snapHelper, behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            onSnapPositionChangeListener = object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    val curView = (galleryRv.layoutManager as LinearLayoutManager).findViewByPosition(position)
                    onPageChangeListener?.onPageChanged(position, this@ProductLiteListCard, curView)
                    indicator.updatePage(position + 1, adapter.itemCount - 1)//最前面提供一个播放器view，所以itemCount需要减一
                    state.lastPos = position
                    ProductLiteStatisticsUtils.productPageClick("橱窗图-切换", "$position", "", "微商详", goodsDetailForm = product)
                }
            });
    }

    /**
     * Navigates to the product link when a scroll ends with the last adapter item mostly visible.
     * onScrolled arms canGoto, and onScrollStateChanged consumes it at idle, throttled by
     * lastScrollGotoDetailTime.
     */
    private fun getVideoControlScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {

            var canGoto = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canGoto) {
                    canGoto = false
                    val currentTimeMillis = System.currentTimeMillis()
                    // canGoto is already cleared here, so a throttled jump is dropped, not
                    // deferred.
                    if (currentTimeMillis - lastScrollGotoDetailTime < MIN_SCROLL_GOTO_DETAIL_INTERVAL) {
                        return
                    }
                    lastScrollGotoDetailTime = currentTimeMillis
                    product?.apply {
                        this.link?.apply {
                            navigation(this, context)
                            ProductLiteStatisticsUtils.gotoDetailPageClick("微商详-去详情", "", "", "微商详",
                                this@ProductLiteListCard.product)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleBegin = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                val visibleEnd = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
                if (visibleBegin == -1 || visibleEnd == -1) return

                // Only the last item can arm the jump, and any scroll that leaves it off-screen
                // disarms it. Example: a last view 300 px wide with 270 px visible gives 0.9,
                // which arms; with 255 px visible it gives exactly 0.85, which does not.
                if (recyclerView.adapter?.itemCount?.minus(1) == visibleEnd) {
                    val view = recyclerView.layoutManager?.findViewByPosition(visibleEnd)
                    view?.apply {
                        // Skips the division below for a view that has no width yet.
                        if (view.width == 0) return@apply
                        val rect = Rect()
                        view.getLocalVisibleRect(rect)
                        val fraction = rect.width() / view.width.toFloat()
                        if (fraction > 0.85) {
                            canGoto = true
                        }
                    }

                } else {
                    canGoto = false
                }
            }
        }
    }

    /**
     * Null when position 0 is not laid out or is not a video card.
     */
    fun getGalleryVideoCard(): ProductLiteVideoCard? {
        return (galleryRv.layoutManager?.findViewByPosition(0) as? ProductLiteVideoCard)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        galleryRv = findViewById(R.id.product_lite_card_rv)
        adapter = ProductLiteGalleryAdapter()
        layoutManger = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        snapHelper = PagerSnapHelper()
        galleryRv.adapter = adapter
        galleryRv.layoutManager = layoutManger
        snapHelper.attachToRecyclerView(galleryRv)
        indicator = findViewById(R.id.product_lite_card_indicator)

        // snapHelper must be assigned before getSnapOnScrollListener runs, because the listener
        // captures it and reading an uninitialized lateinit property throws.
        galleryRv.addOnScrollListener(getSnapOnScrollListener())
        galleryRv.addOnScrollListener(getVideoControlScrollListener())
        priceBarView = findViewById(R.id.product_lite_pricebar_view)
        title = findViewById(R.id.product_lite_card_title)
        label = findViewById(R.id.product_lite_card_side_label)
        label.setBackgroundResource(R.drawable.pf_product_product_lite_card_label_bg)
        // Index 2 is the right-hand compound drawable. mutate gives it its own state, so the tint
        // does not reach other users of the same drawable.
        label.compoundDrawables[2]?.mutate()
        label.compoundDrawables[2]?.setTint(Color.parseColor("#80F50514"))
        orderButton = findViewById(R.id.product_lite_card_buttons_group)
        // A tap on the card body opens the product link, if the product has one.
        setOnClickListener {
            product?.let {
                it.link?.let { ln ->
                    navigation(ln, context)
                    ProductLiteStatisticsUtils.gotoDetailPageClick("微商详-去详情", "", "", "微商详", product)
                }
            }
        }
    }

    /**
     * Called by the order delegate after a subscription succeeds. For every reserve type except
     * the one that returns early, the main button is shown as reserved and disabled, the sub
     * button text is cleared, and the button row is rebound. Inside the apply blocks, orderButton
     * means the bean's data; the view is reached through the outer this.
     */
    override fun onSubscribeSuccess(reserveType: String) {
        if (reserveType == "到货通知") return
        productLocation?.apply {
            this.orderButton?.apply {
                this.mainButton?.apply {
                    this.text = "已预约"
                    this.disabled = true
                }
                this.subButton?.text = ""
                this@ProductLiteListCard.orderButton.setData(this)
            }
        }
    }

    /**
     * Rebinds the card for a recycled list position. Call it only after inflation, since it uses
     * the views found in onFinishInflate.
     */
    fun setContent(product: GoodsDetailForm, state: ProductLiteListAdapter.ItemState) {
        this.product = product

        this.state = state
        this.productLocation = parsePbData2Bean(product, true)
        // Tags the order params with the source sort value before they reach the delegate below.
        this.productLocation?.orderParamsData?.sourceSort = "microproduct"
        hasTheme = product.priceTag?.themeSmallUrl.isNullOrBlank().not()

        // The page number is one-based: lastPos 0 shows page 1 of the gallery resource count.
        indicator.updatePage(this@ProductLiteListCard.state.lastPos + 1, product.galleryResource?.size ?: 0)
        // Scrolling waits for the next layout pass, after the adapter content below is set. The
        // listener removes itself first, so it runs once per bind.
        galleryRv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                galleryRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                galleryRv.scrollToPosition(this@ProductLiteListCard.state.lastPos)
            }
        })
        // When there are no gallery resources, the adapter content stays unchanged.
        product.galleryResource?.apply { adapter.setContent(this, state, product.link) }

        this@ProductLiteListCard.productLocation?.apply {
            priceBarView.setData(this.priceBarEntity)
        }
        title.text = product.name

        // The delegate is created and bound only for products with a button. The action sends
        // position 0 to the main button and any other position to the sub button.
        if (product.button != null) {
            productLocation?.apply {
                orderDelegate.bindData(orderButton, orderParamsData)
                this@ProductLiteListCard.orderButton.setData(this.orderButton)
                this@ProductLiteListCard.orderButton.action = { position ->
                    if (position == 0) orderDelegate.mainButtonClick() else orderDelegate.subButtonClick()
                }
            }
        }
    }

    fun setOnPageChangeListener(listener: ProductLiteCardOnPageChangeListener) {
        this.onPageChangeListener = listener
    }

    fun setPlayManager(manager: ProductLitePlayerManager) {
        this.adapter.setPlayManager(manager)
    }

    /**
     * Called by the order delegate to fill the order params. The quantity is always 1, and the SKU
     * id is the product's, or an empty string when there is no product.
     */
    override fun updateUserSelectOrderParams(paramsData: OrderParamsData) {
        paramsData.apply {
            quantity = "1"
            skuId = product?.goodsSkuId?.toString() ?: ""
        }
    }
}

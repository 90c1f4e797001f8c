/*
 * Drives the product detail page's bottom bar: the order button, cart badge, service and
 * integral-home entries, a reminder strip shown before or around the sale, and a group-buy panel.
 * bindData cancels any running timer and configures the order button. checkIsGroupBuy then takes
 * one of two paths: it either requests group-buy data, whose observed result reaches
 * updateGroupBuyLayout, or binds the reminder strip. Both paths store their timer in the one
 * countDownTimer field and share countDownFinish, so only the most recent timer can be cancelled.
 * Stub views are inflated on first need and cached in nullable fields.
 */
package com.heytap.store.product.productdetail.delegate

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.OvalSize
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.rightDrawable
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.sdk.R
import java.lang.ref.WeakReference

class BottomLayoutDelegate : ProductDetailBaseDelegate() {

    /**
     * Runs the login check first and forwards the button's value to manager.orderButtonClick only
     * from the loginSuccess callback.
     */
    private var orderButtonAction: (Int) -> Unit = {
        isLoginAsync(true, loginSuccess = {
            manager.orderButtonClick(it)
        })
    }
    private var groupBuyClickAction: (String) -> Unit = {
        manager.groupBuyClick(it)
    }
    private var selectDialogShowAction: (Int) -> Unit = {
        manager.showSelectDialog(it)
    }

    /**
     * These stay null until updateGroupBuyLayout inflates the group-buy stub; every write uses a
     * safe call, so writes made before inflation do nothing.
     */
    private var groupBuyLayout: View? = null
    private var groupBuyCountDown: TextView? = null
    private var groupBuyName: TextView? = null
    private var groupBuyAvatar: ImageView? = null
    private var groupBuyButton: TextView? = null
    private var groupBuyContent: TextView? = null
    private var remindLayout: View? = null
    private var remindTextView: TextView? = null

    /**
     * Set in bindRemindLayoutData and prefixed to the remaining time on every reminder tick.
     */
    private var countDownTips = "距商品开售还剩"
    /**
     * Reset to false on each reminder bind; countDownFinish reads it to choose between re-enabling
     * the button and reloading the page.
     */
    private var isFlashSale = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Cart entry follows showCart, and the service entry appears only when servicePageUrl is
     * non-empty.
     */
    private fun bindBottomButtonData(
        productDetailDataBean: ProductDetailDataBean,
    ) = with(binding.pfProductProductDetailBottomLayout) {
        bindIntegralHomeButton(productDetailDataBean)
        pfProductShoppingCartLayout.isVisible =
            productDetailDataBean.showCart
        pfProductServiceLayout.isVisible =
            productDetailDataBean.servicePageUrl.isNotEmpty()
    }

    private fun bindIntegralHomeButton(
        productDetailDataBean: ProductDetailDataBean,
    ) = with(binding.pfProductProductDetailBottomLayout) {
        val integralButton = pfProductProductDetailHomeButtonStub
        //隐藏
        if (productDetailDataBean.integralJHomePageUrl.isEmpty()) {
            // When the URL is empty, the stub is hidden only if it was already inflated; it is
            // never inflated just to be hidden.
            if (integralButton.isInflated) {
                integralButton.root.isVisible = false
            }
            return@with
        }
        if (integralButton.isInflated) {
            integralButton.root.isVisible = true
        } else {
            // After the first inflation isInflated is true, so later binds only toggle visibility.
            integralButton.viewStub?.inflate()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindRemindLayoutData(
        productDetailDataBean: ProductDetailDataBean,
    ) = with(binding.pfProductProductDetailBottomLayout) {
        // Missing times default to 0, so a null startTime counts as already started.
        val startTime = productDetailDataBean.startTime ?: 0L
        val nowTime = productDetailDataBean.nowTime ?: 0L
        isFlashSale = false

        // Hidden when there is no notice and the start time has passed, e.g. start 5000, now 6000,
        // notice empty.
        if (productDetailDataBean.noticeMessage.isNullOrEmpty() && startTime <= nowTime) {
            remindLayout?.isVisible = false
            return@with
        }
        // The first visible bind inflates the stub and caches the text view for later ticks.
        if (!pfProductProductRemindLayoutStub.isInflated) {
            remindLayout =
                pfProductProductRemindLayoutStub.viewStub?.inflate()
            remindTextView =
                remindLayout?.findViewById<TextView>(R.id.pf_product_product_remind_text)
        }
        remindLayout?.isVisible = true

        if (nowTime < startTime) {
            countDownTips = if (productDetailDataBean.orderButton.promotionType != "FLASH_SALE") {
                "距商品开售还剩"
            } else {
                isFlashSale = true
                "距抢购开始还剩"
            }
            // Clears the listener and arrow that an earlier bind in the notice branch may have
            // set.
            remindLayout?.setOnClickListener(null)
            remindTextView?.setCompoundDrawables(null, null, null, null)

            // Example: start 100,000,000 and now 10,000,000 give a diff of 90,000,000 ms (25 h),
            // so the text is static; a diff of 3,600,000 starts a timer ticking every 1000 ms.
            val diff: Long = startTime - nowTime
            // longer than one day: show static text instead of a countdown
            if (diff > 86400000L) {
                remindTextView?.text = countDownTips + TimeUtil.getTime5(diff)
            } else {
                countDownTimer = TipsCountDownTimer(diff, 1000L, remindTipsTick, countDownFinish)
                countDownTimer?.start()
            }
        } else {
            // Sale has started and a notice exists: tapping opens the select dialog with 0 and
            // reports the click.
            remindLayout?.noFastClickListener {
                selectDialogShowAction(0)
                ProductDetailDataReport.productPageClick("拉起选择浮层", "选购", "")
            }
            remindTextView?.text = productDetailDataBean.noticeMessage
            remindTextView?.rightDrawable(
                R.drawable.pf_product_product_detail_remind_arrow, SizeUtils.dp2px(2), SizeUtils.dp2px(3f),
                SizeUtils.dp2px(3f)
            )
        }
    }

    private fun checkIsGroupBuy(
        productDetailDataBean: ProductDetailDataBean,
    ) = with(binding.pfProductProductDetailBottomLayout) {
        // Group-buy products hide the reminder and fetch group-buy data; the panel is filled later
        // by the observer registered in init.
        if (productDetailDataBean.groupBuyType != null) {
            remindLayout?.isVisible = false
            viewModel.getGroupBuyData_2()
        } else {
            groupBuyLayout?.isVisible = false
            bindRemindLayoutData(productDetailDataBean = productDetailDataBean)
        }
        // Bottom buttons are bound on both paths.
        bindBottomButtonData(
            productDetailDataBean =
                productDetailDataBean
        )
    }

    private val remindTipsTick: (Long) -> Unit = {
        remindTextView?.text = countDownTips + TimeUtil.getTime2(it)
    }

    @SuppressLint("SetTextI18n")
    private val groupBuyCountDownTick: (Long) -> Unit = {
        val isDay = TimeUtil.getTimeDay(it)
        if (isDay) {
            val formatTime = TimeUtil.getTime5(it)
            groupBuyCountDown?.text = "剩余 $formatTime"
        } else {
            val formatTime = TimeUtil.getTime2(it)
            groupBuyCountDown?.text = "剩余 $formatTime"
        }
    }
    /**
     * For flash sales the order button is re-enabled in place instead of reloading the product
     * detail data.
     */
    private fun refreshFlashSaleButton() {
        remindLayout?.isVisible = false
        binding.pfProductProductDetailBottomLayout.pfProductOrderButtonLayout.enableButton()
    }

    /**
     * Shared by reminder and group-buy timers, and it reads isFlashSale as last set by
     * bindRemindLayoutData.
     */
    private val countDownFinish: () -> Unit = {
        if (isFlashSale) {
            refreshFlashSaleButton()
        } else {
            manager.refreshProductDetailData()
        }
    }

    override fun bindData(data:ProductDetailDataBean) {
        // Stops the previous timer so it cannot keep writing into views while new data is bound.
        countDownTimer?.cancel()
        binding.pfProductProductDetailBottomLayout.pfProductOrderButtonLayout.apply {
            setData(data.orderButton)
            action = orderButtonAction
        }
        //检测是否是拼团并显示提醒浮层
        checkIsGroupBuy(productDetailDataBean = data)
    }

    override fun init() {
        // Both observers are bound to fm's lifecycle.
        viewModel.groupBuyData.observe(fm) {
            updateGroupBuyLayout(it)
        }

        viewModel.shoppingCartCount.observe(fm) {
            updateCartCount(it)
        }
    }

    private fun updateCartCount(it: Int?) =
        with(binding.pfProductProductDetailBottomLayout.pfProductProductDetailShoppingCount) {
            // The badge shows only when the cart entry is visible and the count is positive; null,
            // zero or negative counts hide it. Visibility comes from bindBottomButtonData, so a
            // count that arrives first uses whatever visibility the cart entry has at that moment.
            if (binding.pfProductProductDetailBottomLayout.pfProductShoppingCartLayout.isVisible && it != null && it > 0) {
                this.isVisible = true
                val drawable = GradientDrawable().apply {
                    this.setGradientType(GradientDrawable.RECTANGLE);
                    setShapeSolidColor(Color.parseColor("#F03446"))
                }
                val padding = SizeUtils.dp2px(3.0f)
                // Example: 5 gives an unpadded 10 dp oval; 42 gives a rounded rectangle with 3 dp
                // side padding; 150 shows "99+".
                when {
                    it < 10 -> {
                        this.setPadding(0, 0, 0, 0)
                        drawable.shape = Shape.OVAL.toInt()
                        val size = OvalSize().apply {
                            width = SizeUtils.dp2px(10.0f)
                            height = SizeUtils.dp2px(10.0f)
                        }
                        drawable.setSize(size.width, size.height)
                        this.background = drawable
                        this.text = it.toString()
                    }
                    else -> {
                        this.setPadding(padding, 0, padding, 0)
                        drawable.shape = Shape.RECTANGLE.toInt()
                        drawable.cornerRadii = Corners().apply { radius = SizeUtils.dp2px(15.0f).toFloat() }.render()
                        this.background = drawable
                        this.text = if (it >= 100) "99+" else it.toString()
                    }
                }
            } else {
                this.isGone = true
            }
        }

    @SuppressLint("SetTextI18n")
    private fun updateGroupBuyLayout(data: ProductDetailGroupBuyEntity?) {
        // Cancels whichever timer is running, including a reminder countdown, before a new
        // group-buy timer may start.
        countDownTimer?.cancel()
        with(binding.pfProductProductDetailBottomLayout) {
            // Null data hides the panel, and no new timer is started.
            if (data == null) {
                groupBuyLayout?.isVisible = false
                return@with
            }

            // Inflates once and caches the child views; later updates reuse them.
            if (!pfProductProductGroupBuyStub.isInflated) {
                groupBuyLayout = pfProductProductGroupBuyStub.viewStub?.inflate()
                groupBuyLayout?.let {
                    groupBuyCountDown =
                        it.findViewById<TextView>(R.id.pf_product_product_group_buy_gou)
                    groupBuyName = it.findViewById<TextView>(R.id.pf_product_product_group_buy_name)
                    groupBuyAvatar =
                        it.findViewById<ImageView>(R.id.pf_product_product_group_buy_avatar)
                    groupBuyButton =
                        it.findViewById<TextView>(R.id.pf_product_product_group_buy_button)
                    groupBuyContent =
                        it.findViewById<TextView>(R.id.pf_product_product_group_buy_context)
                }
            }
            groupBuyLayout?.isVisible = true
            data.userId?.let { groupBuyName?.text = it }
            // A null avatar URL is passed to the loader as an empty string.
            groupBuyAvatar?.let { ImageLoader.load(data.headerAvatar ?: "").asCircle().into(it) }
            data.actionButton?.let { groupBuyButton?.text = it }
            data.numbers?.let {
                groupBuyContent?.text = "还差 ${it.toInt()} 人成团"
            }

            val endTime = data.endTime
            val nowTime = data.nowTime
            if (endTime != null && nowTime != null) {
                // An already expired group returns from the whole method, hiding the panel and
                // leaving the button listener unset.
                if (endTime < nowTime) {
                    groupBuyLayout?.isGone = true
                    return
                }
                // Example: endTime 10,000,000 and nowTime 6,400,000 start a 3,600,000 ms countdown
                // ticking every second.
                countDownTimer =
                    TipsCountDownTimer(endTime - nowTime, 1000L, groupBuyCountDownTick, countDownFinish)
                countDownTimer?.start()
            }
            groupBuyButton?.noFastClickListener {
                // A null groupBuyId is sent to the click action as an empty string.
                groupBuyClickAction(data.groupBuyId?.toString() ?: "")
            }
        }
    }

    override fun onDestroy() {
        // Stops the last stored timer so no tick or finish callback runs after destruction.
        countDownTimer?.cancel()
    }

    /**
     * Holds its callbacks through WeakReferences; if a callback has been collected, ticks and
     * finish do nothing. The callbacks passed here are delegate fields, so they stay reachable
     * while the delegate is.
     */
    class TipsCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        onTick: (Long) -> Unit,
        finishCallback: () -> Unit,
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private val onTickWR = WeakReference(onTick)
        private val callbackWR = WeakReference(finishCallback)

        override fun onTick(millisUntilFinished: Long) {
            onTickWR.get()?.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            callbackWR.get()?.invoke()
        }
    }
}

/*
 * Shows an activity's countdown, its end notice and an optional clickable logo in a product price
 * bar, driven by a PriceBarEntity passed to setData. setData keeps the entity and restores the
 * constraints captured at inflation. It then sets the text colours and works out the remaining
 * time from the device clock plus a server offset. That time shows either as static day text or as
 * a one-second timer that writes hour, minute and second strings into LiveData read by the layout.
 * The logo layout reads countDownVis and activityEndVis, so it must run after the countdown
 * update. Attaching recomputes from the stored entity, detaching cancels the timer, and a finished
 * timer recomputes and may call refreshProductDetail.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.databinding.PfProductPriceBarActivityViewBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SystemTimeUtils
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

class PriceBarActivityView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attr, def) {
    lateinit var binding: PfProductPriceBarActivityViewBinding
    /**
     * True only when more than one day remains; the layout then shows countDownDayText instead of
     * the ticking hour, minute and second fields.
     */
    val showCountDownDay = MutableLiveData(false)
    val countDownTips = MutableLiveData("")
    val activityEndVis = MutableLiveData(View.GONE)
    val countDownVis = MutableLiveData(View.GONE)

    //倒计时提示文字显示顶部
    val topCountDownTipsVis = MutableLiveData(View.GONE)

    //倒计时提示文字显示在左侧
    val leftCountDownTipsVis = MutableLiveData(View.GONE)

    val countDownDayText = MutableLiveData("")
    val countDownHourText = MutableLiveData("")
    val countDownMinuteText = MutableLiveData("")
    val countDownSecondText = MutableLiveData("")
    val countDownTextColor = MutableLiveData(
        ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_text_color_normal)
    )
    val countDownTextBgColor = MutableLiveData(
        ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_bg_color_normal)
    )
    /**
     * Called when the timer finishes, unless the entity was marked as a flash start.
     */
    var refreshProductDetail: (() -> Unit)? = null

    /**
     * At most one timer runs at a time, because each new start first cancels the previous one.
     */
    private var downTimer: MyCountDownTimer? = null

    private var priceData: PriceBarEntity? = null
    private var isFlashStart: Boolean = false

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_price_bar_activity_view,
            this, true
        )
        // The cast gives null when the context is not a LifecycleOwner; data binding then cannot
        // observe the LiveData fields below for later changes.
        binding.lifecycleOwner = getContext() as? LifecycleOwner
        initView()
    }

    private fun initView() {
        // Sets a 2dp radius in pixels using the system density, so a density of 3 gives 6px.
        binding.pfProductPriceBarCountDownHour.setRectRadius(
            2f * Resources.getSystem().displayMetrics.density
        )
        binding.pfProductPriceBarCountDownMinute.setRectRadius(
            2f * Resources.getSystem().displayMetrics.density
        )
        binding.pfProductPriceBarCountDownSec.setRectRadius(
            2f * Resources.getSystem().displayMetrics.density
        )
    }

    private fun startCountDown(countDown: Long) {
        // Zero or less means there is no upcoming start or end to count towards.
        if (countDown <= 0) {
            countDownVis.value = View.GONE
            return
        }
        countDownVis.value = View.VISIBLE

        // 24 * 60 * 60 * 1000 is 86,400,000 ms; longer spans get static day text and no per-second
        // timer. Exactly one day still takes the timer path and shows 24 hours.
        if (countDown > 24 * 60 * 60 * 1000) {
            downTimer?.cancel()
            showCountDownDay.value = true
            countDownDayText.value = TimeUtil.getTime5(countDown)
            return
        }

        showCountDownDay.value = false
        downTimer?.cancel()
        downTimer = MyCountDownTimer(countDown, 1000)
        downTimer?.start()
    }

    private var time = 0L;
    private fun updateCountDownView(priceData: PriceBarEntity) {
        priceData.run {
            // The entity's nowTime is only checked for presence here; the comparisons below use
            // the local clock shifted by SystemTimeUtils.
            if (nowTime == null || (startTime == null && endTime == null)) {
                activityEndVis.value = View.GONE
                countDownVis.value = View.GONE
                updateActivityStatusTipsVis()
                return
            }
            val nowTime = System.currentTimeMillis() + SystemTimeUtils.getDifferenceTime()

            countDownTips.value = ""
            activityEndVis.value = View.GONE
            var remainingTime = 0L
            // Example: start 1000, end 5000, now 3000 falls in the running range, so the tip reads
            // 距结束 and 2000 ms remain.
            when {
                startTime != null && endTime != null -> {
                    if (nowTime < startTime) {
                        //未开始
                        countDownTips.value = "距开始"
                        remainingTime = startTime - nowTime
                    } else if (nowTime in startTime until endTime) {
                        //进行中
                        countDownTips.value = "距结束"
                        remainingTime = endTime - nowTime
                    } else if (nowTime > endTime) {
                        //已结束,不强制刷新
                        activityEndVis.value = View.VISIBLE
                    }
                }
                // With only a start time, anything at or after the start shows the end notice and
                // no countdown.
                startTime != null && endTime == null -> {
                    if (startTime > nowTime) {
                        //未开始
                        countDownTips.value = "距开始"
                        remainingTime = startTime - nowTime
                    } else {
                        //已开始，不强制刷新
                        activityEndVis.value = View.VISIBLE
                    }
                }
                startTime == null && endTime != null -> {
                    if (endTime > nowTime) {
                        //未结束
                        countDownTips.value = "距结束"
                        remainingTime = endTime - nowTime
                    } else {
                        //已结束，不强制刷新
                        activityEndVis.value = View.VISIBLE
                    }
                }
            }
            time = remainingTime
            // A remainingTime of 0, left by the ended branches, makes startCountDown hide the
            // countdown.
            startCountDown(remainingTime)
            // Without a logo the tips go on top; with one they go on the left.
            updateActivityStatusTipsVis(activityLogo.isNullOrEmpty())
        }
    }

    private fun updateTextColor(priceData: PriceBarEntity) {
        // A theme URL only changes which colour resources are used; the URL itself is not read
        // here.
        if (priceData.themeUrl.isNullOrEmpty()) {
            countDownTextColor.value =
                ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_text_color_normal)
            countDownTextBgColor.value =
                ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_bg_color_normal)
        } else {
            countDownTextColor.value =
                ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_text_color_with_theme)
            countDownTextBgColor.value =
                ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_bg_color_with_theme)
        }
    }

    private fun updateActivityLogo(priceData: PriceBarEntity) {
        priceData.run {
            val view = binding.pfProductPriceBarFieldLogo
            // With no logo, and no countdown either, the end tips are pinned to the parent's top
            // edge.
            if (activityLogo.isNullOrEmpty()) {
                view.visibility = View.GONE
                val set = ConstraintSet()
                set.clone(this@PriceBarActivityView)
                if (countDownVis.value == View.GONE) {
                    set.connect(
                        R.id.pf_product_price_bar_activity_end_tips,
                        ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                }
                set.applyTo(this@PriceBarActivityView)
                return
            }
            view.visibility = View.VISIBLE
            ImageLoader.load(activityLogo, view)
            // Posted so that the view positions are set by layout; the touch area runs from the
            // logo's left edge to the root's right edge over the full height.
            binding.root.post {
                val rect = Rect()
                rect.top = 0
                rect.bottom = binding.root.bottom
                rect.left = view.left
                rect.right = binding.root.right
                touchDelegate = TouchDelegate(rect, view)
            }
            val set = ConstraintSet()
            set.clone(this@PriceBarActivityView)
            // With no countdown and no end notice, the logo is anchored to the parent's bottom
            // with a zero top margin; if the end notice is visible, its constraints stay as they
            // are.
            if (countDownVis.value == View.GONE) {
                when (activityEndVis.value) {
                    View.GONE -> {
                        set.connect(
                            R.id.pf_product_price_bar_field_logo,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM
                        )
                        set.setMargin(
                            R.id.pf_product_price_bar_field_logo,
                            ConstraintSet.TOP,
                            0
                        )
                    }
                    View.VISIBLE -> {

                    }
                }
            }
            set.applyTo(this@PriceBarActivityView)


            view.setOnClickListener {
                // A null actionLink is passed as an empty string.
                navigation(actionLink ?: "", view.context)
                ProductDetailDataReport.productPageClick("到手价模块点击")
            }
        }
    }

    /**
     * @param showTop 为True时倒计时状态置顶
     */
    private fun updateActivityStatusTipsVis(showTop: Boolean = false) {
        // Any value other than GONE, including null, counts as a visible countdown.
        when (countDownVis.value) {
            View.GONE -> {
                topCountDownTipsVis.value = View.GONE
                leftCountDownTipsVis.value = View.GONE
            }
            else -> {
                if (showTop) {
                    topCountDownTipsVis.value = View.VISIBLE
                    leftCountDownTipsVis.value = View.GONE
                } else {
                    topCountDownTipsVis.value = View.GONE
                    leftCountDownTipsVis.value = View.VISIBLE
                }
            }
        }
    }

    /**
     * The timer is cancelled on detach, so reattaching recalculates from the current clock instead
     * of resuming.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        priceData?.let {
            updateCountDownView(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downTimer?.cancel()
    }

    private var originalSet: ConstraintSet? = null
    /**
     * onFinishInflate runs only when this view is inflated from XML; if it is built in code,
     * originalSet stays null and setData skips the restore.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        originalSet = ConstraintSet()
        originalSet?.clone(this)
    }

    fun setData(priceData: PriceBarEntity) {
        binding.data = this
        this.priceData = priceData
        isFlashStart = priceData.isFlashStart
        // Restoring the snapshot stops connect and margin changes from an earlier setData carrying
        // over into this one.
        originalSet?.applyTo(this)
        updateTextColor(priceData)
        // Must come before updateActivityLogo, which reads the visibility values set here.
        updateCountDownView(priceData)
        updateActivityLogo(priceData)
        binding.executePendingBindings()
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // The countdown is cleared first; recomputing may then start the next phase, e.g.
            // reaching the start time begins counting to the end.
            countDownTips.value = ""
            countDownVis.value = View.GONE
            updateActivityStatusTipsVis()
            priceData?.let {
                updateCountDownView(it)
            }
            if (!isFlashStart) {
                refreshProductDetail?.invoke()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Example: 3,725,000 ms gives hour 1 with 125,000 left, minute 2 with 5,000 left,
            // second 5, shown as 01, 02, 05.
            val hour = millisUntilFinished / (60 * 60 * 1000)
            val min = millisUntilFinished - (hour * (60 * 60 * 1000))
            val minute = min / (60 * 1000)
            val s = min - (minute * (60 * 1000))
            val second = s / 1000

            countDownHourText.value = String.format("%02d", hour)
            countDownMinuteText.value = String.format("%02d", minute)
            countDownSecondText.value = String.format("%02d", second)
        }
    }
}

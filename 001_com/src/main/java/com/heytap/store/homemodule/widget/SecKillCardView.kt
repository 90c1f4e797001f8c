/*
 * Builds a flash-sale card from a HomeItemDetail: a background image, a title, an optional
 * countdown and a product area. setContent picks the background, corrects the server's current
 * time by the time elapsed since the request, and starts a CountTimerUtil only while that time is
 * inside the sale window. It then fills productContent with either a 3-column grid RecyclerView or
 * a vertical, non-swipeable ViewPager2, depending on cardType. changePosition animates only the
 * pager variant, so cardType must be set before setContent.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.homemodule.adapter.OneHalfCardContentPagerAdapter
import com.heytap.store.homemodule.adapter.SecKillCardAdapter
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.utils.CountTimerUtil
import com.heytap.store.homemodule.utils.startChangeAnimation
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.sdk.R

class SecKillCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Values for cardType; any value other than CONTENT_TYPE_RECYCLERVIEW takes the ViewPager2
         * branch.
         */
        const val CONTENT_TYPE_VIEWPAGER = 1
        const val CONTENT_TYPE_RECYCLERVIEW = 2
        /**
         * Tick interval in milliseconds passed to CountTimerUtil.
         */
        private const val COUNT_DOWN_STEP = 1_000L //间隔时间
        private const val TAG = "SecKillCardView"
    }

    private val titlePrefixTv: TextView by lazy { findViewById(R.id.seckill_card_title_prefix) }
    /**
     * The lazy block applies the margin and text size once, on first access, so later layout
     * changes to this view are not overwritten.
     */
    private val countDownTv: TextView by lazy {
        findViewById<TextView>(R.id.seckill_card_count_down).apply {
            (layoutParams as LayoutParams).apply {
                marginStart = DisplayUtil.px2px(8f)
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(10f).toFloat())
        }
    }
    /**
     * Replaced on every setUpCountDownTimer call after cancelling the previous one; public so the
     * owner can cancel it.
     */
    var countDownTimer: CountTimerUtil? = null
    private val productContent: FrameLayout by lazy { findViewById(R.id.sekill_product_content) }
    private val cardBg: LoadImageView by lazy { findViewById(R.id.seckill_card_bg) }

    /**
     * Assigned only by setViewPagerContent and read by changePosition.
     */
    private var contentViewpager: ViewPager2? = null
    /**
     * Read by setContent and changePosition to choose between the grid and the pager.
     */
    var cardType = CONTENT_TYPE_RECYCLERVIEW

    /**
     * Does nothing for the grid variant, or when no pager has been built yet.
     */
    fun changePosition() {
        if (cardType == CONTENT_TYPE_RECYCLERVIEW) return
        contentViewpager?.startChangeAnimation()
    }

    /**
     * requestElapsedRealtime is the SystemClock.elapsedRealtime value from when the data was
     * requested; 0 or less turns off the time correction.
     */
    fun setContent(itemData: HomeItemDetail?, requestElapsedRealtime: Long) {
        if (itemData == null) return
        cardBg.visibility = View.VISIBLE
        // Background precedence: backgroundPicJson, then backgroundPic; if both are empty, the
        // image view is hidden.
        when {
            itemData.backgroundPicJson.isNotEmpty() -> {
                cardBg.setImageResource(itemData.backgroundPicJson)
            }

            itemData.backgroundPic.isNotEmpty() -> {
                cardBg.setImageResource(itemData.backgroundPic)
            }

            else -> {
                cardBg.visibility = View.GONE
            }
        }

        var timeOffset = 0L
        val currentElapsedRealtime = SystemClock.elapsedRealtime()
        // Example: request at 10_000 ms and now 13_500 ms gives a 3_500 ms offset, which is added
        // to the server-reported curAt.
        if (requestElapsedRealtime > 0L) {
            timeOffset = currentElapsedRealtime - requestElapsedRealtime
        }
        itemData.cardSpecialInfo?.let {
            var curAt = it.curAt
            val startAt = it.startAt
            val endAt = it.endAt

            curAt += timeOffset

            // The countdown shows only when curAt is after startAt and before endAt. Example:
            // startAt 1000, endAt 5000, curAt 3000 starts a timer with 2000 remaining.
            if ((startAt + 1) <= curAt && curAt < endAt) {
                setUpCountDownTimer(endAt - curAt)
                countDownTv.visibility = View.VISIBLE
            } else {
                countDownTv.visibility = View.GONE
            }
        } ?: kotlin.run {
            return
        }

        titlePrefixTv.text = itemData.title
        if (cardType == CONTENT_TYPE_RECYCLERVIEW) {
            setRecyclerViewContent(itemData)
        } else {
            setViewPagerContent(itemData)
        }
    }

    /**
     * The argument is the remaining duration (endAt - curAt), not an absolute end time. The old
     * timer is cancelled first so two timers never write into countDownTv.
     */
    private fun setUpCountDownTimer(endAt: Long) {
        countDownTimer?.cancel()
        countDownTimer = CountTimerUtil(endAt, COUNT_DOWN_STEP, countDownTv)
        countDownTimer?.apply {
            setBgColor(
                ContextCompat.getColor(
                    ContextGetterUtils.app, R.color.pf_home_one_half_card_count_down_bg_color
                )
            )
            setTextColor(ContextCompat.getColor(ContextGetterUtils.app, R.color.pf_home_base_title_color))
            setTextSpace(DisplayUtil.px2px(15f))
            setTextPaddingX(DisplayUtil.px2px(6f))
            setTextPaddingY(DisplayUtil.px2px(10f))
            start()
        }
    }


    /**
     * Removes any previous content first, so empty details leave the product area blank.
     */
    private fun setRecyclerViewContent(data: HomeItemDetail?) {
        if (productContent.childCount > 0) {
            productContent.removeAllViews()
        }

        val details = data?.cardSpecialInfo?.cardSpecialDetails
        if (details.isNullOrEmpty()) {
            return
        }

        val recyclerView = RecyclerView(productContent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            layoutManager = CrashCatchGridLayoutManager(productContent.context, 3)
        }


        val cardAdapter = SecKillCardAdapter()
        // Only the first detail's businessDetails feed the grid.
        val businessDetails = data?.cardSpecialInfo?.cardSpecialDetails?.get(0)?.businessDetails
        cardAdapter.setData(businessDetails)

        recyclerView.adapter = cardAdapter
        // Suppresses layout and scrolling on the grid so it stays fixed once the items are bound.
        recyclerView.suppressLayout(true)
        productContent.addView(recyclerView)
    }

    private fun setViewPagerContent(data: HomeItemDetail?) {
        if (productContent.childCount > 0) {
            productContent.removeAllViews()
        }

        val details = data?.cardSpecialInfo?.cardSpecialDetails
        if (details.isNullOrEmpty()) {
            return
        }

        val viewPager2 = ViewPager2(productContent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        // Pages move vertically, and swiping is disabled, so the page changes only through code
        // such as changePosition.
        viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager2.isUserInputEnabled = false
        val pagerTransformer = FadePagerTransformer(1)
        viewPager2.setPageTransformer(pagerTransformer)

        val cardContentAdapter = OneHalfCardContentPagerAdapter()
        // The pager adapter receives the whole cardSpecialInfo, not only its details list.
        cardContentAdapter.setData(data?.cardSpecialInfo)
        viewPager2.adapter = cardContentAdapter

        contentViewpager = viewPager2
        productContent.addView(contentViewpager)
    }
}

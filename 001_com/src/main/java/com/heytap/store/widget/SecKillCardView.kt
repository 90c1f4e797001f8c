/*
 * Shows a flash-sale card with a title, an optional label and countdown, and a fixed three-column
 * grid of goods. setContent shifts the server time in the data by how long ago the request was
 * made, and decides whether to count down to the start or to the end. It then passes the remaining
 * time to setUpCountDownTimer. The single CountTimerUtil held in countDownTimer writes into
 * countDownTv and is cancelled and replaced on each call; when it finishes, statusUpdateListener
 * hides the label.
 */
package com.heytap.store.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.adater.SecKillCardAdapter
import com.heytap.store.config.ContextGetter
import com.heytap.store.protobuf.Seckill
import com.heytap.store.sdk.R
import com.heytap.store.util.CountTimerUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil
import com.heytap.widget.recycler.CrashCatchGridLayoutManager

class SecKillCardView : ConstraintLayout {

    private val COUNT_DOWN_STEP = 1000L
    private val TAG = "SecKillCardView"
    private val titlePrefixTv: TextView by lazy { findViewById<TextView>(R.id.seckill_card_title_prefix) }
    private val titleSuffixTv: TextView by lazy { findViewById<TextView>(R.id.seckill_card_title_suffix) }
    private val countDownTv: TextView by lazy { findViewById<TextView>(R.id.seckill_card_count_down) }
    private val productListRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.sekill_product_list) }

    var countDownTimer: CountTimerUtil? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setContent(secKillData: Seckill?, requestElapsedRealtime: Long) {
        if (secKillData == null) {
            LogUtil.d(TAG, "setContent: the seckill data is null")
            return
        }
        // beginAt plus the time elapsed since requestElapsedRealtime estimates the current server
        // time: beginAt 1,000,000 with the request at elapsed 5,000 and now at 8,000 gives
        // 1,003,000. A request time that is not positive skips the correction, and missing times
        // count as 0.
        val curElapsedRealtime = SystemClock.elapsedRealtime()
        var timeDiff = 0L
        if (requestElapsedRealtime > 0) {
            timeDiff = curElapsedRealtime - requestElapsedRealtime
        }
        val curTimeInMillis = (secKillData.beginAt ?: 0L) + timeDiff
        val startTimeInMillis = secKillData.startAt ?: 0L
        val endTimeInMillis = secKillData.endAt ?: 0L
        val isInProgress =
            (startTimeInMillis + 1L <= curTimeInMillis) && (endTimeInMillis > curTimeInMillis)
        // Before the start the target is startAt and the label is shown; otherwise the target is
        // endAt. With start 2,000 and end 5,000, a current time of 1,500 counts down 500 ms. A
        // current time of 3,000 counts down 2,000 ms with an empty label, and 6,000 hides both
        // views.
        val targetCountDownTime =
            if (curTimeInMillis >= startTimeInMillis) endTimeInMillis else startTimeInMillis
        if (curTimeInMillis < targetCountDownTime) {
            val prefix = if (isInProgress) "" else titleSuffixTv.context.resources.getString(R.string.sec_kill_card_start)
            titleSuffixTv.text = prefix
            titleSuffixTv.visibility = View.VISIBLE
            countDownTv.visibility = View.VISIBLE
            setUpCountDownTimer(targetCountDownTime - curTimeInMillis)
        } else {
            countDownTv.visibility = View.GONE
            titleSuffixTv.visibility = View.GONE
        }

        titlePrefixTv.text = secKillData.title

        // Only a non-empty goods list replaces the grid, with a fresh adapter each time; a null or
        // empty list leaves the previous adapter in place.
        secKillData.goods?.let { products ->
            if (products!!.isNotEmpty()) {
                productListRv.layoutManager = CrashCatchGridLayoutManager(productListRv.context, 3)
                val mAdapter = SecKillCardAdapter()
                mAdapter.setData(secKillData.goods)
                productListRv.adapter = mAdapter
                productListRv.suppressLayout(true)//不可滑动
            }

        }

    }

    private fun setUpCountDownTimer(millisInFuture: Long) {
        // Cancelling first keeps two timers from writing into countDownTv at once.
        countDownTimer?.cancel()
        countDownTimer = CountTimerUtil(millisInFuture, COUNT_DOWN_STEP, countDownTv)
        countDownTimer?.setBgColor(ContextCompat.getColor(ContextGetter.getContext(), R.color.heytap_base_red_ignore_dark)) //设置背景颜色
        countDownTimer?.setTextColor(ContextCompat.getColor(ContextGetter.getContext(), R.color.heytap_base_white_ignore_dark))  //设置文本颜色
        countDownTimer?.setTextSpace(DisplayUtil.dip2px(2.33f)) //设置间隔距离
        countDownTimer?.setTextPadding(DisplayUtil.dip2px(2.33f)) //设置文本离背景边框距离
        countDownTimer?.setListener(statusUpdateListener)
        countDownTimer?.start()
    }

    private val statusUpdateListener = object : CountTimerUtil.StatusUpdateListener {
        override fun onFinish() {
            titleSuffixTv.visibility = View.GONE
        }
    }

}

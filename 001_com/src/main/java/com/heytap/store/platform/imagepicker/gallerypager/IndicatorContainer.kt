/*
 * Relative layout that puts children passed to addView(child) into one inner horizontal
 * LinearLayout, created on the first such call, and can lay a 30dp circular track view beside it
 * along the bottom edge. The track is added once, on an addView call made while
 * isAddBottomTrackView is true. bottomTrackScrollTo moves the track by rewriting its left margin,
 * while getIndicatorAt and indicatorCount read the inner row.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.tools.SizeUtils

/**
 * 指示器容器
 */
 class IndicatorContainer @JvmOverloads constructor(
    private val mContext: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(mContext, attrs, defStyle) {
    /**
     * Inner row that holds the indicator views; null until the first addView(child) call.
     */
    private var mIndicatorContainer: LinearLayout? = null

    /**  底部轨道View  */
    private var mBottomTrackView: View? = null

    private val TAG = "IndicatorContainer"

    /**  底部轨道的LayoutParams  */
    private var mBottomTrackParams: RelativeLayout.LayoutParams? = null

    /**  设置控件的初始leftMargin  */
    private var mInitLeftMargin = 0

    /**  指示器（Tab）的默认宽度  */
    private var mTabWidth = 0

    /**
     * Read by addView only while no track exists, so setting it after children are added takes
     * effect on the next addView.
     */
    var isAddBottomTrackView = false

    /**
     * 添加底部轨道 View
     */
    private fun addBottomTrackView() {
        mBottomTrackView = View(context)
        mBottomTrackView!!.background = ContextCompat.getDrawable(context,R.drawable.pf_ip_indicator_circle)
        val bottomTrackViewParams = RelativeLayout.LayoutParams(SizeUtils.dp2px(30F), SizeUtils.dp2px(30F))
        // super.addView skips the override below, so the track sits beside the inner row rather
        // than inside it.
        super.addView(mBottomTrackView, bottomTrackViewParams)
        mBottomTrackParams =
            mBottomTrackView!!.layoutParams as RelativeLayout.LayoutParams
        mBottomTrackParams!!.addRule(ALIGN_PARENT_BOTTOM)
        //得到底部轨道的宽度
        val bottomTrackWidth = mBottomTrackParams!!.width
        //得到Tab的宽度
        mTabWidth = if (mIndicatorContainer != null) {
            // Tab width is the first child's declared layout width, which is negative for
            // WRAP_CONTENT or MATCH_PARENT.
            val tabView = mIndicatorContainer!!.getChildAt(0)
            val layoutParams = tabView?.layoutParams
            layoutParams?.width ?: 0
        } else {
            0
        }
        if (bottomTrackWidth == LayoutParams.MATCH_PARENT) {
            mInitLeftMargin = 0
        } else {
            // Centres the track under the first tab: a 30px track under a 50px tab gets (50 - 30)
            // / 2 = 10px; otherwise mInitLeftMargin keeps its previous value.
            if (bottomTrackWidth < mTabWidth) {
                mInitLeftMargin = (mTabWidth - bottomTrackWidth) / 2
            }
        }
        mBottomTrackParams?.leftMargin = mInitLeftMargin
    }

    private fun setBottomTrackLeftMargin(bottomTrackLeftMargin: Int) {
        mBottomTrackParams?.leftMargin = bottomTrackLeftMargin
        mBottomTrackView?.layoutParams = mBottomTrackParams
    }

    /**
     * Only this single-argument overload routes children into the inner row; other addView
     * overloads go straight to RelativeLayout.
     */
    override fun addView(child: View?) {
        if (mIndicatorContainer == null) {
            mIndicatorContainer = LinearLayout(mContext)
            val indicatorContainerLp =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            super.addView(mIndicatorContainer, indicatorContainerLp)
        }
        mIndicatorContainer?.addView(child)
        if (mBottomTrackView == null && isAddBottomTrackView) {
            addBottomTrackView()
        }
    }

    /**
     * 跟随底部轨道的滚动而滚动
     */
    fun bottomTrackScrollTo(position: Int, offset: Float, itemWith: Int) {
        if (mBottomTrackView == null){
            return
        }
        // Margin is the item width times the fractional page plus a fixed 5dp: with itemWith 100,
        // position 2 and offset 0.5 it is 250px plus 5dp.
        mBottomTrackParams?.leftMargin = (itemWith * position + itemWith * offset).toInt() + SizeUtils.dp2px(5F)
        // Reassigning the params requests a new layout so the margin change is drawn.
        mBottomTrackView?.layoutParams = mBottomTrackParams
        Log.e("bottomTrackScrollTo", "bottomTrackScrollTo -->  position == $position  itemWith==$itemWith  offset==$offset")
    }

    fun getIndicatorAt(index: Int): View? {
        return if (mIndicatorContainer == null) null else mIndicatorContainer!!.getChildAt(index)
    }

    /**
     * Null until the first child is added.
     */
    val indicatorCount: Int?
        get() = mIndicatorContainer?.childCount

}

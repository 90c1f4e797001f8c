/*
 * Horizontally scrolling strip of indicators tied to a ViewPager, which it follows as that pager's
 * page-change listener. setAdapter(adapter, viewPager) fills the IndicatorContainer from the
 * adapter, gives each indicator a click handler and registers the listener; onLayout then sizes
 * every indicator to one shared item width. While the pager scrolls, onPageScrolled moves the
 * container's track and the scroll position and reports a fade value with a target page to the
 * listener set by addScrolledAlphaListener. A click that jumps more than one page is tracked
 * through mSelectCurrentPosition and mSelectDestinationPosition so the fade spans the whole jump.
 * The view starts GONE.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.heytap.store.platform.tools.SizeUtils

import kotlin.math.abs
import kotlin.math.max

/**
 * 滚动指示器，支持按位滑动
 */

class TrackIndicatorView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr), OnPageChangeListener {

    /**
     * Holds the indicator views and the bottom track; added in init at 40dp square.
     */
    private val mIndicatorContainer : IndicatorContainer

    private var mViewPager : ViewPager? = null

    /** 适配器  */
    private var mAdapter: IndicatorBaseAdapter<View>? = null

    /** 当前指示器的位置  */
    private var mCurrentPosition = 0

    /**
     * Shared indicator width in pixels, recomputed by onLayout when bounds change; all scroll and
     * track math multiplies by it.
     */
    private var mItemWidth = 0

    /**  Indicator显示的数目  */
    private var mTabVisibleNumb = 0

    /**
     * Page the strip treats as selected; set by onPageScrolled, setSelectPosition and at the end
     * of a multi-page jump.
     */
    private var mSelectPosition = 0

    /**
     * Start and end pages of a click jump; both are 0 outside a jump, so their gap is 0 and normal
     * scrolling applies.
     */
    private var mSelectCurrentPosition = 0

    private var mSelectDestinationPosition = 0

    init {
        mIndicatorContainer = IndicatorContainer(context)
        val lp = FrameLayout.LayoutParams(SizeUtils.dp2px(40F), SizeUtils.dp2px(40F))
        addView(mIndicatorContainer, lp)
        visibility = View.GONE
    }

    private var setScrolledAlphaListener: ((Float, Int, Int) -> Unit)? = null

    /**
     * 获取指示器的宽度
     */
    private val itemWidth: Int
        get() {
            val selfWidth = width
            // With mTabVisibleNumb set, width is split evenly; otherwise, if all measured
            // indicators fit, e.g. three 80px tabs in 300px, each gets 300 / 3 = 100, and if they
            // overflow the widest measured tab is used.
            if (mTabVisibleNumb != 0) {
                return selfWidth / mTabVisibleNumb
            }
            val tabNumb = if (mAdapter == null) 0 else mAdapter!!.getCount()
            var maxItemWidth = 0
            var sumItemWidth = 0
            for (i in 0 until tabNumb) {
                val tabView = mIndicatorContainer.getIndicatorAt(i)
                val tabWidth = tabView?.measuredWidth ?: 0
                maxItemWidth = max(maxItemWidth, tabWidth)
                sumItemWidth += tabWidth
            }
            return if (sumItemWidth < selfWidth && tabNumb != 0) {
                //如果指示器宽度和小于控件宽度
                selfWidth / tabNumb
            } else maxItemWidth
            //如果指示器宽度和大于控件宽度，则直接返回指示器最大的宽度
        }

    private fun highLightIndicator(position: Int) {
        val indicatorView = mIndicatorContainer.getIndicatorAt(position)
        if (indicatorView != null){
            mAdapter?.highLightIndicator(indicatorView)
        }
    }

    /**
     * 更新底部游标的左边距
     */
    private fun indicatorScrollTo(position: Int, positionOffset: Float) {
        // Centres the fractional position: with mItemWidth 100, width 300, position 2 and offset
        // 0.5, the margin is 250, padding 100, so scrollX becomes 150.
        val bottomTrackLeftMargin: Int = ((position + positionOffset) * mItemWidth).toInt()
        val selfWidth = width
        //在整个指示器的一半padding值
        val padding = (selfWidth - mItemWidth) / 2
        val startScrollX = bottomTrackLeftMargin - padding
        mIndicatorContainer.bottomTrackScrollTo(position, positionOffset, mItemWidth)
        scrollTo(startScrollX, 0)
    }

    private fun indicatorSmoothScrollTo(position: Int) {
        val selfWidth = width//控件的宽度
        val transmitValue = (selfWidth - mItemWidth) / 2
        // Same centring for a whole page: page 4 with item width 100 and view width 300 scrolls
        // smoothly to 300.
        smoothScrollTo(position * mItemWidth - transmitValue, 0)
    }

    private fun setAdapter(adapter: IndicatorBaseAdapter<View>?) {
        // Each indicator is added and given its click handler, then the one at mCurrentPosition is
        // highlighted.
        if (adapter == null) {
            throw NullPointerException("Adapter cannot be null!")
        }
        mAdapter = adapter
        val count = mAdapter!!.getCount()
        for (i in 0 until count) {
            if (mAdapter != null){
                val indicatorView = mAdapter!!.getView(i, mIndicatorContainer)
                if (indicatorView != null){
                    mIndicatorContainer.addView(indicatorView)
                    // 指示器的点击事件
                    switchIndicatorClick(indicatorView, i)
                }
            }
        }
        if (mAdapter != null){
            highLightIndicator(mCurrentPosition)
        }
    }

    /**
     * 当窗口变化时调用
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only on a bounds change: the width is recomputed and written into each indicator's
        // params, then the track and scroll move to mSelectPosition.
        if (changed) {
            mItemWidth = itemWidth
            //重新给每个Indicator设置宽度
            val count = if (mAdapter == null) 0 else mAdapter!!.getCount()
            for (i in 0 until count) {
                val child = mIndicatorContainer.getIndicatorAt(i)
                val childParams = child?.layoutParams
                childParams?.width = mItemWidth
            }
            mIndicatorContainer.bottomTrackScrollTo(mSelectPosition, 0F, itemWidth)
            //平滑滚动到当前位置
            indicatorSmoothScrollTo(mSelectPosition)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // A gap above 1 means a click jump is running; while the pager sits on the start page with
        // no offset the start page reports full fade, and reaching the destination with no offset
        // reports it, adopts it and resets both ends to 0.
        if (abs(mSelectDestinationPosition.minus(mSelectCurrentPosition)) > 1) {
            if (mSelectCurrentPosition == position && positionOffset <= 0) {
                setScrolledAlpha(1F, mSelectCurrentPosition)
            } else if (mSelectDestinationPosition == position && positionOffset <= 0) {
                setScrolledAlpha(1F, mSelectDestinationPosition)
                mSelectPosition = position
                mSelectDestinationPosition = 0
                mSelectCurrentPosition = 0
            } else {
                // Progress is measured over the whole jump: from page 1 to 5, page 3 with offset
                // 0.5 gives (2 + 0.5) / 4 = 0.625, reported against the destination; values
                // between 0 and 0.5 report against the start page.
                val selectEndPosition = abs(mSelectDestinationPosition.minus(mSelectCurrentPosition))
                val backPosition = abs(position.minus(mSelectCurrentPosition))
                if (selectEndPosition != 0) {
                    val alpha = ((backPosition + positionOffset) / selectEndPosition).toFloat()
                    if (alpha < 0.5 && alpha > 0) {
                        setScrolledAlpha(alpha, mSelectCurrentPosition)
                    } else if (alpha >= 0.5) {
                        setScrolledAlpha(alpha, mSelectDestinationPosition)
                    }
                }
            }
        } else {
            // positionOffset是从0-1的就是index=1：1~2之间的临界值
            setScrolledAlpha(positionOffset, if (positionOffset >= 0.5) position + 1 else position)
            // Outside a jump the fade target switches to position + 1 once offset reaches 0.5, and
            // the selected page follows the pager.
            mSelectPosition = position
        }
        // Track and scroll follow the pager on every callback, jump or not.
        indicatorScrollTo(position, positionOffset)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The old indicator returns to normal before the new page is highlighted.
        val indicatorView = mIndicatorContainer.getIndicatorAt(mCurrentPosition)
        if (indicatorView != null){
            mAdapter?.restoreIndicator(indicatorView)
        }
        mCurrentPosition = position
        highLightIndicator(mCurrentPosition)
    }

    fun setSelectPosition(selectPosition: Int){
        // Sets the page onLayout centres on and the next click jump starts from.
        mSelectPosition = selectPosition
    }

    /**
     * 设置适配器和 ViewPager，同时实现绑定
     */
    fun setAdapter(adapter: IndicatorBaseAdapter<View>?, viewPager: ViewPager?) {
        setAdapter(adapter)
        mViewPager = viewPager
        mViewPager?.addOnPageChangeListener(this)
    }

    private fun setHighLightIndicator(indicatorPosition: Int, offset: Float) {

        val indicatorView = mIndicatorContainer.getIndicatorAt(mCurrentPosition)
        if (indicatorView != null)
            mAdapter?.restoreIndicator(indicatorView)
        // Rounds to the nearer page: offset above 0.5 highlights indicatorPosition + 1.
        mCurrentPosition = if (offset - 0.5f > 0) {
            indicatorPosition + 1
        } else {
            indicatorPosition
        }
        highLightIndicator(mCurrentPosition)
    }

    private fun setScrolledAlpha(float:Float,selectDestinationPosition:Int){
        // Maps progress to a fade that is 1 at both ends and 0 midway: 0.25 becomes |0.25 - 0.5| *
        // 2 = 0.5; the third listener argument is always 0.
        val alpha: Float = abs(float.minus(0.5F)) * 2
        setScrolledAlphaListener?.let {
            it.invoke(alpha, selectDestinationPosition,0)
            Log.e("TrackIndicatorView","alpha==$alpha  float==$float\"  position==${selectDestinationPosition}    selectDestinationPosition==$selectDestinationPosition")
        }
    }

    /**
     * 指示器添加点击事件
     */
    private fun switchIndicatorClick(indicatorView: View, position: Int) {
        indicatorView.setOnClickListener {
            if (mViewPager != null){
                // The jump's ends are recorded before the pager page changes, because the scroll
                // callbacks that follow read them; without a pager only the strip scrolls.
                mSelectDestinationPosition = position
                mSelectCurrentPosition = mSelectPosition
                mViewPager?.currentItem = position
            }
            indicatorSmoothScrollTo(position)
        }
    }

    fun addScrolledAlphaListener(listener: ((Float, Int, Int) -> Unit)?) {
        // Replaces any earlier listener; null stops fade reports.
        setScrolledAlphaListener = listener
    }

    fun indicatorSmoothPosition(position: Int) {
        indicatorSmoothScrollTo(position)
    }
}

/*
 * Fades in and narrows the margins of a divider view as the scene home list scrolls, driven by the
 * window Y of the list's first visible child. Each scroll callback, or an explicit
 * notifyScrolledChange, finds that child, reads its Y, and compares it with thresholds that
 * updateDividerChildY derives from the resting Y passed in. Alpha runs from 0 to 1 while the child
 * rises by the alpha offset. The side margins shrink from the common margin to 0 over a second
 * window that begins a further resource offset above the resting Y. The constructor computes the
 * thresholds once, so later calls only need the new resting Y.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.platform.R

import kotlin.math.abs

class SceneHomeRecyclerViewOnScrollListener constructor(
    context: Context,
    height: Int,
    divider: View,
    recyclerView: RecyclerView
) : RecyclerView.OnScrollListener() {
    private val TAG: String = "SceneHomeRecyclerViewOnScrollListener"
    private var mRecyclerView: View?

    private var mChild: View? = null
    private var mLocationY = 0
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the Y coordinate.
     */
    private val mLocation = IntArray(2)

    // 左右间距
    private var mMarginLeftRight = 0

    // 底部线，透明度变化偏移值
    private var mDividerAlphaChangeOffset = 0

    // 底部线，透明度变化y坐标
    private var mDividerAlphaChangeEndY = 0

    // 底部线，宽度变化偏移值
    private var mDividerWidthChangeOffset = 0

    // 底部线，宽度变化的y坐标开始y坐标
    private var mDividerWidthChangeInitY = 0

    // 底部线，宽度变化的y坐标结束y坐标
    private var mDividerWidthChangeEndY = 0


    // 底部线
    private var mDivider: View?

    private var mListFirstChildInitY = 0

    // 底部线，变色和线宽变化的偏移值
    private var mNewOffset = 0
    /**
     * Offset within the current window: alpha offset first, then reused for the width offset.
     */
    private var mCurrentOffset = 0

    // 底部线的rang
    private var mDividerAlphaRange = 0f

    // 底部线的宽度变化rang
    private var mDividerWidthRange = 0f

    private var mDividerParams: NearAppBarLayout.LayoutParams?

    init {
        mDivider = divider
        mRecyclerView = recyclerView
        mMarginLeftRight = context.resources.getDimensionPixelOffset(R.dimen.common_margin)
        mDividerAlphaChangeOffset =
            context.resources.getDimensionPixelOffset(R.dimen.nx_line_alpha_range_change_offset)
        mDividerWidthChangeOffset =
            context.resources.getDimensionPixelOffset(R.dimen.nx_divider_width_change_offset)
        // The divider's params must be NearAppBarLayout.LayoutParams or null, otherwise this cast
        // throws.
        mDividerParams = mDivider?.layoutParams as NearAppBarLayout.LayoutParams?
        updateDividerChildY(context, height)
    }

    private fun onListScroll() {

        // Keeps the first visible child; if none is visible, the child found on an earlier pass is
        // measured again.
        if (mRecyclerView is ViewGroup) {
            val viewGroup = mRecyclerView as ViewGroup
            if (viewGroup.childCount > 0) {
                for (i in 0 until viewGroup.childCount) {
                    if (viewGroup.getChildAt(i).visibility == View.VISIBLE) {
                        mChild = viewGroup.getChildAt(i)
                        break
                    }
                }
            }
        }
        mChild?.getLocationInWindow(mLocation)
        mLocationY = mLocation[1]

        // Example: resting Y 500 and alpha offset 100 give an end Y of 400; a child at 450 yields
        // offset 50, at 380 the full 100, at 520 it yields 0.
        mCurrentOffset = if (mLocationY < mDividerAlphaChangeEndY) {
            // 偏移大于底部线透明改变距离，不再改变底部线透明度
            mDividerAlphaChangeOffset
        } else if (mLocationY > mListFirstChildInitY) {
            // 底部线不可见, 透明度设为0
            0
        } else {
            // 按列表首项上移的距离计算偏移值
            mListFirstChildInitY - mLocationY
        }
        //new offset
        mNewOffset = mCurrentOffset


        // 设置底部线透明度变化
        LogUtil.d(
            TAG,
            "onListScroll mLocationY:" + mLocationY + "  mDividerAlphaChangeEndY:" + mDividerAlphaChangeEndY
        )
        // At exactly the end Y this falls to the else branch, so the line is fully opaque;
        // continuing the example, Y 450 gives alpha 50/100 = 0.5.
        if (mLocationY > mDividerAlphaChangeEndY) {
            // 在变化范围内，按偏移比例设置底部线透明度
            mDividerAlphaRange = abs(mCurrentOffset) / mDividerAlphaChangeOffset.toFloat()
            mDivider?.apply {
                alpha = mDividerAlphaRange
            }
        } else {
            // 底部线完全可见
            mDivider?.apply {
                alpha = 1f
            }
        }

        // 设置底部线宽度变化
        mCurrentOffset = if (mLocationY < mDividerWidthChangeEndY) {
            // 偏移大于宽度变化范围，线宽不在变化
            mDividerWidthChangeOffset
        } else if (mLocationY > mDividerWidthChangeInitY) {
            // 未到宽度变化起点，偏移为0
            0
        } else {
            // 按距宽度变化起点的距离计算偏移值
            mDividerWidthChangeInitY - mLocationY
        }
        //new offset
        mNewOffset = mCurrentOffset
        // Example: width start Y 460 and width offset 40 put the end at 420; a child at 440 gives
        // offset 20, range 0.5, so a 32 px margin becomes 16 px on each side.
        mDividerWidthRange = abs(mCurrentOffset) / mDividerWidthChangeOffset.toFloat()
        mDividerParams?.apply {
            setMargins(
                (mMarginLeftRight * (1 - mDividerWidthRange)).toInt(),
                topMargin,
                (mMarginLeftRight * (1 - mDividerWidthRange)).toInt(),
                bottomMargin
            )
        }
        // Reassigning the params makes the view take up the new margins; changing them in place
        // alone does not request a layout.
        mDivider?.apply {
            layoutParams = mDividerParams
        }
    }

    fun notifyScrolledChange() {
        onListScroll()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        onListScroll()
    }

    /**
     * Recomputes every threshold from the resting Y of the first child and reapplies the divider
     * state at once.
     */
    fun updateDividerChildY(context: Context, height: Int) {
        // Runs only when the value changes; because the field starts at 0, a height of 0 computes
        // nothing and applies no initial state.
        if (mListFirstChildInitY != height) {
            mListFirstChildInitY = height
            // 线透明度变化y坐标
            mDividerAlphaChangeEndY = height - mDividerAlphaChangeOffset
            // 卡片起始y坐标
            mDividerWidthChangeInitY = (height
                    - context.resources.getDimensionPixelOffset(R.dimen.nx_divider_width_start_count_offset))
            // The width window ends one width offset above its start, so the margins reach 0 only
            // after that much extra travel.
            mDividerWidthChangeEndY = mDividerWidthChangeInitY - mDividerWidthChangeOffset
            onListScroll()
        }
    }
}

/*
 * Computes pixel heights and offsets for the home screen's top area: the banner background, the
 * top bar (status bar, toolbar and optional tab strip) and the parallax banner. Most sizes scale
 * with screen width, so proportions stay the same across devices. getParallaxBannerHeightPx adds
 * up getHomeFirstItemOffset, getTopBarBgHeightPx and getParallaxBannerContentHeight, and the first
 * two of these change with isTabVisible. Functions that take a nullable Context return 0 when it
 * is null. getScrollY reads a RecyclerView's vertical scroll position.
 */
package com.heytap.store.homemodule.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import com.heytap.store.sdk.R

/**
 * Divides screen width by the width/height ratio fraction and truncates; for example, a 1080 px
 * width with a ratio of 2.0 gives 540.
 */
fun getHomeBannerBgHeightPx(ctx: Context?): Int {
    return if (ctx == null)
        0
    else
        (DisplayUtil.getScreenWidth(ctx) /
                ctx.resources.getFraction(
                    R.fraction.pf_home_banner_bg_width_height_ratio, 1, 1
                )
                ).toInt()
}

fun getTopBarBgHeightPx(ctx: Context?, isTabVisible: Boolean): Int {
    return if (ctx == null) {
        0
    } else {
        // The if-expression is the last operand, so the tab strip height is added only when
        // isTabVisible is true.
        getStatusBarHeight() + getToolbarHeightPx(ctx) + if (isTabVisible) {
            getTopTabLayoutHeightPx(ctx)
        } else {
            0
        }
    }
}

fun getToolbarHeightPx(ctx: Context?): Int {
    var height: Int? = null
    // A StoreBaseActivity's toolbar height is used first; with any other Context, or a null
    // toolbar, the default dimen is used, and a null ctx gives 0.
    if (ctx is StoreBaseActivity) {
        height = ctx.getToolbar()?.height
    }

    return height
        ?: ctx?.resources?.getDimensionPixelSize(R.dimen.pf_home_toolbar_default_height) ?: 0
}

private fun getStatusBarHeight(): Int {
    Resources.getSystem().run {
        // Reads the platform's status_bar_height through system Resources, so no Context is
        // needed.
        val resourceId = getIdentifier("status_bar_height", "dimen", "android")
        return getDimensionPixelSize(resourceId)
    }
}

//获取banner头图内容部分高度
fun getParallaxBannerContentHeight(context: Context): Int {
    //Ui保持头图及banner内容（圆内蓝色高度）占比不变
    return (DisplayUtil.getScreenWidth(context) * 0.3055F).toInt()
}

//获取banner头图高度
fun getParallaxBannerHeightPx(ctx: Context?, isTabVisible: Boolean): Int {
    return if (ctx == null) {
        0
    } else {
        getHomeFirstItemOffset(ctx, isTabVisible) +//首屏刚好显示顶部栏后，距离顶部高度
                getTopBarBgHeightPx(ctx, isTabVisible) +//顶部栏高度
                getParallaxBannerContentHeight(ctx)//banner内容（圆）高度
    }
}

fun getTopTabLayoutHeightPx(ctx: Context?): Int {
    // Only an Activity context yields the tab height; other Context types get 0.
    return (ctx as? Activity)?.resources?.getDimensionPixelSize(R.dimen.pf_home_top_tab_layout_height)
        ?: 0

}

//获取首屏刚好显示顶部栏后，距离顶部高度
fun getHomeFirstItemOffset(ctx: Context?, isTabVisible: Boolean): Int {
    return if (ctx == null) {
        0
    } else {
        // For example, a 1080 px width gives 239; when the tab is hidden, the tab height is
        // subtracted so everything below moves up by that amount.
        val offset = (DisplayUtil.getScreenWidth(ctx) * 0.2222F).toInt()
        if (!isTabVisible) offset - getTopTabLayoutHeightPx(ctx) else offset
    }
}

/**
 * 通过Recyclerview 来计算滚动距离
 *
 * @param additionalOffset 偏移量，使用 [AccuracyOffsetYLinearLayoutManager] 时从滚动距离中减去
 */
@JvmOverloads
fun getScrollY(rv: RecyclerView?, additionalOffset: Int = 0): Int {
    // Returns 0 when rv or its layout manager is null.
    rv?.layoutManager ?: return 0
    // AccuracyOffsetYLinearLayoutManager's own offset is reduced by additionalOffset; any other
    // layout manager uses computeVerticalScrollOffset and ignores additionalOffset.
    return if (rv.layoutManager is AccuracyOffsetYLinearLayoutManager) {
        (rv.layoutManager as AccuracyOffsetYLinearLayoutManager).moreAccuracyScrollYOffset -
                additionalOffset
    } else rv.computeVerticalScrollOffset()
}

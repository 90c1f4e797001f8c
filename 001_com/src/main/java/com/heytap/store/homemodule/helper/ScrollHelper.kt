/*
 * Drives the home page top bar and tab strip from child-page scrolling. onChildScrollVertically
 * fades the top bar background and the tab layout by scroll offset. It also switches the tabs
 * between default and theme colors when the offset crosses a dimension threshold, taking theme
 * colors from the string pair stored by changeRootTabColorArray. Every color change goes through
 * updateTabElementsColorImpl. A scroll record keeps the last fragment and offset, and
 * onTransYProgressChanged separately shifts both views vertically.
 */
package com.heytap.store.homemodule.helper

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding
import com.heytap.store.homemodule.HomeWebFragment
import com.heytap.store.homemodule.adapter.HomeRootPagerAdapter
import com.heytap.store.homemodule.utils.isDarkMode
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.view.HomeCustomTabView
import com.heytap.store.sdk.R
import kotlin.ranges.coerceAtMost

/**
 * 主页滑动辅助类
 */
class ScrollHelper(private val binding: PfHomeRootFragmentLayoutBinding) {
    /**
     * Starts at 0, so a first call with progress 0 moves nothing.
     */
    private var tabTransYProgress = 0f // Tab TransY 进度, 用于实时记录, 相同进度时不重复位移
    /**
     * Either null or exactly two color strings (normal, selected), as enforced by
     * changeRootTabColorArray.
     */
    private var tabColors: Array<String>? = null // Tab 颜色数组
    private val scrollRecord = ChildScrollRecord() // 当前操作的 Fragment 及滚动偏移量

    /** 顶栏上元素状态改变的阈值 */
    private val appBarElementChangeThreshold: Float by lazy {
        binding.root.resources.getDimension(R.dimen.pf_home_appbar_element_change_threshold)
    }

    /** 顶栏透明效果阈值 */
    private val appBarTransparentChangeThresholds: Float by lazy {
        // For example, an element threshold of 100px gives a fade distance of 150px.
        appBarElementChangeThreshold * 1.5F
    }

    /**
     * Tab 的默认颜色数组
     */
    private fun getNormalStyleTabColors(): IntArray {
        return intArrayOf(
            when (binding.root.isDarkMode) {
                true -> Color.WHITE
                else -> Color.BLACK
            },
            binding.root.context.resources.getColor(R.color.theme_color)
        )
    }

    /**
     * 主题模式时，Tab 的颜色数组
     */
    private fun getThemeStyleTabColors(): IntArray {
        // Any pair that does not have exactly two entries falls back to the default colors.
        if (tabColors == null || (tabColors?.size != 2)) {
            return getNormalStyleTabColors()
        }
        // Each string is parsed with the second argument passed as its default color.
        return intArrayOf(
            ThemeUtils.parseColorSafely(
                tabColors!![0],
                if (binding.root.isDarkMode) Color.BLACK else Color.WHITE
            ),
            ThemeUtils.parseColorSafely(
                tabColors!![1], binding.root.context.resources.getColor(R.color.theme_color)
            )
        )
    }

    /** 更新自定义文本 Tab 的文本颜色 */
    private fun updateCustomTabTextColor(normalColor: Int, selectedColor: Int) {
        val count = binding.rootTabLayout.tabCount
        for (i in 0 until count) {
            val tab = binding.rootTabLayout.getTabAt(i)
            // Tabs whose custom view is not a HomeCustomTabView are skipped.
            val tabView = tab?.customView as? HomeCustomTabView
            tabView?.let {
                it.setTextViewColor(normalColor, selectedColor)
            }
        }
    }

    /** 更新 Tab 各元素颜色的具体实现 */
    private fun updateTabElementsColorImpl(normalColor: Int, selectedColor: Int) {
        // 1. 更新文本颜色
        updateCustomTabTextColor(normalColor, selectedColor)

        // 2. 更新下划线颜色
        binding.rootTabLayout.setSelectedTabIndicatorColor(selectedColor)

        // 3. 刷布局
        if (binding.rootTabLayout.childCount > 0) {
            // Child 0 is the strip that draws the indicator; invalidating it makes the new
            // indicator color show.
            val tabStrip = binding.rootTabLayout.getChildAt(0)
            tabStrip.invalidate()
        }
    }

    /**
     * Reapplies colors from the stored pair and is needed after changeRootTabColorArray, which
     * only stores the pair. Element 0 is the normal text color, and element 1 is the selected text
     * and indicator color.
     */
    fun autoUpdateTabElementsColor() {
        val colorArray = if (tabColors == null || (tabColors?.size != 2)) {
            getNormalStyleTabColors()
        } else {
            getThemeStyleTabColors()
        }
        updateTabElementsColorImpl(colorArray[0], colorArray[1])
    }

    /** 更新主页 Tab 模式下 Tab 颜色数组 */
    fun changeRootTabColorArray(colors: Array<String>) {
        // Input of the wrong size clears the pair, so later theme lookups return the default
        // colors.
        val array = if (colors.size != 2) null else colors
        tabColors = array
    }

    /**
     * 子 Fragment 列表滑动回调方法
     * @param fragment 发生滚动的 Fragment
     * @param scrollY 滚动距离
     * @param forceRefresh 是否强制刷新样式
     *
     * @return 是否已根据 Fragment 更新顶栏和 Tab 样式
     */
    fun onChildScrollVertically(fragment: Fragment, scrollY: Int, forceRefresh: Boolean): Boolean {
        // Each early return leaves the scroll record unchanged and reports false, so events from
        // pages other than the selected tab change nothing.
        val homePageAdapter =
            binding.rootViewPager.adapter as? HomeRootPagerAdapter ?: return false
        val currentFragment =
            homePageAdapter.getFragmentAt(binding.rootTabLayout.selectedTabPosition)
                ?: return false
        if (fragment !== currentFragment) {
            return false
        }

        // 1. 顶栏和 Tab 的背景“渐显”效果
        binding.rootTopbarBg.alpha = if (fragment is HomeWebFragment) {
            1F // Web 样式背景始终是不透明
        } else {
            // With a 150px fade distance, scrollY -75 gives alpha 0.5, and any scrollY from -150
            // down gives 1.
            1F.coerceAtMost(-scrollY / appBarTransparentChangeThresholds)
        }
        binding.rootTabLayout.alpha = if (fragment is HomeWebFragment) {
            1F
        } else { // Tab 滑动过程中由不透明→透明，反之亦然
            // Negative scrollY makes this at least 1, so the tab stays opaque; scrollY 75 with a
            // 150px distance gives 0.5.
            1F.coerceAtMost(1F - scrollY / appBarTransparentChangeThresholds)
        }

        // 2. 将顶栏元素根据滑动距离和阈值显示主题样式或默认样式
        val colorArray: IntArray?
        val lastScrollY = scrollRecord.lastScrollY

        colorArray = when {
            // For the same fragment, only a forced refresh or a crossing of -threshold yields
            // colors; otherwise null skips repainting on every scroll event.
            scrollRecord.isLastRecordedFragment(fragment) -> {
                // 如果 Fragment 实例没有更新
                when {
                    forceRefresh -> {
                        // 要根据滚动偏移量强制矫正样式
                        when (scrollY < -appBarElementChangeThreshold) {
                            true -> getNormalStyleTabColors()
                            else -> getThemeStyleTabColors()
                        }
                    }
                    // With threshold 100, going from -80 to -120 switches to the default colors,
                    // and going from -120 to -80 switches back to the theme colors.
                    lastScrollY >= -appBarElementChangeThreshold &&
                        scrollY < -appBarElementChangeThreshold -> {
                        // 从阈值内滑出阈值，显示默认样式
                        getNormalStyleTabColors()
                    }
                    lastScrollY <= -appBarElementChangeThreshold &&
                        scrollY > -appBarElementChangeThreshold -> {
                        // 从阈值外滑回阈值内，显示主题样式
                        getThemeStyleTabColors()
                    }
                    else -> null
                }
            }
            // A newly recorded fragment always gets colors from its current offset; an offset
            // exactly at -threshold picks the default colors here.
            scrollY <= -appBarElementChangeThreshold -> {
                // 超出阈值，显示默认样式
                getNormalStyleTabColors()
            }
            else -> {
                // 阈值内，显示主题色
                getThemeStyleTabColors()
            }
        }

        if (colorArray != null && colorArray.size == 2) {
            updateTabElementsColorImpl(colorArray[0], colorArray[1])
        }

        // 3. 更新当前操作的 Fragment 及偏移量
        scrollRecord.update(fragment, scrollY)
        // Tells the caller that the bar and tabs were updated for this fragment.
        return true
    }

    /**
     * 设置 Tab 的实时位移进度
     */
    fun onTransYProgressChanged(progress: Float) {
        // Exact float comparison; skips the work when the same progress repeats.
        if (progress == tabTransYProgress) {
            return
        }

        // 1. 记录 Tab TransY 进度
        tabTransYProgress = progress

        // 2. TransY 进度会映射到顶栏 Tab 和顶栏之上
        binding.rootTabLayout.translationY = binding.rootTabLayout.height * progress
        binding.rootTopbarBg.translationY = binding.rootTabLayout.height * progress
    }

}

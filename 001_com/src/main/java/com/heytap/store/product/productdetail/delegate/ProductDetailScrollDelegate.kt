/*
 * Keeps the product detail page's toolbar, tabs and back-to-top button in step with scrolling. App
 * bar offset changes become a 0–1 ratio that fades the toolbar, tab layout and search boxes. Past
 * 0.75 the ratio pauses gallery video, and below 0.5 it lets the gallery set the status bar tint.
 * RecyclerView scrolls update the back-to-top button and choose the selected tab from the
 * adapter's section positions. Tab clicks and the back-to-top button move the list the other way
 * through scrollToTab. init must run first, because it sets the toolbar height, attaches the
 * listeners and wires the tab clicks.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.heytap.store.util.statistics.exposure.ExposureUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.delegate.sdk.getSdkManager
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.widget.recyclerview.NestedParentRecyclerView
import com.heytap.store.sdk.R
import java.math.BigDecimal
import kotlin.math.abs

const val PRODUCT_DETAIL_SCROLL_DISTANCE = 150F


/**
 * The lazy views below read binding on first access, so none of them can be touched before binding
 * exists.
 */
@Suppress("UNCHECKED_CAST")
class ProductDetailScrollDelegate : ProductDetailBaseDelegate() {

    private val detailRv: NestedParentRecyclerView by lazy { binding.pfProductProductDetailView }
    private val toolBar: ConstraintLayout by lazy { binding.pfProductProductToolbarView.pfProductProductDetailToolbarLayout }
    private val tabLayout: TabLayout by lazy { binding.pfProductProductToolbarView.pfProductProductDetailProductTabLayout }
    private val backToTopButton: ImageView by lazy { binding.pfProductIvGoToTop }
    /**
     * The status bar height is read once through the closure object and then cached.
     */
    private val statusBarHeight: Int by lazy(ProductDetailScrollDelegateStatusBarHeightClosure2)
    /**
     * initView sets this to two thirds of the full screen height, so a 2400px screen gives 1600.
     * It stays 0 until then.
     */
    private var gotoTopHeight = 0

    /**
     * Defaults to 100dp. In the SDK environment it starts at 50dp until showSearch turns true, and
     * initToolbarLayoutParams compares it with 50dp to hide the search boxes.
     */
    private var toolBarHeight = SizeUtils.dp2px(100)
    /**
     * This one-shot flag makes the share-text shrink run at most once for each delegate.
     */
    private var hasHideShareText = false

    /**
     * The offset listener calls this on every callback whose ratio is above 0.75, so the manager
     * can see repeated calls while the app bar stays collapsed.
     */
    private var pauseGalleryVideo: () -> Unit = { manager.pauseGalleryVideo() }

    private var updateStatusBarTintByGallery: () -> Unit = { manager.updateStatusBarTintByGallery() }


    /**
     * Any non-zero offset starts the share-text shrink, which guards itself against running twice.
     */
    private val appbarOffsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (abs(verticalOffset) != 0) {
            startShareTextHideAnimator()
        }
        // The ratio is |offset| divided by 150dp, rounded half up to two decimals. At density 3,
        // space is 450px: an offset of -225 gives 0.50, and -600 gives 1.33, which is then capped
        // to 1.
        val space = SizeUtils.dp2px(150f)
        var ratio: Float =
            BigDecimal(abs(verticalOffset)).divide(BigDecimal(space), 2, BigDecimal.ROUND_HALF_UP)
                .toFloat()
        if (ratio > 1f) ratio = 1f
        if (ratio > 0.75f) {
            pauseGalleryVideo()
        }
        // updateToolBarAlpha returns early when the alpha is unchanged, so the two-decimal
        // rounding limits how often the toolbar is redrawn.
        updateToolBarAlpha(ratio)
        // This runs after updateToolBarAlpha has set the status bar text colour, so below 0.5 the
        // gallery's tint wins.
        if (ratio < 0.5f) {
            updateStatusBarTintByGallery()
        }
    }

    /**
     * Reuses the shared locations array on each call and returns the screen Y of the view's top
     * edge.
     */
    private fun getLocationY(view: View): Int {
        view.getLocationOnScreen(locations)
        return locations[1]
    }

    /**
     * Computed on every read, so it follows later changes to toolBarHeight.
     */
    private val topBarHeight: Int
        get() = statusBarHeight + toolBarHeight

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        // On every scroll step it updates the back-to-top button, then the selected tab, then
        // notifies the adapter.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateBackToTopButton()
            updateTabPosition(dy > 0)
            adapter.notifyScroll()
        }
    }

    /**
     * Hides the button at once. Section 0 normally sits at position 0, so scrollToTab also expands
     * the app bar.
     */
    private fun backToTop() {
        backToTopButton.visibility = View.GONE
        scrollToTab(0)
        ProductDetailDataReport.productPageClick("导航-回到顶部")
    }

    /**
     * The tag stores the tab index, and onTabClick reads it back. Only tabs that exist when init
     * runs get the listener.
     */
    private fun initTabClickListener() {
        val tabCount = tabLayout.tabCount
        for (i in 0..tabCount) {
            tabLayout.getTabAt(i)?.view?.let {
                it.tag = i
                it.setOnClickListener(onTabClick)
            }
        }
    }

    private fun initToolbarLayoutParams() {
        println("----------->3")
        binding.pfProductProductToolbarView.tvSearch.visibility = if (toolBarHeight == SizeUtils.dp2px(50f)) View.GONE else View.VISIBLE
        binding.pfProductProductToolbarView.tvQuickSearch.visibility =
            if (toolBarHeight == SizeUtils.dp2px(50f)) View.GONE else View.VISIBLE

        // The collapsing gallery toolbar cannot shrink below the status bar plus toolbar height.
        binding.pfProductProductDetailGalleryViewHolder.pfProductProductDetailToolbarLayout.minimumHeight = topBarHeight
        // viewStub is null once the stub has been inflated, and then no margin is applied.
        binding.includeLive.viewStub?.apply {
            (this.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
                topMargin = topBarHeight + SizeUtils.dp2px(10)
            }
        }
        // The top padding keeps the toolbar content below the status bar, while the background
        // still spans behind it.
        toolBar.apply {
            layoutParams.height = topBarHeight
            setPadding(0, statusBarHeight, 0, 0)
        }
    }

    private fun initView() {
        // This is registered before getSearchSwitch is called, so the switch's answer is observed.
        // When it is true, the toolbar returns to 100dp and the layout is redone.
        viewModel.showSearch.observe(fm.viewLifecycleOwner, {
            if (it == true) {
                toolBarHeight = SizeUtils.dp2px(100)
                initToolbarLayoutParams()
            }
        })
        if (AppConfig.getInstance().sdkEnv == true) {
            toolBarHeight = SizeUtils.dp2px(50)
            viewModel.getSearchSwitch()
        }
        initToolbarLayoutParams()
        // The empty listener makes the toolbar clickable, so taps on it are consumed and do not
        // reach the views beneath.
        binding.pfProductProductToolbarView.root.setOnClickListener {
        }

        // Once the first item has moved this far above the screen top, the back-to-top button
        // appears.
        gotoTopHeight = DisplayUtil.getFullScreenHeight() * 2 / 3

        binding.pfProductProductToolbarView.tvQuickSearch.apply {
            background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadii = Corners().apply {
                    radius = 18f * Resources.getSystem().displayMetrics.density
                }.render()
                shapeGradient {
                    startColor = "#FB6332".getColor()
                    endColor = "#F34141".getColor()
                }
            }
        }
        binding.pfProductProductToolbarView.tvSearch.apply {
            setRectRadius(18f * Resources.getSystem().displayMetrics.density)
            setBackgroundColor(
                context.darkColor(
                    rgba(255, 255, 255, 0.3),
                    rgba(0, 0, 0, 0.05)
                )
            )
            setDarkColor(
                rgba(255, 255, 255, 0.3),
                rgba(0, 0, 0, 0.3)
            )

            noFastClickListener {
                // Taps are ignored while the box is nearly transparent, that is while the app bar
                // is mostly expanded.
                if (alpha < 0.2f) return@noFastClickListener
                getSdkManager().goSearch(
                    context,
                    viewModel.skuId, viewModel.searchHint.value.orEmpty()
                )
            }
        }

        binding.pfProductProductToolbarView.tvQuickSearch.apply {
            // The quick search box gets the same alpha guard, but it opens search results instead
            // of the search page.
            noFastClickListener(ProductDetailScrollDelegateInitViewClosure5x1(this, this@ProductDetailScrollDelegate))
        }
        // The tab layout starts at alpha 1, so this call is never skipped and the toolbar starts
        // fully transparent.
        updateToolBarAlpha(0f)
        binding.pfProductAppBar.addOnOffsetChangedListener(appbarOffsetListener)
        detailRv.addOnScrollListener(ExposureScrollListener())
        detailRv.addOnScrollListener(onScrollListener)
        // One second after setup, exposure tracking gets its scrolled-percents condition and a
        // delayed pass over detailRv.
        detailRv.postDelayed({
            ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
            ExposureUtil.getInstance().delayExposure(detailRv)
        }, 1000L)

        backToTopButton.setOnClickListener {
            backToTop()
        }

        initTabClickListener()
    }

    private fun selectTab(position: Int) {
        val tabAt = tabLayout.getTabAt(position)
        // Selecting an already selected tab is skipped.
        if (tabAt != null && !tabAt.isSelected) {
            tabAt.select()
        }
    }

    /**
     * The adapter's getPosition keys 1 to 4 give the start of each section, and it returns -1 when
     * a section is absent. Sections are checked from the lowest one up. For example, with
     * recommend at 8 and the first visible item at 9, tab 3 is selected.
     */
    private fun updateTabPosition(scrollUp: Boolean) {
        val lm = detailRv.layoutManager as? LinearLayoutManager ?: return
        val position = lm.findFirstVisibleItemPosition()
        val componentPosition: Int = adapter.getPosition(2)
        var recommend: Int = adapter.getPosition(3)
        if (recommend == -1) {
            recommend = adapter.getPosition(4)
        }
        // Without a component section, the recommend section takes its place
        val component: Int = if (componentPosition == -1) recommend else componentPosition
        val detailTopPosition: Int = adapter.getPosition(1)
        if (recommend != -1 && position >= recommend) {
            selectTab(3)
        } else if (component != -1 && position >= component) {
            selectTab(2)
        } else if (position >= detailTopPosition) {
            selectTab(1)
        } else {
            selectTab(0)
        }
    }

    private fun startShareTextHideAnimator() {
        val shareRebateLayout = binding.pfProductProductToolbarView.pfProductProductDetailShareRebateLayout
        // Does nothing while the share layout is hidden, and sets the flag only when it actually
        // shrinks the layout.
        if (shareRebateLayout.visibility == View.GONE) return
        if (hasHideShareText) return
        hasHideShareText = true
        // The width change to the icon size is animated inside shareRebateLayout.
        TransitionManager.beginDelayedTransition(shareRebateLayout)
        val shareIcon = binding.pfProductProductToolbarView.pfProductProductDetailShareRebate
        shareIcon.apply {
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.pf_product_product_detail_share_icon_size)
            requestLayout()
        }
    }

    /**
     * Alpha scales the toolbar background, which is black in night mode and white otherwise. At
     * 0.5 the background alpha is 127.
     */
    private fun updateToolBarAlpha(alpha: Float) {
        if (tabLayout.alpha == alpha) {
            return
        }

        val nightMode = NearDarkModeUtil.isNightMode(context)

        tabLayout.alpha = alpha
        binding.pfProductProductToolbarView.tvSearch.alpha = alpha
        binding.pfProductProductToolbarView.tvQuickSearch.alpha = alpha
        binding.pfProductProductToolbarView.line.alpha = alpha

        if (nightMode) {
            toolBar.setBackgroundColor(
                Color.argb(
                    (alpha * 255).toInt(),
                    0,
                    0,
                    0
                )
            )
            // This cast requires the delegate's context to be an Activity.
            SystemUiHelper.setStatusBarTextWhite(context as Activity)
        } else {
            toolBar.setBackgroundColor(
                Color.argb(
                    (alpha * 255).toInt(),
                    255,
                    255,
                    255
                )
            )
            SystemUiHelper.setStatusBarTextBlack(context as Activity)
        }
    }

    private fun updateBackToTopButton() {
        val lm = detailRv.layoutManager as? LinearLayoutManager ?: return
        // When item 0 is not laid out, its top counts as -10000, so the button shows whenever the
        // list has children. Otherwise, a top at -1700 against a threshold of 1600 shows it.
        val first = lm.findViewByPosition(0)
        val firstTop = if (first == null) {
            -10000
        } else {
            getLocationY(first)
        }
        backToTopButton.visibility = if (-firstTop > gotoTopHeight && lm.childCount > 0) View.VISIBLE else View.GONE
    }

    override fun init() {
        initView()
    }

    override fun onDestroy() {
    }

    /**
     * Tab 4 selects tab 3, but the scroll target still uses section 4. A tab labelled "推荐" always
     * targets section 4.
     */
    fun scrollToTab(tabPosition: Int) {
        adapter.notifyScrollTop()
        val newPosition = if (tabPosition == 4) 3 else tabPosition
        selectTab(newPosition)
        var position = adapter.getPosition(tabPosition)

        tabLayout.getTabAt(tabPosition)?.also {
            if (it.text.toString() == "推荐") {
                position = adapter.getPosition(4)
            }
        }

        // Stops any fling first so it cannot carry on past the jump.
        if (RecyclerView.SCROLL_STATE_IDLE != detailRv.scrollState) {
            detailRv.stopScroll()
        }
        (detailRv.layoutManager as? LinearLayoutManager)?.apply {
            // The app bar expands only when the target is position 0, and the target item is then
            // placed at the top of the list.
            binding.pfProductAppBar.setExpanded(position == 0)
            scrollToPositionWithOffset(position, 0)
        }
    }

    private val onTabClick = View.OnClickListener {
        // A view without an Int tag falls back to tab 0, and a missing tab label falls back to the
        // default report label.
        val tag = it.tag as? Int ?: 0
        scrollToTab(tag)
        val text = tabLayout.getTabAt(tag)?.text?.toString() ?: "导航栏-商品"
        ProductDetailDataReport.productPageClick(text)
    }

    /**
     * This is a shared buffer for getLocationOnScreen, and it is overwritten by every getLocationY
     * call.
     */
    val locations = IntArray(2)
}

/*
 * Drives the store home page's top action bar. It sizes the bar under the status bar and wires the
 * back arrow. It observes LiveData from an activity-scoped OstoreSdkConfigViewModel and creates
 * the cart, menu, search, hot-word and announcement helpers when their data first arrives. A theme
 * result, and also a theme failure, triggers getOtherConfig, so the search, cart, menu and
 * announcement requests wait for the theme request to end either way. The host passes child scroll
 * events to onChildFragmentScrolled, which fades the search layout and top background and switches
 * icon and status-bar styling when a threshold is crossed. ChildScrollRecord keeps the previous
 * fragment pair and scroll offset between those calls.
 */
package com.heytap.store.splash.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.entity.AnnounceDataBean
import com.heytap.store.entity.HomeConfigDetailBean
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R
import com.heytap.store.splash.view.OStoreSdkActionBarView
import com.heytap.store.splash.viewmodel.OstoreSdkConfigViewModel
import com.heytap.store.splash.viewmodel.repo.ConfigRespository
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.ThemeUtil

/**
 * 商城首页顶部 ActionBar 的辅助类
 **/
class ActionBarHelper(
    private val context: Context,
    private val actionBarView: OStoreSdkActionBarView,
    private val isNeedBackArrow: Boolean
) {
    private val respository by lazy { ConfigRespository() }
    /**
     * Pixel threshold read from a dimen resource in init. It divides scrollY for the search-layout
     * fade, and its negative value is the boundary where icon styling flips.
     */
    private var mAppbarElementChangeThreshold = 0f

    private var cardViewHelper: CardViewHelper? = null
    private var menuViewHelper: MenuViewHelper? = null
    private var hotRvViewHelper: HotRvViewHelper? = null
    private var searchViewHelper: SearchViewHelper? = null
    private var announceHelper: AnnounceHelper? = null

    /**
     * Holds the fragment pair and scrollY of the previous scroll event. It is updated only at the
     * end of onChildFragmentScrolled, so lastScrollY still refers to the prior event while a call
     * runs.
     */
    private val mChildScrollRecord = ChildScrollRecord()
    /**
     * True when the theme customizes the top bar background. changeAppBarElementStyleImpl then
     * leaves the status bar, cart and menu icons untouched, so the colors from setIconsColors are
     * kept.
     */
    private var isUserTheme: Boolean = false

    private var mThemeInfo: ThemeInfo? = null

    private val viewModel: OstoreSdkConfigViewModel
    /**
     * The context must be an AppCompatActivity, otherwise this cast throws. The activity also
     * serves as the lifecycle owner for every observer in initViewModel.
     */
    private var activity: AppCompatActivity = context as AppCompatActivity
    private val appBarElementChangeThreshold = DisplayUtil.dip2px(
        20f
    )
    /**
     * 1.5 times the element threshold. For example, if dip2px(20f) returns 60, this is 90f, and
     * the top background reaches full alpha at scrollY -90.
     */
    private val appBarTransparentChangeThresholds = appBarElementChangeThreshold * 1.5f

    init {
        // Scoped to the activity, so other holders of the same activity and class share this
        // ViewModel instance and its LiveData.
        viewModel =
            ViewModelProvider(context as AppCompatActivity, ViewModelProvider.NewInstanceFactory()).get(
                OstoreSdkConfigViewModel::class.java
            )
        actionBarView.dataBinding.ivBackView.run {
            visibility = if (isNeedBackArrow) View.VISIBLE else View.GONE
            //如果Android Q以上的系统要禁用Force Dark
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Keeps the system's forced dark mode from recoloring the arrow, which is tinted
                // explicitly by updateBackIconAndTitleColor and setIconsColors.
                isForceDarkAllowed = false
            }
            setImageResource(R.drawable.heytap_store_util_back_arrow_white)
            setOnClickListener {
                // Finishes the hosting activity, skipping the call when it is already finishing.
                if (!((it.context as Activity).isFinishing)) {
                    (it.context as Activity).finish()
                }
            }
        }
        mAppbarElementChangeThreshold =
            context.resources.getDimensionPixelSize(R.dimen.appbar_element_change_threshold)
                .toFloat()
        // The bar height is the status bar height plus 50dp, and the search layout gets a top
        // margin of the status bar height, so its content sits below the status bar.
        val statusBarHeight = getStatusBarHeight(context)
        val defaultHeight = DisplayUtil.dip2px(50f)
        if (actionBarView.layoutParams is ConstraintLayout.LayoutParams) {
            (actionBarView.layoutParams as ConstraintLayout.LayoutParams).height =
                statusBarHeight + defaultHeight
        }
        actionBarView.dataBinding.mainSearchLayout.run {
            if (layoutParams is ConstraintLayout.LayoutParams) {
                (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, statusBarHeight, 0, 0)
            }
            setBackgroundColor(Color.TRANSPARENT)
        }
        // The background starts invisible. Scroll events in onChildFragmentScrolled later raise
        // its alpha.
        actionBarView.dataBinding.homeTopBarBg.alpha = 0f
        initViewModel()
        initViewStatus()
    }

    /**
     * Looks up the platform dimen by name and returns 0 when the identifier is not found.
     */
    private fun getStatusBarHeight(activity: Context): Int {
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        var result = 0
        if (resourceId > 0) {
            result = activity.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun initViewModel() {
        viewModel.cardData.observe(activity) {
            //cart数据
            setCardViewData(it)
        }
        viewModel.cardCountData.observe(activity) {
            //cart消息数数据
            setCardCountData(it)
        }
        viewModel.searchData.observe(activity) {
            //热词是否展示
            setSearchViewData(it)
        }
        viewModel.hotWordsData.observe(activity) {
            // 需要展示的热词
            setHotWordViewData(it)
        }
        viewModel.menuData.observe(activity) {
            // 菜单数据
            setMenuData(it)
        }
        viewModel.themeData.observe(activity) {
            // 主题样式
            setThemeInfo(it)
        }
        // Without this, a failed theme request would leave search, cart, menu and announcement
        // data unrequested, since setThemeInfo is the other caller of getOtherConfig.
        viewModel.themeErrorData.observe(activity) {
            // 主题样式获取失败时仍请求其它配置
            getOtherConfig()
        }
        viewModel.advertData.observe(activity) {
            setAdvertData(it)
        }
    }

    private fun initViewStatus() {
        // Night mode is passed as the light-style flag, so the icons are light on a dark UI. At
        // this point the cart and menu helpers may still be null, so the ?. calls skip them.
        val nightMode = NearDarkModeUtil.isNightMode(context)
        changeAppBarElementStyleImpl(nightMode, true, false)
        updateBackIconAndTitleColor(nightMode, true)
    }

    private fun setCardCountData(count: Int = 0) {
        cardViewHelper?.setCartCount(count)
    }

    /**
     * The helper is built only on the first emission and later values are ignored. Hot words are
     * requested only if that first value is true.
     */
    private fun setSearchViewData(
        isNeedSearchView: Boolean = false
    ) {
        if (searchViewHelper == null) {
            searchViewHelper = SearchViewHelper(context, actionBarView.dataBinding, isNeedSearchView)
            if (isNeedSearchView) {
                viewModel.getHotWords()
            }
        }
    }

    /**
     * Creates the helper on the first list and then only pushes new lists into it.
     */
    private fun setHotWordViewData(hotWords: List<HomeConfigDetailBean>) {
        if (hotRvViewHelper == null) {
            hotRvViewHelper = HotRvViewHelper(context, actionBarView.dataBinding, hotWords)
        } else {
            hotRvViewHelper?.setData(hotWords)
        }
    }

    /**
     * mThemeInfo is handed over only at creation. On the theme-error path it is still null, and a
     * later theme does not reach an existing helper through this method.
     */
    private fun setCardViewData(iconsDetailsBean: HomeConfigDetailBean) {
        if (cardViewHelper == null) {
            cardViewHelper = CardViewHelper(
                context,
                actionBarView.dataBinding,
                iconsDetailsBean,
                viewModel,
                mThemeInfo
            )
        } else {
            cardViewHelper?.setData(iconsDetailsBean)
        }
    }

    private fun setMenuData(popContent: List<HomeConfigDetailBean>) {
        if (menuViewHelper == null) {
            menuViewHelper =
                MenuViewHelper(context, actionBarView.dataBinding, popContent, mThemeInfo)
        } else {
            menuViewHelper?.setData(popContent)
        }
    }

    /**
     * A null theme is ignored entirely, so in that case no follow-up config request is made from
     * here.
     */
    private fun setThemeInfo(themeInfo: ThemeInfo?) {
        if (themeInfo != null) {
            mThemeInfo = themeInfo
            isUserTheme = themeInfo.isCustomizedTopBarBackground
            setTopBackground(themeInfo)
            // Re-allows forced dark mode on the back, cart and more icons once a theme is applied.
            // Init had disabled it on the back arrow.
            ThemeUtil.setForceDarkAllowed(
                true,
                actionBarView.dataBinding.ivBackView,
                actionBarView.dataBinding.ivMessageView,
                actionBarView.dataBinding.ivRightMore
            )
            setIconsColors(themeInfo)
            getOtherConfig()
        }
    }

    private fun getOtherConfig() {
        viewModel.getSearchSwitch()
        viewModel.getCardConfig()
        viewModel.getPopupMenu()
        viewModel.getAnnounceData()
    }


    /**
     * Style "2" tints the back arrow and title white, and "1" tints them black. The "0" from
     * getIconStyle changes nothing, but it cannot occur here because themeInfo is non-null.
     */
    private fun setIconsColors(themeInfo: ThemeInfo) {
        val mIconStyle = getIconStyle(themeInfo)
        if (mIconStyle == "2") {
            actionBarView.dataBinding.ivBackView.setColorFilter(context.resources.getColor(R.color.heytap_base_white_ignore_dark))
            actionBarView.dataBinding.homeStoreTitle.setTextColor(context.resources.getColor(R.color.heytap_base_white_ignore_dark))
            actionBarView.dataBinding.ivMessageView.setImageResource(R.drawable.heytap_store_cart_icon)
            actionBarView.dataBinding.ivRightMore.setImageResource(R.drawable.heytap_store_more_icon)
        } else if (mIconStyle == "1") {
            actionBarView.dataBinding.ivBackView.setColorFilter(context.resources.getColor(R.color.heytap_base_black_ignore_dark))
            actionBarView.dataBinding.homeStoreTitle.setTextColor(context.resources.getColor(R.color.heytap_base_black_ignore_dark))
            actionBarView.dataBinding.ivMessageView.setImageResource(R.drawable.heytap_store_cart_icon)
            actionBarView.dataBinding.ivRightMore.setImageResource(R.drawable.heytap_store_more_icon)
        }
    }

    /**
     * Keeps a theme's explicit "1" or "2". Any other value falls back on night mode: for example,
     * iconStyle "3" at night gives "2", and during the day gives "1".
     */
    private fun getIconStyle(themeInfo: ThemeInfo?): String {
        val mIconStyle: String
        if (themeInfo == null) {
            mIconStyle = "0"
        } else {
            val isNight = NearDarkModeUtil.isNightMode(context.applicationContext)
            mIconStyle = if (themeInfo?.iconStyle == "2" || themeInfo?.iconStyle == "1") {
                themeInfo!!.iconStyle
            } else {
                if (isNight) {
                    "2"
                } else {
                    "1"
                }
            }
        }
        return mIconStyle
    }

    /**
     * 设置顶部背景
     */
    private fun setTopBackground(homeThemeInfo: ThemeInfo) {
        // Failure placeholder. It is white with forced dark allowed when no color is given;
        // otherwise the theme color is parsed with a white fallback and forced dark is turned off
        // so the color stays as set.
        val placeImage: Drawable = if (homeThemeInfo.topBarColor.isNullOrEmpty()) {
            ThemeUtil.setForceDarkAllowed(true, actionBarView.dataBinding.homeTopBarBg)
            ColorDrawable(
                context.resources.getColor(R.color.heytap_base_white)
            )
        } else {
            ThemeUtil.setForceDarkAllowed(false, actionBarView.dataBinding.homeTopBarBg)
            ColorDrawable(
                ThemeUtil.parseColorSafely(
                    homeThemeInfo.topBarColor,
                    context.resources.getColor(R.color.heytap_base_white)
                )
            )
        }
        // Loads the theme image into the top background and shows placeImage if loading fails.
        ImageLoader.load(homeThemeInfo.topBarImgUrl)
            .failure(placeImage)
            .into(actionBarView.dataBinding.homeTopBarBg)
        // Hides the background again so that its visibility keeps following scroll alpha rather
        // than showing at once after a theme change.
        actionBarView?.dataBinding?.homeTopBarBg?.alpha = 0f

    }

    /**
     * 更新 appbar 文字颜色
     *
     * @param isLightStyle 当前的样式是否为浅色样式
     * @param isShowBar    是否处于 appbar 显示的状态
     */
    private fun updateBackIconAndTitleColor(isLightStyle: Boolean, isShowBar: Boolean) {
        // Light and shown gives white; light and hidden gives black; dark and shown gives black;
        // dark and hidden gives white. titleResId follows the same table with the store color set.
        val backResId =
            if (isLightStyle) if (isShowBar) R.color.heytap_base_white_ignore_dark else R.color.heytap_base_black_ignore_dark else if (isShowBar) R.color.heytap_base_black_ignore_dark else R.color.heytap_base_white_ignore_dark
        val titleResId =
            if (isLightStyle) if (isShowBar) R.color.heytap_store_base_white else R.color.heytap_store_base_black else if (isShowBar) R.color.heytap_store_base_black else R.color.heytap_store_base_white
        val backIconColor = context.resources.getColor(backResId)
        val titleTextColor = context.resources.getColor(titleResId)
        actionBarView?.dataBinding?.ivBackView?.setColorFilter(backIconColor)
        actionBarView?.dataBinding?.homeStoreTitle?.setTextColor(titleTextColor)
    }


    /**
     * 改变 appbar 中元素的样式
     *
     * @param isLightStyle 使用浅色样式
     * @param isShowBar    当前是否处于 appBar 显示时的状态
     */
    private fun changeAppBarElementStyleImpl(
        isLightStyle: Boolean,
        isShowBar: Boolean = false,
        resetAlpha: Boolean = false
    ) {
        if (!isUserTheme) {
            SystemUiHelper.setStatusBarDarkMode(!isLightStyle, context as Activity)
            cardViewHelper?.updateCartViews(isLightStyle, isShowBar)
            menuViewHelper?.updateMenuIcon(isLightStyle, isShowBar)
        }
        // Restores full opacity on both the search layout and the background. Init and a switch to
        // a fragment that cannot change alpha use this.
        if (resetAlpha) {
            actionBarView?.dataBinding?.mainSearchLayout?.alpha = 1f
            actionBarView?.dataBinding?.homeTopBarBg?.alpha = 1f
        }
    }

    /**
     * Returns false for fragments that do not implement IThemeProvider.
     */
    private fun getUseLightIconFromSubFragment(subFragment: Fragment?): Boolean {
        return if (subFragment is IThemeProvider) {
            subFragment.useLightIcon()
        } else false
    }

    fun onChildFragmentScrolled(
        fragment: Fragment?,
        subFragment: Fragment?,
        scrollY: Int,
        isHomeTab: Boolean
    ) {
        val needExecuteChange: Boolean = isHomeTab
        if (needExecuteChange) {
            val scrollInSameFragments = mChildScrollRecord.isScrollInSameFragments(fragment, subFragment)
            // Despite the name, holds whether subFragment implements IFragmentAction and allows
            // alpha changes. It is false otherwise, and the search layout alpha then stays at 1.
            val firstVisibleItemPosition = (subFragment as? IFragmentAction)
                ?.canScrollChangeAppbarAlpha() ?: false
            Log.e("alpha", "scrollY--->$scrollY")
            var alpha = 1f
            if (firstVisibleItemPosition) {
                // With a threshold of 60, scrollY 30 gives 0.5, while scrollY -30 gives 1.5, which
                // is clamped to 1.
                alpha = 1 - (scrollY / mAppbarElementChangeThreshold)
                alpha = alpha.coerceAtLeast(0f).coerceAtMost(1f)
            }
            actionBarView?.dataBinding?.mainSearchLayout?.alpha = alpha
            actionBarView?.dataBinding?.homeTopBarBg?.alpha =
                (-scrollY / appBarTransparentChangeThresholds).coerceAtMost(1f)
            changeAppBarElementStyle(
                firstVisibleItemPosition, scrollInSameFragments,
                scrollY, subFragment
            )
        } else {
            actionBarView?.dataBinding?.mainSearchLayout?.alpha = 1f
        }
        // Recorded after the comparison, so the next call compares against this event.
        mChildScrollRecord.update(fragment, subFragment, scrollY)
    }


    private fun changeAppBarElementStyle(
        canChangeAlpha: Boolean,
        scrollInSameFragments: Boolean, scrollY: Int, subFragment: Fragment? = null
    ) {
        val nightMode = NearDarkModeUtil.isNightMode(context)
        // 当前需要改变 alpha 的  fragment 中的所有子 fragment 只需要设置 actionBar 中的相关绘制数值
        if (scrollInSameFragments) {
            if (canChangeAlpha) {
                val lastScrollY = mChildScrollRecord.lastScrollY
                if (lastScrollY >= -mAppbarElementChangeThreshold && scrollY < -mAppbarElementChangeThreshold) {
                    Log.e("lastScrollY", "in")
                    changeAppBarElementStyleImpl(nightMode, true, false)
                    updateBackIconAndTitleColor(nightMode, true)
                    searchViewHelper?.changeSearchLayoutBack(false)
                } else if (lastScrollY <= -mAppbarElementChangeThreshold && scrollY > -mAppbarElementChangeThreshold) {
                    Log.e("lastScrollY", "out")
                    changeAppBarElementStyleImpl(nightMode, false, false)
                    updateBackIconAndTitleColor(nightMode, false)
                    searchViewHelper?.changeSearchLayoutBack(true)
                }
            }
        } else {
            // fragment 发生切换时
            if (canChangeAlpha) {
                // After a fragment switch there is no previous offset to compare, so the style is
                // set directly from the current scrollY. Above the threshold, the sub-fragment's
                // light-icon preference decides.
                if (scrollY < -mAppbarElementChangeThreshold) {
                    changeAppBarElementStyleImpl(nightMode, false, false)
                } else {
                    changeAppBarElementStyleImpl(
                        getUseLightIconFromSubFragment(subFragment),
                        false, false
                    )
                }
            } else {
                // A fragment that cannot drive alpha gets fully opaque search and background
                // views.
                changeAppBarElementStyleImpl(nightMode, false, true)
            }
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        if (context != null) {
            announceHelper?.onPause(hidden)
        }
    }

    fun onPause() {
        announceHelper?.onPause(true)
    }

    fun onResume() {
        // Requests a fresh cart count. The result arrives through the cardCountData observer,
        // which forwards it to setCardCountData.
        viewModel.getCartMessageCount()
    }


    fun noHotWords(): Boolean {
        // Returns false while no hot-word list has arrived yet.
        return hotRvViewHelper?.noHotWords() ?: false
    }

    fun startFlipping() {
        hotRvViewHelper?.startFlipping()
    }

    fun stopFlipping() {
        hotRvViewHelper?.stopFlipping()
    }

    fun onDestroy() {
        hotRvViewHelper?.onDestroy()
        announceHelper?.onDestory()
    }

    private fun setAdvertData(bean: AnnounceDataBean) {
        // Each emission replaces the helper. onPause, onHiddenChanged and onDestroy reach only the
        // latest one.
        announceHelper = AnnounceHelper(context, viewModel)
        announceHelper?.initAccountDialogData(bean)
    }

    fun requestData() {
        // Lets the host re-issue the config requests; the results come back through the observers
        // set in initViewModel.
        getOtherConfig()
    }

    /**
     * 隐藏ActionBar：带返回箭头时只保留返回箭头，不带返回箭头时隐藏整个ActionBar
     */
    fun hideView() {
        // With a back arrow, only the view with id iv_back_view stays visible. The other children
        // become INVISIBLE, so they keep their layout space.
        if (isNeedBackArrow) {
            val count = actionBarView.dataBinding.mainSearchLayout.childCount
            for (i in 0..count) {
                actionBarView.dataBinding.mainSearchLayout.getChildAt(i)
                    ?.apply {
                        visibility = if (id == R.id.iv_back_view) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    }
            }
        } else {
            // Without a back arrow the whole bar is removed from layout.
            actionBarView.visibility = View.GONE
        }

    }
}

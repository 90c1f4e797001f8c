/*
 * A bottom navigation bar built on FrameLayout that holds a single menu view, picked from the
 * navigation type attribute: 0 gives the tool view, 1 the tab view and any other value the enlarge
 * view. A NavigationPresenter joins a BottomNavigationMenu to that view. Taps travel from the menu
 * to mMenuCallBack, which calls either the reselect listener or the select listener and then moves
 * the selection in the view. Styling, tips and selection calls are passed through to the menu
 * view. Two alpha animators fade the whole bar in and out, and presenter state is saved and
 * restored through SavedState.
 */
package com.heytap.nearx.uikit.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter
import com.heytap.nearx.uikit.internal.widget.navigation.TabNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.ToolNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

/**
 * 导航栏
 */
open class NearBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Supplies defaults when the matching attributes are missing: the icon-to-text padding, the
     * icon colors and the text colors.
     */
    private val nearNavigationViewProxy: NearBottomNavigationViewDelegate =
        Delegates.createNearBottomNavigationViewDelegateDelegate()

    /**
     * The two ends of the fade: 0 is fully transparent and 1 is opaque. Both are set before the
     * init block, which reads them through initAnimation.
     */
    private val END_ALPHA: Float = 1.0f
    private var START_ALPHA: Float = 0.0f

    /**
     * Created on first use by inflateMenu, which inflates every menu resource into mMenu.
     */
    private val menuInflater: MenuInflater by lazy { MenuInflater(context) }
    /**
     * -1 means no menu resource has been inflated yet, and reloadMenu does nothing in that case.
     */
    @MenuRes
    private var menuId = -1

    // 导航条类型
    private var mNavigationType: Int? = null

    private var mMenuInflater: MenuInflater? = null
    /**
     * Joins mMenu to mMenuView. The same instance is registered again by initMenu when the menu is
     * replaced.
     */
    private val mPresenter = NavigationPresenter()
    /**
     * Set in init and replaced by initMenu. getMenu, save and restore always use the current
     * value.
     */
    private var mMenu: MenuBuilder

    /**
     * Returns the [BottomNavigationMenuView] for current navigation
     */
    val mMenuView: BottomNavigationMenuView

    /**
     * Set as the BottomNavigationMenu callback in init, and given to any BottomNavigationMenu
     * passed to initMenu that has no callback yet.
     */
    private val mMenuCallBack: MenuBuilder.Callback

    private var mSelectedListener: OnNavigationItemSelectedListener? = null
    private var mReselectedListener: OnNavigationItemReselectedListener? = null
    private var mEndListener: OnNavigationEnterHideListener? = null

    private var mScale: Int = 0
    private var mEnterAnimation: Animator? = null
    private var mExitAnimation: Animator? = null
    private var mDivider: ImageView? = null
    private var mBitmap: Bitmap? = null

    /**
     * Called last in onConfigurationChanged, after the item heights are reset and the menu is
     * inflated again.
     */
    var onConfigChangedListener: OnConfigChangedListener? = null

    /**
     * 设置 menu View 的 enlargeIndex
     * 只有当 menu view 类型为 mMenuView -> [EnlargeNavigationMenuView] 时有效，否则将无效
     */
    fun setEnlargeIndex(enlargeIndex: Int) {
        // mMenuView is a val, so the smart cast holds. The same index goes to both setters. For
        // the tool and tab views this call does nothing.
        if (mMenuView is EnlargeNavigationMenuView) {
            mMenuView.setEnlargeIndex(enlargeIndex)
            mMenuView.setEnlargeItemIndex(enlargeIndex)
        }

    }

    /**
     * ViewGroups skip their own drawing by default, and this call turns drawing back on for the
     * bar.
     */
    init {
        setWillNotDraw(false)

        // Values come from the theme attribute defStyleAttr. No fallback style resource is given,
        // so the default style resource is 0.
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearBottomNavigationView,
            defStyleAttr,
            0
        )

        // When the attribute is absent the default is 1, so a tab view is built.
        mNavigationType = typedArray.getInt(
            R.styleable.NearBottomNavigationView_nxNavigationType,
            MENU_VIEW_NAVIGATION_TYPE_DEFAULT
        )
        // Read for every type but used only when the view is a TabNavigationMenuView. The fallback
        // comes from the delegate.
        val tabIconTextSpace = typedArray.getDimension(
            R.styleable.NearBottomNavigationView_nxNavigationIconTextSpace,
            nearNavigationViewProxy.getImageTextPadding(context)
        ).toInt()

        mMenu = BottomNavigationMenu(context)
        // Example: type 0 gives ToolNavigationMenuView, type 1 gives TabNavigationMenuView, and 2
        // or any other value gives EnlargeNavigationMenuView.
        mMenuView = when (mNavigationType) {
            0 -> {
                ToolNavigationMenuView(context)
            }
            1 -> {
                TabNavigationMenuView(context)
            }
            else -> {
                EnlargeNavigationMenuView(context)
            }
        }

        if (mMenuView is TabNavigationMenuView) {
            mMenuView.setNavigationIconTextSpace(tabIconTextSpace)
        }

        // These centered wrap-content params are used again by addView at the end of init.
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER

        mMenuView.layoutParams = params

        // The presenter is connected to both the view and the menu, and given its id, before any
        // menu is inflated below. This way the presenter update that ends inflateMenu has both
        // sides in place. MenuBuilder stores a presenter's saved state under its id, and only does
        // so for positive ids.
        mPresenter.setBottomNavigationMenuView(mMenuView)
        mPresenter.id = MENU_PRESENTER_ID
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.initForMenu(getContext(), mMenu)
        // Lets children draw outside this view's bounds and padding.
        this.clipChildren = false
        this.clipToPadding = false

        // A color list set in XML wins. Without one, the delegate applies its default tint.
        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            mMenuView.setIconTintList(
                typedArray.getColorStateList(R.styleable.NearBottomNavigationView_nxIconColor)
            )
        } else {
            nearNavigationViewProxy.initIconColor(mMenuView)
        }
        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            mMenuView.setItemTextColor(
                typedArray.getColorStateList(R.styleable.NearBottomNavigationView_nxTextColor)
            )
        } else {
            nearNavigationViewProxy.initTextColor(mMenuView)
        }

        // Tool bars use the tool item height and all other types use the standard height.
        // initItemHeight applies the same rule after a configuration change.
        val navigationItemHeight = if (mNavigationType == 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }

        val defaultTextSize = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        val textSize = typedArray.getDimensionPixelSize(
            R.styleable.NearBottomNavigationView_nxTextSize,
            defaultTextSize
        )
        val fontScale = resources.configuration.fontScale
        // 获取资源文件的ID
        val defaultItemBackgroundRes = if (mNavigationType == 0) {
            // Only the tool type has a default item background. For the others the default is 0,
            // meaning no resource.
            R.drawable.nx_color_bottom_tool_navigation_item_bg
        } else {
            0
        }
        val itemBackgroundRes =
            typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxBackground, defaultItemBackgroundRes)
        // The tip type defaults to -1 and the number to 0. Both are applied only when a menu
        // attribute is present, and only after the menu is inflated, so the items already exist.
        val tipsType = typedArray.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val tipsNumber = typedArray.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)
        mMenuView.setItemTextSize(textSize)
        mMenuView.setItemHeight(navigationItemHeight)

        // nxBackground is used only for tool bars. For tab and enlarge bars it is read but
        // ignored.
        if (mNavigationType == 0) {
            mMenuView.setItemBackgroundRes(itemBackgroundRes)
        }

        // Inflating here happens before mMenuCallBack exists, so no listener can run during
        // construction.
        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            menuId = typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0)
            inflateMenu(menuId)
            mMenuView.setTipsView(tipsNumber, tipsType)
        }

        // Both ids default to 0. Calling setBackgroundResource(0) clears the background.
        val toolNavigationViewBgResId =
            typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxToolNavigationViewBg, 0)
        val tabNavigationViewBgResId =
            typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)
        // Runs only when the style or XML gave no background. The divider is created only in this
        // branch, so with a custom background mDivider stays null and setDividerColor does
        // nothing.
        if (background == null) {
            if (mNavigationType == 0) {
                setBackgroundResource(toolNavigationViewBgResId)
            } else {
                setBackgroundResource(tabNavigationViewBgResId)
            }
            addCompatibilityTopDivider(context)
        }

        // Every styled value has been read by now, so the TypedArray can be recycled.
        typedArray.recycle()

        // The return value is the handled flag that MenuBuilder receives. With a reselect listener
        // set, tapping the current item only notifies that listener and returns true. Otherwise
        // refused is true only when a select listener exists and returns false. Example: the
        // listener returns false, so the selection stays and the method returns true. With no
        // listener, the selection moves and the method returns false. Without a reselect listener,
        // a repeat tap goes through the select path.
        mMenuCallBack = object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {}

            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                if (mReselectedListener != null && item.itemId == getSelectedItemId()) {
                    mReselectedListener!!.onNavigationItemReselected(item)
                    return true
                }
                val refused = mSelectedListener != null && !mSelectedListener!!.onNavigationItemSelected(
                    item
                )
                if (!refused) {
                    mMenuView.updateSelectPosition(item)
                }
                return refused
            }
        }
        mMenu.setCallback(mMenuCallBack)
        // When the divider was added earlier, it is the first child and the menu view is drawn on
        // top of it.
        addView(mMenuView, params)

        // Runs last, so the animators are ready once construction ends.
        initAnimation()
    }

    /**
     * 为了处理兼容性导航条顶部添加一条分割线
     * 在设置背景是添加分割线的条件是，业务方没有设置背景
     *
     */
    private fun addCompatibilityTopDivider(context: Context) {
        // The divider is a full-width strip whose height comes from the shadow dimension.
        // FrameLayout puts it at the top-start corner because no gravity is set. Its image is a
        // color resource.
        mDivider = ImageView(context)
        mDivider!!.setImageResource(R.color.NXcolor_navigation_divider)
        val dividerParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_shadow_height)
        )
        mDivider!!.layoutParams = dividerParams
        addView(mDivider)

    }

    /**
     * Both animators change this view's alpha linearly over the menu view's active animation
     * duration: enter goes from 0 to 1 and exit from 1 to 0. Android calls onAnimationEnd after a
     * cancel as well, so mEndListener is also told when a fade is cut short.
     */
    private fun initAnimation() {
        mEnterAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA)
        mEnterAnimation!!.interpolator = LinearInterpolator()
        mEnterAnimation!!.duration = BottomNavigationMenuView.ACTIVE_ANIMATION_DURATION_MS
        mEnterAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (mEndListener != null) {
                    mEndListener!!.onAnimationEnterEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        mExitAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, END_ALPHA, START_ALPHA)
        mExitAnimation!!.interpolator = LinearInterpolator()
        mExitAnimation!!.duration = BottomNavigationMenuView.ACTIVE_ANIMATION_DURATION_MS
        mExitAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (mEndListener != null) {
                    mEndListener!!.onAnimationExitEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Recomputes the height from resources after a configuration change, using the same type rule
     * as init. A null type falls back to the standard height.
     */
    private fun initItemHeight() {
        val navigationItemHeight = if (mNavigationType != null && mNavigationType == 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }
        mMenuView.setItemHeight(navigationItemHeight)
    }

    /**
     * 清除对应position的TIPS
     */
    fun clearTips(position: Int) {
        mMenuView.clearTips(position)
    }

    /**
     * 清除所有TIPS
     */
    fun clearTipsAll() {
        mMenuView.clearTipsAll()
    }
    /**
     * Returns the [Drawable] for the background of each item in this view.
     *
     * @see .setItemBackgroundResource
     */
    @DrawableRes
    fun getItemBackgroundResource(): Int {
        return mMenuView.getItemBackgroundRes()
    }

    /**
     * Returns the [ColorStateList] used to tint the icon of each item in this view.
     *
     * @return the [ColorStateList] used to tint items.
     * @attr R.styleable#NearBottomNavigationView_nxIconColor
     * @see .setItemIconTintList
     */
    fun getItemIconTintList(): ColorStateList? {
        return mMenuView.getIconTintList()
    }

    /**
     * Returns the [ColorStateList] used to color the title of each item in this view.
     *
     * @return the [ColorStateList] used to color items.
     * @attr R.styleable#NearBottomNavigationView_nxTextColor
     * @see .setItemTextColor
     */
    fun getItemTextColor(): ColorStateList? {
        return mMenuView.getItemTextColor()
    }

    fun getMaxItemCount(): Int {
        // A fixed limit taken from BottomNavigationMenu, not from the number of items now in the
        // menu.
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }

    fun getMenu(): Menu {
        // Returns the menu in use right now, which is whichever one initMenu last installed.
        return mMenu
    }

    /**
     * Returns the view of item
     *
     * @param menuItem the item which want to get
     */
    fun getMenuView(menuItem: MenuItem): MenuView.ItemView? {
        return mMenuView.getMenuItemView(menuItem)
    }

    /**
     * Returns the selected menu item ID. This can be used to obtain the selected menu item from
     * [.getMenu]
     *
     * @see Menu.findItem
     */
    @IdRes
    fun getSelectedItemId(): Int {
        return mMenuView.getSelectedItemId()
    }

    /**
     * The id is recorded for reloadMenu. Presenter updates pause while items are added, then
     * resume with one full update. An existing menu is cleared first and the view's enter
     * animation starts, so inflating again replaces the items and does not add to them. Example:
     * reloading a 4-item menu removes all 4 items, then inflates the resource again. This method
     * always ends with updates resumed, even if setUpdateSuspended(true) was called earlier.
     */
    fun inflateMenu(menuId: Int) {

        this.menuId = menuId
        mPresenter.setUpdateSuspended(true)
        if (mMenu.size() > 0) {
            mMenu.clear()
            mMenuView.startEnterAnimation()
        }
        menuInflater.inflate(menuId, mMenu)
        mPresenter.setUpdateSuspended(false)
        mPresenter.updateMenuView(true)
    }

    /**
     * Puts in a menu built elsewhere. Only a BottomNavigationMenu with no callback gets
     * mMenuCallBack; other menus keep their own callback, so the listeners here may never be
     * called. The presenter is then set up for the new menu and the view is fully updated.
     */
    fun initMenu(context: Context, menu: MenuBuilder) {
        if (menu is BottomNavigationMenu) {
            if (menu.callback == null) {
                menu.callback = mMenuCallBack
            }
        }
        mMenu = menu
        // 初始化 presenter
        mPresenter.initForMenu(context, mMenu)
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        // 更新 menuview
        mPresenter.updateMenuView(true)
    }

    /**
     * Height first, then the menu is inflated again from the recorded resource, then the listener
     * is told. Inflating again clears mMenu, so items added directly through getMenu are replaced
     * when a resource id is recorded.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initItemHeight()
        reloadMenu()
        onConfigChangedListener?.onConfigChanged(newConfig)
    }


    /**
     * A state not written by this class goes straight to super. Any failure, including a missing
     * presenter bundle, is caught and printed, so a restore that fails leaves the current menu
     * state unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        // 恢复状态出错时只打印异常，不抛出
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
                return
            }
            super.onRestoreInstanceState(state.superState)
            mMenu.restorePresenterStates(state.menuPresenterState!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Presenter states are saved only when the superclass gives a state. Otherwise null is
     * returned and nothing is saved.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (superState != null) {
            val savedState = SavedState(superState)
            savedState.menuPresenterState = Bundle()
            mMenu.savePresenterStates(savedState.menuPresenterState)
            return savedState
        }
        return null
    }

    /**
     * By default this uses the recorded resource id, and it does nothing when that id is -1.
     */
    fun reloadMenu(@MenuRes menuId: Int = this.menuId) {
        if (menuId != -1) {
            inflateMenu(menuId)
        }
    }

    /**
     * 按类型启动进入动画或退出动画
     */
    fun setAnimationType(type: Int) {
        // 1 fades the bar in and 2 fades it out. Any other value is ignored.
        if (type == ENTER_ANIMATION_TYPE) {
            mEnterAnimation!!.start()
        } else if (type == EXIT_ANIMATION_TYPE) {
            mExitAnimation!!.start()
        }
    }

    /**
     * 设置分割线颜色
     */
    fun setDividerColor(dividerColorRes: Int) {
        // Works only when the bar added its own divider, which means no background was supplied.
        if (mDivider != null) {
            mDivider!!.setBackgroundResource(dividerColorRes)
        }
    }

    /**
     * set the drawable of item
     *
     * @param background the drawable of item
     */
    fun setItemBackgroundResource(@DrawableRes background: Int) {
        mMenuView.setItemBackgroundRes(background)
    }

    /**
     * set the drawable of the item at position
     */
    fun setItemBackgroundResource(@DrawableRes background: Int, position: Int) {
        mMenuView.setItemBackgroundRes(background, position)
    }

    /**
     * Set the tint which is applied to the icon of each item in this view. Set null to have no
     * tint applied.
     *
     * @param tint the tint to apply.
     * @attr R.styleable#NearBottomNavigationView_nxIconColor
     */
    fun setItemIconTintList(tint: ColorStateList?) {
        mMenuView.setIconTintList(tint)
    }

    /**
     * Set the [ColorStateList] used to color the title of each item in this view. Set null
     * to have no color applied.
     *
     * @param textColor the color to apply.
     * @attr R.styleable#NearBottomNavigationView_nxTextColor
     */
    fun setItemTextColor(textColor: ColorStateList?) {
        mMenuView.setItemTextColor(textColor)
    }

    /**
     * 开启和禁用动画
     */
    fun setNeedTextAnim(needTextAnim: Boolean) {
        mMenuView.setNeedTextAnim(needTextAnim)
    }

    /**
     * set listener for animator go to end
     */
    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener) {
        mEndListener = listener
    }

    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        mReselectedListener = listener
    }

    /**
     * set listener for item selection
     */
    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        mSelectedListener = listener
    }


    /**
     * 设置要选中item的id
     */
    fun setSelectedItemId(@IdRes itemId: Int) {
        // An unknown id does nothing. performItemAction sends the item to the menu callback. When
        // it reports false, as it does after mMenuCallBack accepts the selection, the item is also
        // marked checked. A refusal or a reselect returns true, so the checked state stays as it
        // was.
        val item = mMenu.findItem(itemId)
        if (item != null) {
            if (!mMenu.performItemAction(item, mPresenter, 0)) {
                item.isChecked = true
            }
        }
    }
    /**
     * 设置对应position的item的tips
     *
     * @param position 哪个item
     */
    fun setTipsView(position: Int, tips: Int, tipsType: Int) {
        // Each setTipsView overload is passed as it is to the menu view. The Int and String forms
        // differ only in the type of tips. The longer forms add margins, text size, corner radius
        // and, in some forms, width and height.
        mMenuView.setTipsView(position, tips, tipsType)
    }

    fun setTipsView(position: Int, tips: String, tipsType: Int) {
        mMenuView.setTipsView(position, tips, tipsType)
    }

    fun setTipsView(
        position: Int, tips: Int, tipsType: Int, marginStart: Int, marginTop: Int,
        textSize: Int, radius: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setTipsView(
        position: Int, tips: String, tipsType: Int, marginStart: Int, marginTop: Int,
        textSize: Int, radius: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setTipsView(
        position: Int, tips: Int, tipsType: Int, width: Int, height: Int, marginStart: Int,
        marginTop: Int, textSize: Int, radius: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, width, height, marginStart, marginTop, textSize, radius)
    }

    fun setTipsView(
        position: Int, tips: String, tipsType: Int, width: Int, height: Int, marginStart: Int,
        marginTop: Int, textSize: Int, radius: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, width, height, marginStart, marginTop, textSize, radius)
    }

    /**
     * 停止或者开启更新menu条目
     *
     * @param suspended 是否需要暂停
     */
    fun setUpdateSuspended(suspended: Boolean) {
        // Pauses or resumes presenter updates. inflateMenu resumes them when it finishes.
        mPresenter.setUpdateSuspended(suspended)
    }

    /**
     * Adds the menu presenters' Bundle to the view's normal saved state.
     */
    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null

        constructor(superState: Parcelable) : super(superState)

        constructor(superState: Parcel) : super(superState)

        /**
         * The Bundle is read with SavedState's own class loader, not with the loader that is
         * passed in.
         */
        constructor(`in`: Parcel, loader: ClassLoader) : super(`in`, loader) {
            readFromParcel(`in`, loader)
        }

        /**
         * The Bundle is written after the superclass fields, matching the order in which
         * readFromParcel reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(menuPresenterState)
        }

        private fun readFromParcel(`in`: Parcel, loader: ClassLoader) {
            menuPresenterState = `in`.readBundle(SavedState::class.java.getClassLoader())
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(`in`: Parcel, loader: ClassLoader): SavedState {
                        return SavedState(`in`, loader)
                    }

                    override fun createFromParcel(`in`: Parcel): SavedState {
                        return SavedState(`in`)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Listener for handling reselection events on navigation items.
     */
    interface OnNavigationItemReselectedListener {

        /**
         * Called when the currently selected item in the navigation menu is selected again.
         *
         * @param item The selected item
         */
        fun onNavigationItemReselected(item: MenuItem)
    }

    /**
     * Listener for handling selection events on navigation items.
     */
    interface OnNavigationItemSelectedListener {

        /**
         * Called when an item in the navigation menu is selected.
         *
         * @param item The selected item
         *
         * @return true to display the item as the selected item and false if the item should not
         * be selected. Consider setting non-selectable items as disabled preemptively to
         * make them appear non-interactive.
         */
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    /**
     * Listener for monitoring events about Animator end
     */
    interface OnNavigationEnterHideListener {
        /**
         * Called when the fade-in finishes or is cancelled.
         */
        fun onAnimationEnterEnd()
        /**
         * Called when the fade-out finishes or is cancelled.
         */
        fun onAnimationExitEnd()
    }

    interface OnConfigChangedListener {

        /**
         * Called after the bar has reset its item heights and inflated its menu again.
         */
        fun onConfigChanged(newConfig: Configuration?)
    }

    companion object {

        /**
         * The values accepted by setAnimationType.
         */
        var ENTER_ANIMATION_TYPE = 1
            private set
        var EXIT_ANIMATION_TYPE = 2
            private set

        /**
         * Positive, so MenuBuilder saves and restores this presenter's state.
         */
        private var MENU_PRESENTER_ID = 3

        /**
         * Used when the XML sets no navigation type, which selects the tab view.
         */
        private var MENU_VIEW_NAVIGATION_TYPE_DEFAULT = 1
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        private val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)
    }
}

/*
 * A bottom navigation bar that wraps a menu view built from a menu resource and reports item taps
 * to listeners. One of its items can be marked as the enlarge item; selecting it switches the
 * bar's colours and background, and selecting any other item switches them back. The constructor
 * wires the menu, presenter and menu view together before any menu is inflated, so later menu
 * changes reach the view through the presenter. The enlarge flag is saved and restored alongside
 * the presenter states. A pair of alpha animators fades the whole bar in or out on request.
 */
package com.heytap.nearx.uikit.widget.navigation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter

open class NearBottomNavigationEnlargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 底部导航控件
     */
    private val mMenuView: BottomNavigationMenuView

    /**
     * 菜单栏实现类
     */
    private val mPresenter = NavigationPresenter()

    /**
     * 菜单栏管理类
     */
    private var mMenu: MenuBuilder

    /**
     * 菜单选项选中监听
     */
    private var mSelectedListener: OnNavigationItemSelectedListener? = null

    /**
     * 菜单选项重复选中监听
     */
    private var mReselectedListener: OnNavigationItemReselectedListener? = null

    /**
     * Created on first use, so only code paths that inflate a menu pay for it.
     */
    private val menuInflater: MenuInflater by lazy { MenuInflater(context) }

    companion object {
        /**
         * Values accepted by setAnimationType; any other value starts no animation.
         */
        val ENTER_ANIMATION_TYPE = 1
        val EXIT_ANIMATION_TYPE = 2

        /**
         * Id given to the presenter; the menu uses it to match the presenter with its entry when
         * presenter states are saved and restored.
         */
        private val MENU_PRESENTER_ID = 3
    }

    //进入的开始和终止透明度
    private var START_ALPHA = 0f
    /**
     * Captured together with START_ALPHA when initAnimation builds the animators, so both
     * animations run over the same 0 to 1 alpha range.
     */
    private val END_ALPHA = 1f
    private var mEnterAnimation: Animator? = null
    private var mExitAnimation: Animator? = null
    private var mEndListener: OnNavigationEnterHideListener? = null
    /**
     * Told on every item selection whether the tapped item is the enlarge item.
     */
    private var mEnlargeCheckListener: OnEnlargeCheckListener? = null

    /**
     * 是否被选中该齿轮（齿轮是特殊的anim_item）
     */
    private var isCheckEnlarge = false

    /**
     * Child from the inflated layout that carries the tab or enlarge background, rather than this
     * view itself.
     */
    private var flContent: FrameLayout? = null
    private var mDivider: ImageView? = null
    /**
     * Both background ids come from attributes with a default of 0 when unset, so they are set to
     * a non-null value in init.
     */
    private var tabNavigationViewBg: Int? = null
    private var enlargeNavigationViewBg: Int? = null
    /**
     * Kept as a field so that initMenu can attach the same selection logic to a menu supplied from
     * outside.
     */
    private val mMenuCallBack: MenuBuilder.Callback

    init {
        //添加子view
        LayoutInflater.from(context).inflate(
            R.layout.nx_bottom_navigation_enlarge,
            this
        )

        // Drawing is enabled for this container.
        setWillNotDraw(false)
        flContent = findViewById(R.id.fl_content)

        //初始化属性
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.NearBottomNavigationView,
            defStyleAttr,  /* defStyleRes */
            0
        )
        // The menu, menu view and presenter must all exist and be linked before the nxMenu
        // attribute is inflated below, because inflateMenu relies on the presenter to push items
        // into the view.
        mMenu = BottomNavigationMenu(context)
        mMenuView = EnlargeNavigationMenuView(context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        mMenuView.layoutParams = params

        mPresenter.setBottomNavigationMenuView(mMenuView)
        mPresenter.setId(MENU_PRESENTER_ID)

        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)

        // 绑定 context Menu，这样，presenter 对应的 menu view 就能动态的进行 menu 的更新了
        mPresenter.initForMenu(getContext(), mMenu)

        // Both calls let children such as the enlarge item or tip badges draw outside their bounds
        // and the padding.
        setClipChildren(false)
        setClipToPadding(false)

        if (array.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            val typedArray = array.getColorStateList(
                R.styleable.NearBottomNavigationView_nxIconColor
            )
            mMenuView.iconTintList = typedArray
        }
        val textColor: ColorStateList?
        if (array.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            textColor = array.getColorStateList(
                R.styleable.NearBottomNavigationView_nxTextColor
            )
            mMenuView.itemTextColor = textColor
        }
        // The item height comes from a fixed dimension rather than from an attribute.
        val itemHeight =
            resources.getDimensionPixelSize(R.dimen.nx_navigation_enlarge_height)
        val textSize =
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        val tipTextSize =
            array.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize, textSize)
        // Despite its name this holds the tips type, defaulting to -1; it is passed with the tips
        // number to the menu view only when a menu resource is given.
        val mRadius =
            array.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val tips =
            array.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)
        mMenuView.setItemTextSize(tipTextSize)

        mMenuView.itemHeight = itemHeight
        if (array.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            inflateMenu(array.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0))
            mMenuView.setTipsView(tips, mRadius)
        }

        tabNavigationViewBg = array.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)
        enlargeNavigationViewBg = array.getResourceId(R.styleable.NearBottomNavigationView_nxEnlargeNavigationViewBg, 0)
        // The tab background is applied to the content child only when this view has no background
        // of its own, so one set in XML is kept.
        if (background == null) {
            tabNavigationViewBg?.let {
                flContent?.setBackgroundResource(it)
            }
        }

        array.recycle()
        // Runs on every item selection. The enlarge state is updated first, so the colour switch
        // and the enlarge listener happen even for a reselection or a refused selection. A
        // reselection goes only to the reselect listener. Otherwise the selection listener can
        // refuse; for example, if it returns false, refused is true, the selection position is not
        // moved, and true is returned.
        mMenuCallBack = object : MenuBuilder.Callback{
            override fun onMenuItemSelected(
                menu: MenuBuilder,
                item: MenuItem
            ): Boolean {
                // The enlarge item is recognised by its menu order, not its id, so the index set
                // through setEnlargeIndex must match the item's order.
                isCheckEnlarge = mMenuView.getEnlargeItemIndex() == item.getOrder()
                checkEnlargeState()
                if(mEnlargeCheckListener != null){
                    mEnlargeCheckListener?.onEnlargeCheck(
                        mMenuView.getEnlargeItemIndex() == item.order)
                }
                if (mReselectedListener != null
                    && item.itemId == getSelectedItemId()
                ) {
                    mReselectedListener?.onNavigationItemReselected(item)
                    return true
                }
                val refused = mSelectedListener != null
                        && !mSelectedListener!!.onNavigationItemSelected(item)
                if (!refused) {
                    mMenuView.updateSelectPosition(item)
                }
                return refused
            }

            override fun onMenuModeChange(menu: MenuBuilder) {}

        }
        // Attached after the initial inflation, so inflating the menu does not run the selection
        // logic.
        mMenu.setCallback(mMenuCallBack)
        addView(mMenuView, params)
        initAnimation()
    }

    //init animation
    private fun initAnimation() {
        // Both animators target this view's alpha over 100 ms with a linear curve; only their end
        // callbacks are used, to notify mEndListener.
        mEnterAnimation = ObjectAnimator.ofFloat(
            this,
            View.ALPHA,
            START_ALPHA,
            END_ALPHA
        )
        mEnterAnimation?.setInterpolator(LinearInterpolator())
        mEnterAnimation?.setDuration(100L)
        mEnterAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (mEndListener != null) {
                    mEndListener?.onAnimationEnterEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        mExitAnimation = ObjectAnimator.ofFloat(
            this,
            View.ALPHA,
            END_ALPHA,
            START_ALPHA
        )
        mExitAnimation?.setInterpolator(LinearInterpolator())
        mExitAnimation?.setDuration(100L)
        mExitAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (mEndListener != null) {
                    mEndListener?.onAnimationExitEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    /**
     * Starts the matching fade without cancelling the other one.
     */
    fun setAnimationType(type: Int) {
        if (type == ENTER_ANIMATION_TYPE) {
            mEnterAnimation?.start()
        } else if (type == EXIT_ANIMATION_TYPE) {
            mExitAnimation?.start()
        }
    }

    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener) {
        mEndListener = listener
    }

    /**
     * 设置齿轮是否被选中的监听
     * @param listener OnEnlargeCheckListener
     */
    fun setOnEnlargeCheckListener(listener: OnEnlargeCheckListener){
        mEnlargeCheckListener = listener
    }

    /**
     * Applies the look for the current isCheckEnlarge value. The enlarge colours and the restore
     * of normal colours run only on Android Q and above, so below Q only the content background
     * changes.
     */
    fun checkEnlargeState(){
        if(isCheckEnlarge){
            setItemForEnlargeColor()
            enlargeNavigationViewBg?.let {
                flContent?.setBackgroundResource(it)}
        }else{
            //恢复普通状态的颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mMenuView.clearColorFilter()
                // The menu view's current text colour is assigned back to it right after its
                // colour filter is cleared.
                mMenuView.itemTextColor = getItemTextColor()
            }
            tabNavigationViewBg?.let {
                flContent?.setBackgroundResource(it)
            }
        }
    }

    /**
     * Reapplies the enlarge or normal look for the current flag after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        checkEnlargeState()
    }

    /**
     * State not produced by onSaveInstanceState goes straight to the superclass. Otherwise the
     * enlarge flag is restored and applied before the presenter states are handed back to the
     * menu. Any exception during restore is printed and ignored, leaving whatever was applied
     * before it.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
                return
            }
            super.onRestoreInstanceState(state.superState)
            state.menuPresenterState?.let{
                isCheckEnlarge = it.getBoolean("isCheckEnlarge", false)
                checkEnlargeState()
            }
            mMenu.restorePresenterStates(state.menuPresenterState!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the superclass saves nothing. The enlarge flag is stored under the same
     * key that onRestoreInstanceState reads, in the same bundle the menu fills with its presenter
     * states.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (superState == null) {
            return null
        }
        val savedState = SavedState(superState)
        savedState.menuPresenterState = Bundle()
        savedState.menuPresenterState?.putBoolean("isCheckEnlarge", isCheckEnlarge)
        mMenu.savePresenterStates(savedState.menuPresenterState)
        return savedState
    }

    fun setDividerColor(dividerColorRes: Int) {
        mDivider?.setBackgroundResource(dividerColorRes)
    }

    /**
     * 设置齿轮index
     */
    fun setEnlargeIndex(enlargeIndex: Int){
        if(mMenuView is EnlargeNavigationMenuView) {
            mMenuView.setEnlargeIndex(enlargeIndex)
            mMenuView.setEnlargeItemIndex(enlargeIndex)
        }
    }

    /**
     * Does nothing below Android Q.
     */
    fun setItemForEnlargeColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mMenuView.setItemForEnlargeColor()
        }
    }

    fun clearTips(position: Int) {
        mMenuView.clearTips(position)
    }

    fun clearTipsAll() {
        mMenuView.clearTipsAll()
    }

    @DrawableRes
    fun getItemBackgroundResource(): Int {
        return mMenuView.getItemBackgroundRes()
    }

    fun getItemIconTintList(): ColorStateList? {
        return mMenuView.getIconTintList()
    }

    fun getItemTextColor(): ColorStateList? {
        return mMenuView.getItemTextColor()
    }

    /**
     * Comes from the menu class's constant, not from the current menu.
     */
    fun getMaxItemCount(): Int {
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }

    fun getMenu(): Menu {
        return mMenu
    }

    fun getMenuView(item: MenuItem): MenuView.ItemView? {
        return mMenuView.getMenuItemView(item)
    }

    @IdRes
    fun getSelectedItemId(): Int {
        return mMenuView.getSelectedItemId()
    }

    /**
     * Updates stay suspended while items are added, so the view is rebuilt once at the end instead
     * of once for each item. An existing menu is cleared first, and the menu view's enter
     * animation starts only in that case, not on the first inflation.
     */
    fun inflateMenu(resId: Int) {
        mPresenter.setUpdateSuspended(true)
        if (mMenu.size() > 0) {
            mMenu.clear()
            mMenuView.startEnterAnimation()
        }
        menuInflater.inflate(resId, mMenu)
        mPresenter.setUpdateSuspended(false)
        mPresenter.updateMenuView(true)
    }

    /**
     * set navigation menu manually
     * @param context the context that the view is running in
     * @param menuBuilder the menu to set
     */
    fun initMenu(context: Context, menuBuilder: MenuBuilder) {
        if(menuBuilder is BottomNavigationMenu && menuBuilder.getCallback() == null){
            menuBuilder.setCallback(mMenuCallBack)
        }
        mMenu = menuBuilder
        mPresenter.initForMenu(context, menuBuilder)
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.updateMenuView(true)
    }

    fun setItemBackgroundResource(@DrawableRes resId: Int) {
        mMenuView.setItemBackgroundRes(resId)
    }

    fun setItemIconTintList(tint: ColorStateList?) {
        mMenuView.setIconTintList(tint)
    }

    fun setItemTextColor(textColor: ColorStateList?) {
        mMenuView.setItemTextColor(textColor)
    }

    fun setNeedTextAnim(needTextAnim: Boolean) {
        mMenuView.setNeedTextAnim(needTextAnim)
    }

    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        mReselectedListener = listener
    }

    fun setOnNavigationItemSelectedListener(
            listener: OnNavigationItemSelectedListener?) {
        mSelectedListener = listener
    }

    /**
     * An id that is not in the menu does nothing. The item is checked directly only when
     * performItemAction returns false; when the selection callback returns true, as for a refused
     * selection or a reselection, it is not checked.
     */
    fun setSelectedItemId(@IdRes itemId: Int) {
        val item = mMenu.findItem(itemId)
        item?.let {
            if (!mMenu.performItemAction(item, mPresenter, 0)) {
                item.isChecked = true
            }
        }
    }

    fun setTipsView(position: Int, tips: Int, tipsType: Int) {
        mMenuView.setTipsView(position, tips, tipsType)
    }

    /**
     * While updates are suspended, menu changes are not pushed to the view; a caller that suspends
     * should resume and then trigger an update.
     */
    fun setUpdateSuspended(isSuspended: Boolean) {
        mPresenter.setUpdateSuspended(isSuspended)
    }

    fun setItemBackgroundResource(@DrawableRes resId: Int, position: Int) {
        mMenuView.setItemBackgroundRes(resId, position)
    }

    fun setTipsView(position: Int, tips: String, tipsType: Int) {
        mMenuView.setTipsView(position, tips, tipsType)
    }

    fun setTipsView(position: Int, tips: Int, tipsType: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setTipsView(position: Int, tips: String, tipsType: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    /** @hide
     */
    fun setTipsView(
            position: Int,
            tips: Int,
            tipsType: Int,
            width: Int,
            height: Int,
            marginStart: Int,
            marginTop: Int,
            textSize: Int,
            radius: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, width, height, marginStart, marginTop, textSize, radius)
    }

    /**
     * @hide
     */
    fun setTipsView(
            position: Int,
            tips: String,
            tipsType: Int,
            width: Int,
            height: Int,
            marginStart: Int,
            marginTop: Int,
            textSize: Int,
            radius: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, width, height, marginStart, marginTop, textSize, radius)
    }

    /**
     * Listener for handling events on navigation items.
     */
    interface OnNavigationItemSelectedListener {
        /**
         * Called when an item in the bottom navigation menu is selected.
         * @param item The selected item
         * @return true to display the item as the selected item and false if the item should not be
         * selected. Consider setting non-selectable items as disabled preemptively to make
         * them appear non-interactive.
         */
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    /**
     * Listener for handling reselection events on bottom navigation items.
     */
    interface OnNavigationItemReselectedListener {
        /**
         * Called when the currently selected item in the bottom navigation menu is selected again.
         * @param item The selected item
         */
        fun onNavigationItemReselected(item: MenuItem)
    }

    /**
     * Notified when the fades started through setAnimationType finish.
     */
    interface OnNavigationEnterHideListener {
        /**
         * Called after enter animation end
         */
        fun onAnimationEnterEnd()

        /**
         * Called after the exit animation ends.
         */
        fun onAnimationExitEnd()
    }

    /**
     * listen齿轮是否被选中
     */
    interface OnEnlargeCheckListener{
        fun onEnlargeCheck(isCheck: Boolean)
    }

    /**
     * Adds to the superclass state a single bundle that holds the presenter states and the enlarge
     * flag.
     */
    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null
        constructor(superState: Parcelable) : super(superState) {}
        constructor(superState: Parcel) : super(superState) {
            readFromParcel(superState, null)
        }
        constructor(`in`: Parcel, loader: ClassLoader) : super(`in`, loader){
            readFromParcel(`in`, loader)
        }
        /**
         * Always reads with this class's own class loader, whatever loader is passed in.
         */
        private fun readFromParcel(parcel: Parcel, loader: ClassLoader?) {
            menuPresenterState =
                parcel.readBundle(SavedState::class.java.classLoader)
        }

        /**
         * The bundle is written after the superclass data, which is the same order in which the
         * Parcel constructors read it back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(menuPresenterState)
        }

        companion object {
            /**
             * Parcelable needs this static CREATOR. As a ClassLoaderCreator it lets the framework
             * pick the loader-aware overload when a loader is available.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(
                        `in`: Parcel,
                        loader: ClassLoader
                    ): SavedState {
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
}

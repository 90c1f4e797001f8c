package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.annotation.RestrictTo

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.InnerSearchView
import com.heytap.nearx.uikit.internal.widget.NearSearchViewDelegate

import kotlin.annotation.AnnotationRetention

/**
 * Search view that can be set up in front of or behind a [NearToolbar].
 * - [setAtFrontToolBar]
 * - [setAtBehindToolBar]
 */
open class NearSearchView : LinearLayout {

    /**
     * Returns the [ImageView] that represents the search view's navigation button. Can be
     * used to set its drawable or change its content descriptions.
     *
     * @return The [ImageView] that represents the navigation buttons.
     */
    val navButton: ImageView
        get() = delegate.getNavButton()

    /**
     * Returns the [InnerSearchView] that represents the inner search view.
     *
     * @return The [InnerSearchView] held by this search view.
     */
    val searchView: InnerSearchView
        get() = delegate.getSearchView()

    /**
     * Views, state and animation live in the delegate, so navButton, searchView and state all read
     * through it and need it set first.
     */
    private val delegate: NearSearchViewDelegate

    /**
     * The toolbar this search view is attached to.
     */
    private var toolbar: NearToolbar? = null

    /**
     * Makes attachToToolbar a one-time step. Nothing here resets it, so later changes to toolbar
     * or gravity do not move an already attached view.
     */
    private var attachedToToolbar: Boolean = false

    /**
     * The search view style, see [setStyle]
     */
    private var style: Int = 0

    /**
     * Vertical gravity of search view in the toolbar
     */
    private var gravity: Int = Gravity.TOP

    /**
     * SearchView state
     */
    val state: Int
        get() = delegate.getSearchState().get()

    /**
     * Created on the first add. Null means no listener, and dispatch then reports unhandled.
     */
    private var cancelButtonClickListeners: MutableList<OnCancelButtonClickListener>? = null

    /**
     * Routes by view id: the hint expands, and both cancel ids share one cancel path.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.animated_hint -> expandSearchView()
                R.id.animated_cancel, R.id.animated_cancel_button -> onCancelPressed()
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The delegate must exist and be initialised before anything below touches it.
        delegate = Delegates.createSearchViewDelegate()
        delegate.init(context, attrs, defStyleAttr, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearSearchView, defStyleAttr, 0)

        // This is the LinearLayout's own gravity, defaulting to CENTER_VERTICAL. The toolbar
        // placement gravity is the separate field set by setAtFrontToolBar or setAtBehindToolBar.
        setGravity(typedArray.getInt(R.styleable.NearSearchView_android_gravity, Gravity.CENTER_VERTICAL))
        typedArray.recycle()

        // Set after init so the delegate's child views exist to receive it.
        delegate.setOnclickListener(clickListener)
    }

    private fun attachToToolbar() {
        if (!attachedToToolbar) {
            attachedToToolbar = true
            // Drops the first NearSearchView in the toolbar, whether this one or another, before
            // adding this one.
            removeSelfFromToolbar()
            val layoutParams = NearToolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = gravity
            toolbar?.setSearchView(this, layoutParams)
        }
    }

    private fun dispatchCancelButtonClick(): Boolean {
        var handled = false
        if (cancelButtonClickListeners != null) {
            for (listener in cancelButtonClickListeners!!) {
                // Uses `or` rather than `||` so every listener is called, even after one has
                // returned true.
                handled = handled or listener.onCancelButtonClick()
            }
        }
        return handled
    }

    private fun onCancelPressed() {
        // Any listener returning true cancels the default hide or collapse.
        if (dispatchCancelButtonClick()) {
            return
        }
        if (style == STYLE_BEHIND_TOOLBAR) {
            hideSearchView()
        } else {
            // In front style the collapse reaches hideSearchView through the state listener added
            // in setAtFrontToolBar.
            delegate.changeStateWithAnimation(STATE_COLLAPSED)
        }
    }

    private fun expandSearchView() {
        delegate.changeStateWithAnimation(STATE_EXPANDED)
    }

    private fun removeSelfFromToolbar() {
        // The bound is read once. Breaking right after the removal keeps the shifted indices from
        // being used.
        for (i in 0 until (toolbar?.childCount ?: 0)) {
            val child = toolbar?.getChildAt(i)
            if (child is NearSearchView) {
                toolbar?.removeViewAt(i)
                break
            }
        }
    }

    /**
     * Hide search view, can be called after [setAtBehindToolBar]
     * or [setAtFrontToolBar]
     */
    fun hideSearchView() {
        // The first show or hide of a behind-style view is what puts it into the toolbar.
        attachToToolbar()
        if (style == STYLE_BEHIND_TOOLBAR) {
            visibility = View.GONE
            // Posted, so state listeners run after this call returns, not during it.
            postStateChange(STATE_COLLAPSED)
        }

        // Toolbar children come back only after the delegate's animation duration, while in
        // showSearchView they are hidden at once.
        postDelayed({ setToolBarChildVisibility(View.VISIBLE) }, delegate.getAnimationDuration())

        delegate.onSearchViewHidden(style)
    }

    /**
     * Show search view with animation, can be called after [setAtBehindToolBar]
     */
    fun showSearchView() {
        attachToToolbar()
        if (style == STYLE_BEHIND_TOOLBAR) {
            visibility = View.VISIBLE
            // Each show fades in from fully transparent. setListener(null) clears any listener
            // left on this view's shared animator.
            alpha = 0f
            animate().alpha(1f)
                    .setDuration(delegate.getAnimationDuration())
                    .setListener(null)
                    .start()
            postStateChange(STATE_EXPANDED)
        }

        setToolBarChildVisibility(View.GONE)

        delegate.onSearchViewShown(style)
    }

    /**
     * Set search view in front of the toolbar with specific vertical [Gravity]
     *
     * @param toolBar                The toolbar to handle this search view.
     * @param searchViewVerticalGravity vertical gravity of the search view in the toolbar.
     * @param menuItem               A [MenuItem] which will be hidden, and detached
     *                               if it uses [NearSearchView] as its ActionView.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtFrontToolBar(toolBar: NearToolbar,
                          searchViewVerticalGravity: Int, menuItem: MenuItem) {

        // Toolbar and gravity must be stored before attachToToolbar, which reads both.
        toolbar = toolBar
        gravity = searchViewVerticalGravity


        setStyle(STYLE_FRONT_TOOLBAR)

        // In front style the menu item is hidden, and it is detached if this view is its action
        // view.
        updateMenuItem(menuItem, false)

        attachToToolbar()

        // From here on, expanding calls showSearchView and collapsing calls hideSearchView. Each
        // call adds another listener, so calling this twice reacts twice.
        addOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChange(before: Int, after: Int) {
                if (after == STATE_EXPANDED) {
                    showSearchView()
                } else if (after == STATE_COLLAPSED) {
                    hideSearchView()
                }
            }
        })

        delegate.bindFrontToolbar(this, toolBar)
    }

    /**
     * Set search view in front of the toolbar with the delegate's default vertical gravity.
     *
     * @param toolBar                The toolbar to handle this search view.
     * @param menuItem               A [MenuItem] which will be hidden, and detached
     *                               if it uses [NearSearchView] as its ActionView.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtFrontToolBar(toolBar: NearToolbar, menuItem: MenuItem) {
        setAtFrontToolBar(toolBar, delegate.getSearchViewGravity(), menuItem)
    }

    /**
     * Set search view behind the toolbar; it stays hidden until shown.
     *
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtBehindToolBar(toolbar: NearToolbar, searchViewVerticalGravity: Int, menuItem: MenuItem) {
        // Nothing is attached here. The view joins the toolbar on the first showSearchView or
        // hideSearchView.
        this.toolbar = toolbar
        gravity = searchViewVerticalGravity
        setStyle(STYLE_BEHIND_TOOLBAR)

        // The menu item stays visible as the trigger, and the search view starts gone.
        updateMenuItem(menuItem, true)

        setVisibility(View.GONE)
    }

    private fun setStyle(style: Int) {
        this.style = style
        delegate.setSearchViewStyle(style)
    }

    /**
     * Hide the menu items in toolbar since they have collapse action.
     *
     * @param visibility The visibility of these menu items.
     */
    private fun setToolBarChildVisibility(visibility: Int) {
        for (i in 0 until (toolbar?.childCount ?: 0)) {
            // Identity check, so only the search view itself keeps its visibility.
            if (toolbar?.getChildAt(i) !== this) {
                toolbar?.getChildAt(i)?.visibility = visibility
            }
        }
    }

    /**
     * Add state change listener
     *
     * @param listener The listener to add.
     */
    fun addOnStateChangeListener(listener: OnStateChangeListener) {
        delegate.addOnStateChangeListener(listener)
    }

    /**
     * Add on animation listener
     *
     * @param listener The listener to add.
     */
    fun setOnAnimationListener(listener: OnAnimationListener) {
        delegate.addOnAnimationListener(listener)
    }

    fun setOnSearchViewClickListener(listener: OnSearchViewClickListener) {
        searchView.setOnSearchViewClickListener(listener)
    }

    /**
     * Set search view behind the toolbar with the delegate's default vertical gravity.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtBehindToolBar(toolbar: NearToolbar, menuItem: MenuItem) {
        setAtBehindToolBar(toolbar, delegate.getSearchViewGravity(), menuItem)
    }

    /**
     * Update menu item visibility after state change.
     *
     * @param initWithVisible flag of menu item initial visibility.
     *                        <ul>
     *                        <li>[STYLE_FRONT_TOOLBAR] menu item is invisible in default state</li>
     *                        <li>[STYLE_BEHIND_TOOLBAR] menu item is visible in default state</li>
     *                        </ul>
     */
    private fun updateMenuItem(item: MenuItem?, initWithVisible: Boolean) {
        if (item != null) {
            // Detaches the item only when this view is its action view, because this view is then
            // placed in the toolbar directly.
            if (item.actionView === this) {
                item.actionView = null
            }
            item.isVisible = initWithVisible
        }
    }

    /**
     * Set the hint color of the text.
     *
     * @param textColor int
     */
    fun setTextHintColor(@ColorInt textColor: Int) {
        delegate.setTextHintColor(textColor)
    }

    /**
     * Set the hint color of the edit text.
     *
     * @param textHintColor int
     */
    fun setEditHintColor(@ColorInt textHintColor: Int) {
        delegate.setEditHintColor(textHintColor)
    }

    /**
     * Set the color of the cancel button.
     *
     * @param textColor int
     */
    fun setCancelButtonColor(@ColorInt textColor: Int) {
        delegate.setCancelButtonColor(textColor)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        delegate.setEnabled(enabled)
    }

    /**
     * setup searchview for menuitem & toolbar.
     *
     * @param toolbar  SearchView's Toolbar
     * @param menuItem SearchView's MenuItem
     */
    fun setupWithToolbar(toolbar: NearToolbar, menuItem: MenuItem, styleType: Int) {
        // Any other styleType, STYLE_DEFAULT included, leaves the view unconfigured.
        if (styleType == NearSearchView.STYLE_BEHIND_TOOLBAR) {
            this.setAtBehindToolBar(toolbar, menuItem)
        } else if (styleType == NearSearchView.STYLE_FRONT_TOOLBAR) {
            this.setAtFrontToolBar(toolbar, menuItem)
        }
    }

    /**
     *
     * @param visible whether the navigation button is visible
     */
    fun setNavButtonVisible(visible: Boolean) {
        delegate.setNavButtonVisible(visible)
    }

    /**
     * add OnCancelButtonClickListener
     */
    fun addOnCancelButtonClickListener(onCancelButtonClickListener: NearSearchView.OnCancelButtonClickListener) {
        // Duplicates are kept, and each one is called once per add.
        if (cancelButtonClickListeners != null) {
            cancelButtonClickListeners!!.add(onCancelButtonClickListener)
        } else {
            cancelButtonClickListeners = ArrayList<NearSearchView.OnCancelButtonClickListener>()
            cancelButtonClickListeners!!.add(onCancelButtonClickListener)
        }
    }

    /**
     * Set hint string
     *
     * @param hint hint string
     */
    fun setQueryHint(hint: CharSequence?) {
        delegate.setQueryHint(hint)
    }

    /**
     * Returns false when the update could not be queued. The state then stays unchanged.
     */
    fun postStateChange(state: Int): Boolean {
        return post { delegate.setState(state) }
    }

    /**
     * Toggle [NearSearchView]'s inner state
     */
    fun toggleSearchState(state: Int) {
        // The argument is only compared for equality. Any different value flips the state, e.g.
        // expanded with 5 passed collapses.
        if (this.state == state) {
            return
        }
        if (this.state == NearSearchView.STATE_EXPANDED) {
            // Collapsing goes through the cancel path, so cancel listeners can stop it.
            onCancelPressed()
        } else {
            expandSearchView()
        }
    }

    /**
     * State change listener
     *
     * @see com.heytap.nearx.uikit.widget.NearSearchView.STATE_EXPANDED
     * @see com.heytap.nearx.uikit.widget.NearSearchView.STATE_COLLAPSED
     */
    interface OnStateChangeListener {
        /**
         * Callback when state start change
         *
         * @param before The state before change.
         * @param after  The state after change.
         */
        fun onStateChange(before: Int, after: Int)
    }

    /**
     * On animation listener
     */
    interface OnAnimationListener {
        /**
         * Callback when state start change
         *
         * @param targetState The state which is changed to.
         */
        fun onAnimationStart(targetState: Int)

        /**
         * Callback when state end change
         *
         * @param targetState The state which is changed to.
         */
        fun onAnimationEnd(targetState: Int)
    }

    interface OnCancelButtonClickListener {
        /**
         * Return true to consume the click and skip the default hide or collapse.
         */
        fun onCancelButtonClick(): Boolean
    }

    interface OnSearchViewClickListener {
        fun onSearchViewClick()
    }

    /**
     * Use this annotation to make sure the state is either [STATE_EXPANDED]
     * or [STATE_COLLAPSED]
     */
    @IntDef(flag = true, value = [STATE_EXPANDED, STATE_COLLAPSED])
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class SearchViewState

    /**
     * Use this annotation to make sure the style is one of [STYLE_DEFAULT],
     * [STYLE_BEHIND_TOOLBAR] or [STYLE_FRONT_TOOLBAR]
     */
    @IntDef(value = [STYLE_DEFAULT, STYLE_BEHIND_TOOLBAR, STYLE_FRONT_TOOLBAR])
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class SearchViewStyle

    companion object {
        const val STATE_EXPANDED = 1
        const val STATE_COLLAPSED = 0

        const val STYLE_DEFAULT = 0
        const val STYLE_BEHIND_TOOLBAR = 1
        const val STYLE_FRONT_TOOLBAR = 2
    }
}

package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.heytap.nearx.uikit.widget.NearSearchView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The look of a [NearSearchView] (the hint bar, the inner search field, the cancel button) for one theme: the view
 * hands its calls on to it; a theme lays out and animates its views, the base keeps the state and the listeners.
 */
abstract class NearSearchViewDelegate {

    /** Duration of the expand / collapse animations, in ms. */
    protected var duration: Int = 150

    /** [NearSearchView.STATE_COLLAPSED] or [NearSearchView.STATE_EXPANDED]. */
    @JvmField
    protected val searchState = AtomicInteger(NearSearchView.STATE_COLLAPSED)

    /**
     * Cleared in onAnimationEnd when an end runnable runs.
     */
    protected val isAnimating = AtomicBoolean(false)

    /**
     * Null until a theme creates the list. Listeners hear only real state changes.
     */
    protected var stateChangeListeners: MutableList<NearSearchView.OnStateChangeListener>? = null

    private var animationListener: NearSearchView.OnAnimationListener? = null

    private var searchViewStyle: Int = NearSearchView.STYLE_DEFAULT

    /**
     * The state last reported to listeners, so an animation that ends where it began fires no
     * change.
     */
    private var stateBefore: Int = NearSearchView.STATE_COLLAPSED

    /**
     * Runnables a theme runs at the start and end of its animations. Only the end runnables touch
     * isAnimating, stateBefore and the state listeners.
     */
    protected val expandStartRunnable = Runnable { animationListener?.onAnimationStart(NearSearchView.STATE_EXPANDED) }

    protected val expandEndRunnable = Runnable { onAnimationEnd(NearSearchView.STATE_EXPANDED) }

    protected val collapseStartRunnable = Runnable { animationListener?.onAnimationStart(NearSearchView.STATE_COLLAPSED) }

    protected val collapseEndRunnable = Runnable { onAnimationEnd(NearSearchView.STATE_COLLAPSED) }

    private fun onAnimationEnd(state: Int) {
        // Cleared before any listener runs, so listeners see no animation in progress.
        isAnimating.set(false)
        animationListener?.onAnimationEnd(state)
        val before = stateBefore
        // Updated before notifying, so a change made from inside a listener compares against the
        // new state.
        stateBefore = state
        if (before != state) {
            // Iterates over a copy, so a listener may add or remove listeners during the callback.
            stateChangeListeners?.toList()?.forEach { it.onStateChange(before, state) }
        }
    }

    /**
     * Only one animation listener is kept; a new one replaces the old.
     */
    protected fun setOnAnimationListener(listener: NearSearchView.OnAnimationListener) {
        animationListener = listener
    }

    protected open fun updateCancelButtonState() {
    }

    protected open fun updateTheme() {
    }

    // what a theme does

    abstract fun <T : ViewGroup> initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, target: T)

    abstract fun getSearchView(): InnerSearchView

    abstract fun setOnclickListener(listener: View.OnClickListener)

    abstract fun changeState(state: Int)

    abstract fun setState(state: Int)

    abstract fun setAnimationDuration(duration: Int)

    abstract fun addOnAnimationListener(listener: NearSearchView.OnAnimationListener)

    abstract fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener)

    abstract fun setInputHintColor(color: Int)

    abstract fun setHintColor(color: Int)

    abstract fun updateCancelButton(state: Int)

    abstract fun setCancelTextColor(color: Int)

    abstract fun setHint(hint: CharSequence?)

    abstract fun setEnabledState(enabled: Boolean)

    abstract fun adjustWithToolbar(target: View, toolbar: Toolbar?)

    abstract fun refreshTheme(theme: Int)

    abstract fun getThemeType(): Int

    // what the view asks

    fun <T : ViewGroup> init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, target: T) {
        initView(context, attrs, defStyleAttr, target)
    }

    fun getNavButton(): ImageView = getSearchView().navButton

    /**
     * The live counter, not a copy, so writes by the caller change this delegate's state.
     */
    fun getSearchState(): AtomicInteger = searchState

    fun getAnimationDuration(): Long = duration.toLong()

    fun getSearchViewGravity(): Int = Gravity.CENTER_VERTICAL

    fun setSearchViewStyle(style: Int) {
        searchViewStyle = style
    }

    /**
     * Same as changeState; whether it animates is up to the theme.
     */
    fun changeStateWithAnimation(state: Int) {
        changeState(state)
    }

    fun onSearchViewShown(style: Int) {
        updateCancelButton(NearSearchView.STATE_EXPANDED)
    }

    fun onSearchViewHidden(style: Int) {
        updateCancelButton(NearSearchView.STATE_COLLAPSED)
    }

    fun bindFrontToolbar(target: View, toolbar: Toolbar?) {
        adjustWithToolbar(target, toolbar)
    }

    fun setTextHintColor(color: Int) = setHintColor(color)

    fun setEditHintColor(color: Int) = setInputHintColor(color)

    fun setCancelButtonColor(color: Int) = setCancelTextColor(color)

    fun setEnabled(enabled: Boolean) = setEnabledState(enabled)

    fun setQueryHint(hint: CharSequence?) = setHint(hint)

    fun setNavButtonVisible(visible: Boolean) {
        // GONE, so a hidden button frees its space.
        getNavButton().visibility = if (visible) View.VISIBLE else View.GONE
    }
}

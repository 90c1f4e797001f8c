/*
 * Switches a search widget between a collapsed look, with a search icon and a tappable hint line,
 * and an expanded look, with an InnerSearchView holding the query field. init must run first: it
 * inflates the layout into the container, fills the three lateinit views and styles them from the
 * NearSearchView attributes. setState animates the change through expand or collapse, while
 * applyState jumps straight to the end state. Both keep the current state in the inherited mState,
 * where 1 means expanded and 0 means collapsed, and report progress through the inherited
 * onExpandStart/End and onCollapseStart/End runnables.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDisplayUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearViewUtil
import com.heytap.nearx.uikit.widget.NearSearchView
import kotlin.NoWhenBranchMatchedException

class NearSearchViewTheme2 : NearSearchViewDelegate() {

    /**
     * These three views are assigned only in init; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchIcon: ImageView
    private lateinit var hintTextView: TextView
    private lateinit var mSearchView: InnerSearchView

    /**
     * Sets the final look with no animation, and returns early when the state is unchanged so the
     * callbacks do not fire twice. Any value other than 1 is treated as collapsed. The start and
     * end callbacks run back to back here.
     */
    override fun applyState(state: Int) {
        if (mState.get() == state) return
        mState.set(state)
        if (state == 1) {
            mSearchView.alpha = 1F
            mSearchView.visibility = View.VISIBLE
            hintTextView.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            searchIcon.visibility = View.INVISIBLE
            onExpandStart.run()
            onExpandEnd.run()
        } else {
            // Undoes the scale and alpha that animateSearchIconOut may have left on the icon, so
            // it reappears at full size.
            mSearchView.alpha = 1F
            searchIcon.rotationY = 0F
            searchIcon.alpha = 1F
            searchIcon.scaleX = 1F
            searchIcon.scaleY = 1F

            hintTextView.alpha = 1F
            // Clears the typed query, and false means nothing is submitted.
            mSearchView.setQuery("", false)
            mSearchView.visibility = View.GONE
            hintTextView.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            onCollapseStart.run()
            onCollapseEnd.run()
        }
    }

    override fun getSearchView(): InnerSearchView {
        return mSearchView
    }

    override fun setSearchHintTextColor(color: Int) {
        mSearchView.searchAutoComplete.setHintTextColor(color)
    }

    override fun setHintTextColor2(color: Int) {
        hintTextView.setTextColor(color)
    }

    /**
     * One listener serves both the hint line and the nav button, so a tap on either reaches the
     * caller.
     */
    override fun setOnclickListener(l: View.OnClickListener) {
        hintTextView.isClickable = true
        hintTextView.setOnClickListener(l)

        mSearchView.navButton.isClickable = true
        mSearchView.navButton.setOnClickListener(l)
    }

    override fun setIconAndHintEnabled(enabled: Boolean) {
        searchIcon.isEnabled = enabled
        hintTextView.isEnabled = enabled
    }

    override fun getViewType(): Int {
        return 16
    }

    /**
     * Ignores the given state and defers to the inherited updateSearchState.
     */
    override fun onStateChanged(state: Int) {
        updateSearchState()
    }

    override fun onVisibilityChanged(visibility: Int) {
        //do nothing
    }

    public override fun <T : ViewGroup> init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        container: T
    ) {
        // With a non-null root, View.inflate attaches the layout to the container and returns the
        // container, so the lookups below search inside it.
        val view = View.inflate(
            context,
            R.layout.nx_search_view_layout_theme2,
            container
        )
        mSearchView = view.findViewById(R.id.animated_search_view)
        searchIcon = view.findViewById(R.id.animated_search_icon)
        hintTextView = view.findViewById(R.id.animated_hint)

        // This TypedArray is read throughout init and recycled at its end, so any new attribute
        // read must come before that.
        val attr = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearSearchView,
            defStyleAttr,
            0
        )
        // The back drawable is tinted before use. If it cannot be loaded, the nav button keeps
        // whatever image the layout gives it.
        val drawable: Drawable? =
            NearDrawableUtil.getDrawableCompat(context, R.drawable.nx_search_view_back_theme2)
        if (null != drawable) {
            mSearchView.navButton.setImageDrawable(
                NearDrawableUtil.tintDrawable(
                    drawable,
                    context.resources.getColor(R.color.nx_toolbar_popup_window_color)
                )
            )
        }
        if (attr.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
            mSearchView.container.background =
                NearDrawableUtil.getTypedArrayDrawable(context, attr, R.styleable.NearSearchView_nxSearchBackground)
        }
        val searchAutoComplete = mSearchView.searchAutoComplete

        // setTextCursorDrawable(int) only exists from API 29 (Q), so older devices keep their
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && searchAutoComplete != null) {
            searchAutoComplete.setTextCursorDrawable(R.drawable.nx_cursor_default)
        }
        // getDimensionPixelSize already returns pixels, so the size is applied as PX to avoid
        // scaling it a second time.
        searchAutoComplete.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            attr.getDimensionPixelSize(
                R.styleable.NearSearchView_nxInputTextSize,
                context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_input_text_size)
            ).toFloat()
        )
        searchAutoComplete.setTextColor(
            attr.getColor(
                R.styleable.NearSearchView_nxInputTextColor,
                context.resources.getColor(R.color.NXcolor_search_view_input_text_color)
            )
        )
        searchAutoComplete.setHintTextColor(
            attr.getColor(
                R.styleable.NearSearchView_nxInputHintTextColor,
                context.resources.getColor(R.color.nx_search_view_hint_text_color)
            )
        )
        val hasHintColor = attr.hasValue(R.styleable.NearSearchView_nxNormalHintColor)
        // Only the first two branches can match. The chosen color state list is used for both hint
        // and text of hintTextView, so its colors can follow view states such as the enabled flag
        // set by setIconAndHintEnabled.
        val hintColor = when {
            hasHintColor -> attr.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
            !hasHintColor -> context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)
            else -> throw NoWhenBranchMatchedException()
        }
        hintTextView.setHintTextColor(hintColor)
        hintTextView.setTextColor(hintColor)

        if (attr.hasValue(R.styleable.NearSearchView_nxSearchHint)) {
            // setHint copies the text to both the hint line and the search field's query hint.
            setHint(attr.getString(R.styleable.NearSearchView_nxSearchHint))
        }

        if (attr.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
            hintTextView.background = NearDrawableUtil.getTypedArrayDrawable(
                context,
                attr,
                R.styleable.NearSearchView_nxNormalBackground
            )
        }

        if (attr.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
            searchIcon.setImageDrawable(
                NearDrawableUtil.getTypedArrayDrawable(
                    context,
                    attr,
                    R.styleable.NearSearchView_nxColorSearchIcon
                )
            )
        }

        // The close button is looked up by id and skipped if it is absent.
        val closeButton = mSearchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton?.setImageDrawable(
            NearDrawableUtil.getDrawableCompat(
                context,
                R.drawable.nx_search_view_close_theme2
            )
        )
        // Recycled last because every attribute read above uses this array.
        attr.recycle()
    }

    override fun addOnAnimationListener(onAnimationListener: NearSearchView.OnAnimationListener) {
        setOnAnimationListener(onAnimationListener)
    }

    /**
     * Creates the listener list lazily on the first add, then appends to it.
     */
    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        if (null != stateChangeListeners) {
            stateChangeListeners?.add(onStateChangeListener)
        } else {
            val listeners = ArrayList<NearSearchView.OnStateChangeListener>()
            stateChangeListeners = listeners
            listeners.add(onStateChangeListener)
        }
    }

    /**
     * Only state 1 is handled. The container background is removed, both buttons become 36dp
     * squares with no side margins, and their padding sets the icon area: 36 - 2*6 = 24dp for the
     * nav button and 36 - 2*10 = 16dp for the close button.
     */
    override fun applyNavButtonLayout(state: Int) {
        if (state != 1) return
        mSearchView.container.background = null

        with(mSearchView.navButton) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = 0
                marginEnd = 0
                width = NearDisplayUtil.dpToPx(36)
                height = NearDisplayUtil.dpToPx(36)
            }
            val p6 = NearDisplayUtil.dpToPx(6)
            setPadding(p6, p6, p6, p6)
        }

        with(mSearchView.closeButton) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = 0
                marginEnd = 0
                width = NearDisplayUtil.dpToPx(36)
                height = NearDisplayUtil.dpToPx(36)
            }
            val p10 = NearDisplayUtil.dpToPx(10)
            setPadding(p10, p10, p10, p10)
        }
    }

    override fun setHint(title: CharSequence?) {
        hintTextView.text = title
        mSearchView.queryHint = title
    }

    override fun alignWithToolbar(searchView: View, toolbar: Toolbar?) {
        // Posted so that it runs after layout. Before that, the toolbar's children report a width
        // of 0.
        searchView.post {
            toolbar ?: return@post
            var menuViewWidth = -1
            // Use the width of the first action menu in the toolbar
            for (index in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(index)
                if (child is ActionMenuView) {
                    menuViewWidth = child.width
                    break
                }
            }
            // If there is no ActionMenuView, or its width is 0, the hint keeps its margins.
            // Otherwise a menu 96px wide gives the hint a 96px margin on its end side: right in
            // LTR, left in RTL.
            if (menuViewWidth > 0) {
                hintTextView.layoutParams.also { layoutParams ->
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        if (!NearViewUtil.isLayoutRtl(toolbar)) {
                            layoutParams.rightMargin = menuViewWidth
                        } else {
                            layoutParams.leftMargin = menuViewWidth
                        }
                    }
                    // The params are set back on the view so that it lays out again with the new
                    // margin.
                    hintTextView.layoutParams = layoutParams
                }
            }
        }
    }

    override fun onStateReset(state: Int) {
        resetSearchState()
    }

    /**
     * Only 0 and 1 are acted on, and other values are ignored, unlike applyState.
     */
    override fun setState(newState: Int) {
        if (mState.get() == newState) return
        when (newState) {
            1 -> expand()
            0 -> collapse()
        }
    }

    private fun expand() {
        // compareAndSet lets only one transition begin while mAnimating is true. mState is updated
        // before the animations start, so their end listeners see the new state.
        if (!mAnimating.compareAndSet(false, true)) return
        mState.set(1)
        animateSearchIconOut()
        fadeOutHint()
        animateSearchViewIn()
    }

    private fun collapse() {
        if (!mAnimating.compareAndSet(false, true)) return
        mState.set(0)
        animateSearchIconIn()
        fadeInHint()
        animateSearchViewOut()
    }

    /**
     * The delay equals the duration, so the hint fades in only after the search view has faded
     * out. For example, with a 150 ms duration the hint is animated from 150 ms to 300 ms.
     */
    private fun fadeInHint() {
        hintTextView.alpha = 0F
        hintTextView.visibility = View.VISIBLE
        hintTextView.animate()
            .alpha(1F)
            .setDuration(animationDuration)
            .setStartDelay(animationDuration)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .start()
    }

    /**
     * Only alpha changes here. The hint becomes GONE in animateSearchViewIn's end listener.
     */
    private fun fadeOutHint() {
        hintTextView.alpha = 1F
        hintTextView.animate()
            .alpha(0F)
            .setDuration(animationDuration)
            .setStartDelay(0)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .start()
    }

    /**
     * ViewPropertyAnimator keeps its listener across animations, so each icon animation installs
     * its own listener and replaces the other one. onCollapseEnd fires when this delayed
     * grow-and-fade-in ends, which is the last step of a collapse.
     */
    private fun animateSearchIconIn() {
        searchIcon.visibility = View.VISIBLE
        searchIcon.scaleX = 0.5F
        searchIcon.scaleY = 0.5F
        searchIcon.alpha = 0F
        searchIcon.rotationY = 0f
        searchIcon.animate()
            .setDuration(animationDuration)
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .setStartDelay(animationDuration)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onCollapseEnd.run()
                }
            })
            .start()
    }

    /**
     * Shrinks the icon from 1 to 0.5 while fading it out with no delay. onExpandStart fires as it
     * starts, and the icon is made INVISIBLE at the end so it keeps its space.
     */
    private fun animateSearchIconOut() {
        searchIcon.scaleX = 1F
        searchIcon.scaleY = 1F
        searchIcon.alpha = 1F
        searchIcon.rotationY = 0f
        searchIcon.animate()
            .setDuration(animationDuration)
            .alpha(0F)
            .scaleX(0.5F)
            .scaleY(0.5F)
            .setStartDelay(0)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    onExpandStart.run()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.visibility = View.INVISIBLE
                }
            })
            .start()
    }

    /**
     * Starts after the icon and hint are gone, and the nav button grows from 0.5 to 1 over the
     * same span. At the end the hint is removed from the layout and onExpandEnd reports that
     * expansion is complete.
     */
    private fun animateSearchViewIn() {
        mSearchView.alpha = 0F
        mSearchView.visibility = View.VISIBLE
        mSearchView.animate()
            .alpha(1F)
            .setDuration(animationDuration)
            .setStartDelay(animationDuration)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hintTextView.visibility = View.GONE
                    onExpandEnd.run()
                }
            })
            .start()
        mSearchView.navButton.scaleX = 0.5F
        mSearchView.navButton.scaleY = 0.5F
        mSearchView.navButton.animate()
            .setDuration(animationDuration)
            .scaleX(1F)
            .scaleY(1F)
            .setStartDelay(animationDuration)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .start()
    }

    /**
     * Runs without delay, alongside the icon and hint fading in later. The view is made GONE at
     * the end only if the state is still 0, so an expand requested in the meantime leaves it
     * visible.
     */
    private fun animateSearchViewOut() {
        mSearchView.alpha = 1F
        mSearchView.visibility = View.VISIBLE
        mSearchView.animate()
            .alpha(0F)
            .setDuration(animationDuration)
            .setStartDelay(0)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    onCollapseStart.run()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Checking mState here stops a finished collapse animation from hiding a view
                    // that has since been expanded again.
                    if (mState.get() == 0) {
                        mSearchView.visibility = View.GONE
                    }
                }
            })
            .start()
        mSearchView.navButton.scaleX = 1F
        mSearchView.navButton.scaleY = 1F
        mSearchView.navButton.animate()
            .setDuration(animationDuration)
            .scaleX(0.5F)
            .scaleY(0.5F)
            .setStartDelay(0)
            .setInterpolator(PathInterpolatorCompat.create(0.4F, 0F, 0.6F, 1F))
            .start()
    }
}

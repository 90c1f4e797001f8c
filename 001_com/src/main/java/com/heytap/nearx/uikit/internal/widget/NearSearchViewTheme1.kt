/*
 * Switches a search bar between a collapsed state and an expanded state. The collapsed state shows
 * a search icon and a clickable hint label. The expanded state shows the input field, a cancel
 * button and its divider. changeState runs cross-fades between the two states, while setState
 * jumps straight to the end result. Both record the target in the shared searchState (1 expanded,
 * 0 collapsed) and fire the base class's expand or collapse start and end runnables. initView must
 * run before any other method, because every view field is lateinit and is only assigned there.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearViewUtil
import com.heytap.nearx.uikit.widget.NearSearchView

class NearSearchViewTheme1 : NearSearchViewDelegate() {
    // 取消按钮
    private lateinit var cancelButton: Button
    // 搜索图标
    private lateinit var searchIcon: ImageView
    // 搜索提示
    private lateinit var hintTextView: TextView
    // 搜索输入框
    private lateinit var mSearchView: InnerSearchView
    // 取消按钮分割线
    private lateinit var mCancelDivider: ImageView
    /**
     * 渐显动画
     */
    private fun fadeInHint() {
        hintTextView.alpha = 0f
        hintTextView.visibility = View.VISIBLE
        // setListener(null) removes the GONE-on-end listener left by fadeOutHint; the animator
        // keeps its last listener, so that listener would otherwise hide the hint again once this
        // fade-in finishes.
        hintTextView.animate().alpha(1f).setDuration(duration.toLong()).setListener(null).start()
    }
    /**
     * 渐隐动画
     */
    private fun fadeOutHint() {
        // The hint is set to GONE only after the fade ends, so it stays visible while its alpha
        // drops.
        hintTextView.animate().alpha(0f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 更新UI状态
                hintTextView.visibility = View.GONE
            }
        }).start()
    }
    /**
     * 取消键动画
     */
    private fun showCancelButton() {
        // Starts at alpha 0 and visible so the fade-in is seen even if the button was GONE before.
        cancelButton.alpha = 0f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE

        // The expand start and end runnables are driven by this animation alone, so its duration
        // sets the timing of the expand callbacks.
        cancelButton.animate().alpha(1f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 更新UI状态
                expandEndRunnable.run()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                expandStartRunnable.run()
            }
        }).start()
    }

    /**
     * 回收取消键动画
     */
    private fun hideCancelButton() {
        // Forcing alpha 1 and VISIBLE first makes the fade-out start from fully shown, even after
        // setState left the button hidden.
        cancelButton.alpha = 1f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE

        // When this fade ends, the button and divider are set to GONE and the collapse end
        // runnable fires; the divider has no fade of its own, so it vanishes in one step at that
        // point.
        cancelButton.animate().alpha(0f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                cancelButton.visibility = View.GONE
                mCancelDivider.visibility = View.GONE
                // 更新UI状态
                collapseEndRunnable.run()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                collapseStartRunnable.run()
            }
        }).start()
    }

    /**
     * 搜索ICON动画
     */
    private fun showSearchIcon() {
        // Resets pivotX and rotationY before showing the icon. Alpha is not reset first, so a
        // visible fade only happens if the alpha was lowered beforehand.
        searchIcon.pivotX = 0f
        searchIcon.rotationY = 0f
        searchIcon.visibility = View.VISIBLE
        searchIcon.animate()
            .setDuration(duration.toLong())
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // 更新UI状态
                    searchIcon.visibility = View.VISIBLE
                }
            })
            .start()
    }
    /**
     * 回收Search动画
     */
    private fun hideSearchIcon() {
        // 更新UI状态
        searchIcon.visibility = View.INVISIBLE
    }

    /**
     * Showing search Animation
     */
    private fun showSearchView() {
        // setListener(null) in the next step drops the GONE listener from hideSearchView, so the
        // field stays visible after the fade-in.
        getSearchView().alpha = 0f
        getSearchView().visibility = View.VISIBLE

        // 更新UI状态
        getSearchView().animate().alpha(1f).setDuration(duration.toLong()).setListener(null).start()
    }

    private fun hideSearchView() {
        getSearchView().alpha = 1f
        getSearchView().visibility = View.VISIBLE

        // 更新UI状态
        getSearchView().animate().alpha(0f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The input field is GONE only after its fade-out, so it does not take layout
                // space once collapsed.
                getSearchView().visibility = View.GONE
            }
        }).start()
    }
    /**
     * 开始展开动画
     */
    private fun startExpandAnimation() {
        // Only a call that flips isAnimating from false to true proceeds; any call made while the
        // flag is true returns without changing the state.
        if (!isAnimating.compareAndSet(false, true)) {
            return
        }

        // searchState is set when the animation starts, not when it ends, so changeState treats
        // the bar as expanded for the whole animation.
        searchState.set(1)
        hideSearchIcon()
        fadeOutHint()
        showSearchView()
        showCancelButton()
    }
    /**
     * 开始收起动画
     */
    private fun startCollapseAnimation() {
        if (!isAnimating.compareAndSet(false, true)) {
            return
        }

        // Mirrors the expand path: the icon and hint fade in while the input field and the cancel
        // button fade out.
        searchState.set(0)

        showSearchIcon()
        fadeInHint()
        hideSearchView()
        hideCancelButton()
    }

    override fun setAnimationDuration(duration: Int) {

    }

    override fun addOnAnimationListener(listener: NearSearchView.OnAnimationListener) {
        setOnAnimationListener((listener))
    }

    /**
     * Creates the listener list on the first registration, then appends; registering the same
     * listener twice adds it twice.
     */
    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        stateChangeListeners?.add(onStateChangeListener)
            ?: arrayListOf<NearSearchView.OnStateChangeListener>().also { stateChangeListeners = it }.add(onStateChangeListener)
    }

    /**
     * The same state returns at once. 1 expands and 0 collapses; any other value does nothing.
     */
    override fun changeState(state: Int) {
        if (searchState.get() == state) {
            return
        }
        if (state == 1) {
            startExpandAnimation()
        } else if (state == 0) {
            startCollapseAnimation()
        }
    }

    override fun getSearchView(): InnerSearchView {
        return mSearchView
    }
    /**
     * 设置输入框Hint字体的颜色
     */
    override fun setInputHintColor(color: Int) {
        getSearchView().searchAutoComplete.setHintTextColor(color)
    }

    override fun setHintColor(color: Int) {
        hintTextView.setTextColor(color)
    }

    /**
     *  提供对外设置点击事件
     *
     *  @param listener [View.OnClickListener]
     */
    override fun setOnclickListener(listener: View.OnClickListener) {
        // One listener serves the hint, the cancel button and the field's navigation button, so
        // the listener must tell them apart by the View it receives.
        hintTextView.isClickable = true
        // hintTextView 设置点击事件
        hintTextView.setOnClickListener(listener)
        // cancelButton 设置点击事件
        cancelButton.setOnClickListener(listener)
        // SearchView的按钮 设置点击事件
        getSearchView().navButton.isClickable = true
        getSearchView().navButton.setOnClickListener(listener)
    }

    override fun updateCancelButton(state: Int) {
        // Only state 1 forces the button and divider visible; for other states their visibility is
        // left as it is before updateCancelButtonState runs.
        if (state == 1) {
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
        }
        updateCancelButtonState()
    }

    override fun setCancelTextColor(color: Int) {
        cancelButton.setTextColor(color)
    }

    @SuppressLint("InflateParams", "RestrictedApi")
    override fun <T : ViewGroup> initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, target: T) {
        // With a root given, View.inflate attaches the layout to target and returns target, so the
        // lookups below search inside target.
        val view = View.inflate(context, R.layout.nx_search_view_layout_theme1, target)
        mSearchView = view.findViewById(R.id.animated_search_view)
        // 搜索ICON
        searchIcon = view.findViewById(R.id.animated_search_icon)
        hintTextView = view.findViewById(R.id.animated_hint)
        cancelButton = view.findViewById(R.id.animated_cancel_button)
        mCancelDivider = view.findViewById(R.id.cancel_divider)

        // Every attribute read below must come before a.recycle() at the end of this method.
        val a = context.obtainStyledAttributes(attrs,
                R.styleable.NearSearchView, defStyleAttr, 0)

        // 输入框背景
        if (a.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
            getSearchView().background = NearDrawableUtil.getDrawableFromAttr(context, a, R.styleable.NearSearchView_nxSearchBackground)
        } else {
            getSearchView().setBackgroundColor(context.resources.getColor(
                    R.color.NXcolor_search_view_search_background))
        }
        val searchAutoCompleteTextView = getSearchView().searchAutoComplete
        //设置光标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && searchAutoCompleteTextView != null) {
            //Q版本设置光标，从drawable获取
            searchAutoCompleteTextView.setTextCursorDrawable(R.drawable.nx_cursor_default)
        }

        //设置输入文字样式
        val inputSize = a.getDimensionPixelSize(R.styleable.NearSearchView_nxInputTextSize,
                context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_input_text_size))
        searchAutoCompleteTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat())
        //输入框末尾留出与取消按钮的间距
        val spacing = context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_cancel_margin)
        // The end padding keeps typed text clear of the cancel button.
        searchAutoCompleteTextView?.setPaddingRelative(0, 0, spacing, 0)

        //设置搜索输入框 文字颜色
        val inputTextColor = a.getColor(R.styleable.NearSearchView_nxInputTextColor,
                context.resources.getColor(R.color.NXcolor_search_view_input_text_color))
        searchAutoCompleteTextView?.setTextColor(inputTextColor)
        //设置hint颜色
        val hintColor = a.getColor(R.styleable.NearSearchView_nxInputHintTextColor,
                context.resources.getColor(R.color.NXcolor_search_view_hint_color))
        searchAutoCompleteTextView?.setHintTextColor(hintColor)

        // 设置Hint文字颜色
        val hintTextColor = if (a.hasValue(R.styleable.NearSearchView_nxNormalHintColor)) {
            // The same ColorStateList sets both the hint and the text colour of the label, so both
            // follow the view's enabled and pressed states.
            a.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
        } else{
            //获取默认值
            context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)
        }
        hintTextView.setHintTextColor(hintTextColor)
        hintTextView.setTextColor(hintTextColor)

        //设置字体大小
        var textSize = hintTextView.textSize
        // The size is read in pixels, adjusted for the system font scale, and written back in
        // COMPLEX_UNIT_PX so no further scaling is applied.
        textSize = ChangeTextUtil.getSuitableFontSize(textSize, context.resources.configuration.fontScale, 2)
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        //设置hint背景
        if (a.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
            hintTextView.setBackgroundDrawable(NearDrawableUtil.getDrawableFromAttr(context, a, R.styleable.NearSearchView_nxNormalBackground))
        } else {
            //获取默认值
            hintTextView.setBackgroundResource(R.drawable.nx_color_searchview_ex_background)
        }

        // HINT，可外界设置
        if (a.hasValue(R.styleable.NearSearchView_nxSearchHint)) {
            setHint(a.getString(R.styleable.NearSearchView_nxSearchHint))
        }

        // 搜索ICON图标
        if (a.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
            searchIcon.setImageDrawable(NearDrawableUtil.getDrawableFromAttr(context, a, R.styleable.NearSearchView_nxColorSearchIcon))
        } else {
            searchIcon.setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_ic_search))
        }

        // 取消按钮文字颜色
        if (a.hasValue(R.styleable.NearSearchView_nxCancelTextColor)) {
            // The fallback 0 is never used, because the value is read only when the attribute is
            // present.
            cancelButton.setTextColor(a.getColor(R.styleable.NearSearchView_nxCancelTextColor, 0))
        }
        //      CancelText
        if (a.hasValue(R.styleable.NearSearchView_nxCancelText)) {
            cancelButton.text = a.getString(R.styleable.NearSearchView_nxCancelText)
        } else {
            cancelButton.setText(R.string.NXcolor_search_view_text) //set default text
        }
        //设置字体大小
        textSize = cancelButton.textSize
        textSize = ChangeTextUtil.getSuitableFontSize(textSize, context.resources.configuration.fontScale, 2)
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        //设置取消按钮分割线样式
        if (a.hasValue(R.styleable.NearSearchView_nxCancelDivider)) {
            val drawable = NearDrawableUtil.getDrawableFromAttr(context, a, R.styleable.NearSearchView_nxCancelDivider)
            if (drawable != null) {
                mCancelDivider.setImageDrawable(drawable)
            }
        }

        //设置close icon
        var button = getSearchView().findViewById<ImageView>(R.id.search_close_btn)
        // The close button is looked up by id and may be absent, so it is updated only when found.
        if (button != null) {
            button.setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_search_clear_selector))
        }

        a.recycle()
    }

    override fun setHint(hint: CharSequence?) {
        // Both the collapsed label and the expanded field's query hint get the same text, so the
        // prompt looks the same in either state.
        hintTextView.text = hint
        getSearchView().queryHint = hint
    }

    override fun setEnabledState(enabled: Boolean) {
        searchIcon.isEnabled = enabled
        hintTextView.isEnabled = enabled
        cancelButton.isEnabled = enabled
    }

    override fun adjustWithToolbar(target: View, toolbar: Toolbar?) {
        // Posting waits for layout, so the action menu width below is its measured width rather
        // than 0.
        target.post {
            toolbar ?: return@post
            var actionMenuWidth = Int.MIN_VALUE
            val childCount = toolbar.childCount
            for (index in 0 until childCount) {
                val child = toolbar.getChildAt(index)
                if (child is ActionMenuView) {
                    actionMenuWidth = child.width
                    break
                }
            }
            // If no ActionMenuView is found, the width stays Int.MIN_VALUE; if the menu has zero
            // width, it is 0. Either way no margin is changed. Example: a 120 px menu and 16 px
            // spacing give a 136 px right margin, or a left margin in RTL.
            if (actionMenuWidth > 0) {
                val minimumWidth = actionMenuWidth + target.resources.getDimensionPixelSize(R.dimen.NXcolor_actionbar_menuitemview_item_spacing)
                val layoutParams = hintTextView.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    if (NearViewUtil.isRtl(toolbar)) {
                        layoutParams.leftMargin = minimumWidth
                    } else {
                        layoutParams.rightMargin = minimumWidth
                    }
                }
                // Reassigning layoutParams requests a new layout so the new margin takes effect.
                hintTextView.layoutParams = layoutParams
            }
        }
    }

    override fun refreshTheme(theme: Int) {
        // The theme argument is not used; updateTheme is always called.
        updateTheme()
    }

    override fun setState(state: Int) {
        // Unlike changeState, this sets the views directly with no animation and ignores
        // isAnimating.
        if (searchState.get() == state) {
            return
        }
        searchState.set(state)
        if (state == 1) {
            getSearchView().alpha = 1f
            cancelButton.alpha = 1f
            getSearchView().visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE

            hintTextView.visibility = View.GONE
            searchIcon.visibility = View.INVISIBLE
            // Start and end runnables run back to back, so listeners get the same pair of
            // callbacks as on the animated path.
            expandStartRunnable.run()
            expandEndRunnable.run()
        } else {
            getSearchView().alpha = 1f
            searchIcon.rotationY = 0f
            hintTextView.alpha = 1f
            // Collapsing clears the typed query without submitting it.
            getSearchView().setQuery("", false)
            getSearchView().visibility = View.GONE

            cancelButton.visibility = View.GONE
            mCancelDivider.visibility = View.GONE

            hintTextView.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            collapseStartRunnable.run()
            collapseEndRunnable.run()
        }
    }

    override fun getThemeType(): Int {
        return 16
    }
}

/*
 * A FrameLayout that keeps its own checked flag and exposes it as the platform checked drawable
 * state. State-list backgrounds and drawables can then switch look when a tag is selected.
 * setChecked and toggle change the flag, and refreshDrawableState makes onCreateDrawableState
 * rebuild the state set.
 */
package com.heytap.store.product.ui.selects

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

class ProductInsuranceTagView : FrameLayout, Checkable {
    private var checkedFlag = false
    private val CHECK_STATE = intArrayOf(android.R.attr.state_checked)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns null when the layout has no children.
     */
    fun getTagView(): View? {
        return getChildAt(0)
    }

    override fun isChecked(): Boolean {
        return this.checkedFlag
    }

    override fun setChecked(checked: Boolean) {
        // Skips the drawable refresh when the value is unchanged.
        if (checkedFlag != checked) {
            checkedFlag = checked
            refreshDrawableState()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // 选中时把 checked 状态合并进 drawable 状态
        val drawableStates = super.onCreateDrawableState(extraSpace + 1)
        // The one extra slot requested from super is the room mergeDrawableStates needs for the
        // single state_checked entry.
        if (isChecked) {
            mergeDrawableStates(drawableStates, CHECK_STATE)
        }
        return drawableStates
    }

    override fun toggle() {
        // Goes through setChecked, so the drawable state is refreshed too.
        isChecked = !isChecked
    }
}

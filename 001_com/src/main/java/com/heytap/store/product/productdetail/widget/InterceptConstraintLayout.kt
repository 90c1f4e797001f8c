/*
 * A constraint layout that asks its ancestors not to intercept any touch event it receives, which
 * leaves each gesture to its own children.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptConstraintLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0,
) : ConstraintLayout(context, attr, def) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs on each event, including ACTION_DOWN, so the request is renewed after a parent
        // clears it at the start of a gesture.
        parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

}

/*
 * Inflates a data-bound layout into this action-bar container, paints a fixed background colour,
 * and stops passing touches to its children while the bar is faded. setAlpha records whether the
 * bar is touchable, and dispatchTouchEvent checks that flag on every event, so fading the bar past
 * the threshold disables it without touching child state. Every constructor repeats the same
 * inflate, lifecycle and background steps.
 */
package com.heytap.store.splash.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.sdk.R
import com.heytap.store.splash.databinding.HeytapStoreSdkActionbarBinding

@Keep
class OStoreSdkActionBarView : ConstraintLayout {
    /**
     * Starts true, so a bar whose alpha is never set accepts touches.
     */
    private var touchable: Boolean = true
    /**
     * Assigned in every constructor; inflating with attachToParent true means the layout's root is
     * already added as a child of this view.
     */
    val dataBinding: HeytapStoreSdkActionbarBinding
    // alpha at or below this value makes the bar swallow touch events
    private var threshold:Float = 0.8f
    constructor(context: Context) : super(context) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),  R.layout.heytap_store_sdk_actionbar, this, true)
        // Only a LifecycleOwner context lets LiveData-backed bindings update on their own; any
        // other context leaves the owner null.
        dataBinding.lifecycleOwner = if (context is LifecycleOwner) context else null
        setBackgroundColor(getContext().resources.getColor(R.color.home_heytap_homecompent_bar_bg))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true marks the event as consumed, so the children never receive it and it is
        // not handed on as unhandled.
        if(!touchable)
            return true
        return super.dispatchTouchEvent(ev)
    }

    override fun setAlpha(alpha: Float) {
        // For example, alpha 0.8 gives false and blocks touches, while 0.81 gives true and lets
        // them through.
        touchable = alpha > threshold
        super.setAlpha(alpha)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),  R.layout.heytap_store_sdk_actionbar, this, true)
        dataBinding.lifecycleOwner = if (context is LifecycleOwner) context else null
        setBackgroundColor(getContext().resources.getColor(R.color.home_heytap_homecompent_bar_bg))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),  R.layout.heytap_store_sdk_actionbar, this, true)
        dataBinding.lifecycleOwner = if (context is LifecycleOwner) context else null
        setBackgroundColor(getContext().resources.getColor(R.color.home_heytap_homecompent_bar_bg))
    }

    /**
     * The four-argument ConstraintLayout constructor is only available from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),  R.layout.heytap_store_sdk_actionbar, this, true)
        dataBinding.lifecycleOwner = if (context is LifecycleOwner) context else null
        setBackgroundColor(getContext().resources.getColor(R.color.home_heytap_homecompent_bar_bg))
    }
}

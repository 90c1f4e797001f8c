/*
 * Image view that shows the loading drawable and spins it endlessly while attached to a window,
 * starting the animation on attach and cancelling it on detach.
 */
package com.heytap.store.product.productdetail.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.heytap.store.sdk.R

class LoadingView : AppCompatImageView {
    private var rotate: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        setImageResource(R.drawable.pf_product_product_detail_gloading)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setImageResource(R.drawable.pf_product_product_detail_gloading)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setImageResource(R.drawable.pf_product_product_detail_gloading)
    }

    private fun loadingAnimal() {
        // One full turn every 750 ms at constant speed, repeating until cancelled.
        rotate = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        rotate?.interpolator = LinearInterpolator()
        rotate?.duration = 750
        rotate?.repeatCount = ObjectAnimator.INFINITE
        rotate?.start()
    }

    private fun stopAnimal() {
        // Clearing the field lets the next attach build a fresh animator instead of restarting a
        // cancelled one.
        rotate?.cancel()
        rotate = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnimal()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimal()
    }
}

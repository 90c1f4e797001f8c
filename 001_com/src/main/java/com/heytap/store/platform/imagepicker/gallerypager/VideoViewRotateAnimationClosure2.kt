/*
 * Builds a new rotation animation on each call that spins a view endlessly about its own centre.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

internal object VideoViewRotateAnimationClosure2 : () -> RotateAnimation {
    override fun invoke(): RotateAnimation {
        // Turns from 0 to 360 degrees, with the pivot at half the view's own width and height.
        return RotateAnimation(
            0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // One full turn every 1000 ms. Linear interpolation keeps the speed constant, so each
            // restart shows no pause.
            duration = 1000
            fillAfter = true
            repeatMode = RotateAnimation.RESTART
            interpolator = LinearInterpolator()
            repeatCount = RotateAnimation.INFINITE
        }
    }

}

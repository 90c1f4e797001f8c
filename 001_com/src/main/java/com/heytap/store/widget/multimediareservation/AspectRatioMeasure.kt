package com.heytap.store.widget.multimediareservation

import android.view.View
import android.view.ViewGroup

object AspectRatioMeasure {

    /**
     * A helper method for apply the width/height ratio policy. If `aspectRatio`
     * is positive, calculate the width/height ratio if width and height are set as WRAP_CONTENT
     * or any of them are set as 0.
     *
     * @param spec The Spec to be resolved.
     * @param aspectRatio The desired width/height (aka "aspect") ratio to be applied.
     * @param layoutParams Current view's layout params.
     * @param widthPadding the padding size in case of horizontal direction .
     * @param heightPadding the padding size in case of vertical direction .
     */
    fun updateMeasureSpec(spec: Spec, aspectRatio: Float, layoutParams: ViewGroup.LayoutParams?,
                          widthPadding: Int, heightPadding: Int) {
        // A non-positive ratio or missing layout params leaves the spec untouched, so the view
        // measures as usual.
        if (aspectRatio <= 0 || layoutParams == null) {
            return
        }
        // Height wins: when both dimensions qualify, only height is derived from width. Example:
        // width size 400, no padding, ratio 4/3 gives height 300, then resolveSize caps it to the
        // parent's limit.
        if (shouldAdjust(layoutParams.height)) {
            spec.height = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    ((View.MeasureSpec.getSize(spec.width) - widthPadding) / aspectRatio + heightPadding).toInt(),
                    spec.height
                ), View.MeasureSpec.EXACTLY
            )
        } else if (shouldAdjust(layoutParams.width)) {
            // Width is derived from height only when height is fixed or MATCH_PARENT. Example:
            // height 300, ratio 16/9 gives width 533.
            spec.width = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    ((View.MeasureSpec.getSize(spec.height) - heightPadding) * aspectRatio + widthPadding).toInt(),
                    spec.width
                ), View.MeasureSpec.EXACTLY
            )
        }
    }

    /**
     * Check if current View will run the aspect ratio policy by the layout params.
     *
     * @param layoutDimension the height or width of the view's layout params
     * @return boolean indicate if the policy will be run
     */
    private fun shouldAdjust(layoutDimension: Int): Boolean {
        // Only 0 or WRAP_CONTENT lets a dimension be derived; MATCH_PARENT and fixed sizes are
        // kept.
        return layoutDimension == 0 || layoutDimension == ViewGroup.LayoutParams.WRAP_CONTENT
    }

}

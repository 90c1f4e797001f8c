package com.heytap.store.widget.multimediareservation

/** A view's width and height measure specs, as AspectRatioMeasure resolves them. */
class Spec {
    /**
     * Packed as View.MeasureSpec. The initial 0 is an UNSPECIFIED spec of size 0.
     */
    var width: Int = 0
    var height: Int = 0
}

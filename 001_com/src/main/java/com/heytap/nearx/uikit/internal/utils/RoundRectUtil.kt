/*
 * Builds rounded-rectangle Paths: every overload converts its bounds to a RectF and passes a fresh
 * Path to NearShapePath, so each call returns its own path.
 */
package com.heytap.nearx.uikit.internal.utils

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

import com.heytap.nearx.uikit.widget.shape.NearShapePath

object RoundRectUtil {

    fun getRoundRectPath(rect: Rect, radius: Float): Path {
        return getRoundRectPath(RectF(rect), radius)
    }

    fun getRoundRectPath(rect: RectF, radius: Float): Path {
        return NearShapePath.getRoundRectPath(Path(), rect, radius)
    }

    /**
     * Round-rect path for the given bounds; tl, tr, bl and br are per-corner flags.
     */
    @JvmOverloads
    fun getRoundRectPath(left: Float, top: Float, right: Float, bottom: Float, radius: Float,
                         tl: Boolean = true, tr: Boolean = true, bl: Boolean = true, br: Boolean = true): Path {
        // From Java, JvmOverloads yields overloads that drop trailing flags, which default to
        // true, so all four corners round unless a flag is cleared.
        return NearShapePath.getRoundRectPath(Path(), RectF(left, top, right, bottom), radius, tl, tr, bl, br)
    }

}

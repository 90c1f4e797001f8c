/*
 * Mutable state for a loading indicator: a drawable plus scale, rotation and alpha, all starting
 * at null or zero.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.drawable.Drawable

internal class NearLoadingSwitchPropertyBean {


    var loadingDrawable: Drawable? = null


    /**
     * 加载大小
     */
    var loadingScale = 0f
    /**
     * 加载旋转角度
     */
    var loadingRotation = 0f
    /**
     * 加载透明度
     */
    var loadingAlpha = 0f
}

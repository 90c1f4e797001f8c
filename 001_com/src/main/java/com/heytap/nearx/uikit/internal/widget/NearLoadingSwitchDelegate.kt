/*
 * Contract for a theme's switch loading effect: its style, its animators bound to a view, and the
 * steps that show, dismiss and draw the effect.
 */
package com.heytap.nearx.uikit.internal.widget

import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

/**
 * @Description:    switch的载入态动画效果deleagte，与主题相关
 */
internal interface NearLoadingSwitchDelegate {
    fun getStyleRes(): Int

    fun <T : View> setupAnimators(target: T)

    /**
     * 显示loading效果
     */
    fun showLoading(bean: NearLoadingSwitchPropertyBean)

    /**
     * 取消loading效果
     */
    fun dismissLoading(bean: NearLoadingSwitchPropertyBean)

    fun drawLoading(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, circleRectF: RectF)
}

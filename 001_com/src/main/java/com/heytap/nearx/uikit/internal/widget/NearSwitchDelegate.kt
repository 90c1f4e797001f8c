package com.heytap.nearx.uikit.internal.widget

import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

/**
 * Most calls take a NearSwitchPropertyBean carrying the switch's sizes, colors and positions
 * instead of reading them from the view.
 */
internal interface NearSwitchDelegate {


    /**
     * 初始化动画
     *
     * @param target view
     */
    fun <T : View> initAnimator(target: T)


    /**
     * 转为非法时初始化属性
     *
     * @param checked
     * @param view  view
     */
    fun onMeasureInit(checked: Boolean, view: View, propertyBean: NearSwitchPropertyBean)


    /**
     * 初始化画笔
     *
     */
    fun initPaint()


    /**
     * 绘制
     *
     * @param canvas
     * @param checked
     * @param isEnabled
     * @param isRtl
     */
    fun onDraw(canvas: Canvas, checked: Boolean, isEnabled: Boolean, isRtl: Boolean, propertyBean: NearSwitchPropertyBean)

    /**
     * 状态改变时属性修改
     *
     * @param checked
     */
    fun modifyWhenStateChanged(checked: Boolean, propertyBean: NearSwitchPropertyBean)


    /**
     * 状态改变时动画
     *
     * @param target   view
     * @param checked
     * @param isRtl
     */
    fun <T : View> animateWhenStateChanged(target: T, checked: Boolean, isRtl: Boolean, propertyBean: NearSwitchPropertyBean)

    /**
     * Takes no view or property bean, so it can act only on state the delegate holds itself.
     */
    fun onJumpDrawablesToCurrentState()

    fun getCircleRect(): RectF
}

package com.heytap.nearx.uikit.internal.widget

/**
 * Plain holder for switch geometry and colors; every field starts at zero except the two scales,
 * which start at 1, and isDrawInner, which starts true.
 */
internal class NearSwitchPropertyBean {
    /**
     * circle padding,* 相对于 bar
     */
    var circlePadding = 0

    var innerCircleWidth = 0
    /**
     * inner circle alpha
     */
    var innerCircleAlpha = 0f
    /**
     * out circle stroke width
     */
    var outerCircleStrokeWidth = 0

    var outerCircleWidth = 0

    /**
     * padding
     */
    var padding = 0

    var outerCircleUncheckedColor = 0
    /**
     * Spelled barUnCheckedColor, unlike barUncheckedDisabledColor below.
     */
    var barUnCheckedColor = 0

    var barCheckedColor = 0

    var defaultTranslation = 0

    /**
     * bar height
     */
    var barHeight = 0
    /**
     * bar width
     */
    var barWidth = 0

    var circleTranslation = 0

    /**
     * bar color
     */
    var barColor = 0

    /**
     * inner circle color
     */
    var innerCircleColor = 0

    /**
     * out circle color
     */
    var outerCircleColor = 0

    /**
     * circle color
     */
    var circleColor = 0

    /**
     * bar checked disabled color
     */
    var barCheckedDisabledColor = 0

    /**
     * bar unchecked disabled color
     */
    var barUncheckedDisabledColor = 0

    /**
     * inner circle checked disabled color
     */
    var innerCircleCheckedDisabledColor = 0

    /**
     * inner circle unchecked disabled color
     */
    var innerCircleUncheckedDisabledColor = 0

    /**
     * out circle checked disabled color
     */
    var outerCircleCheckedDisabledColor = 0

    /**
     * out circle uncheckedc disabled color
     */
    var outerCircleUncheckedDisabledColor = 0

    /**
     * Both scales start at 1, so the circle begins unscaled.
     */
    var circleScaleX = 1f

    var circleScale = 1f

    var isDrawInner = true
}

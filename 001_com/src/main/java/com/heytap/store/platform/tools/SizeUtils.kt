package com.heytap.store.platform.tools

/**
 * dp and sp to pixels on this screen.
 */
object SizeUtils {

    /**
     * Adding 0.5 rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5 gives 28px.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * ContextGetterUtils.getApp().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun sp2px(sp: Float): Int = (sp * ContextGetterUtils.getApp().resources.displayMetrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun px2dp(px: Float): Int = (px / ContextGetterUtils.getApp().resources.displayMetrics.density + 0.5f).toInt()
}

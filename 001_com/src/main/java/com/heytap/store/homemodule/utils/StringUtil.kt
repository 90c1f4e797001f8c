/*
 * Parses a comma-separated string of colors into color ints, giving defaultColors when the input
 * is null or empty.
 */
package com.heytap.store.homemodule.utils

import android.graphics.Color
import android.text.TextUtils

/**
 * 将String转换成颜色数组
 *
 * @return 转换且合法，则返回颜色数组，否则返回[defaultColors]
 */
fun getColors(colorString: String?, defaultColors: IntArray = intArrayOf(Color.TRANSPARENT)): IntArray {
    val regex = ","
    val array = if (null != colorString && colorString.isNotEmpty()) {
        colorString.split(regex)
    } else {
        return defaultColors
    }

    // 颜色合法性校验
    val list = ArrayList<Int>()
    for (i in array.indices) {
        // Blank entries and entries not starting with '#' are skipped, so "#FF0000,red,#00FF00"
        // gives two colors; any '#' entry that parseColor rejects, such as "#GG0000", returns
        // defaultColors for the whole string.
        if (!TextUtils.isEmpty(array[i])) {
            try {
                if (array[i][0] == '#') {
                    list.add(Color.parseColor(array[i]))
                }
            } catch (e: Exception) {
                return defaultColors
            }
        }
    }
    // When nothing valid is left, the result is a transparent array, not defaultColors.
    return if (list.isEmpty()) intArrayOf(Color.TRANSPARENT) else list.toIntArray()
}

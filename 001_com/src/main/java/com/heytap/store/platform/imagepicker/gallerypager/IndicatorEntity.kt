/*
 * Serializable holder for a track's text labels and colour entries, both null until set.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import androidx.annotation.Keep

import java.io.Serializable

@Keep
open class IndicatorEntity : Serializable {
    /**
     * 文案轨道列表
     */
    var textList : List<String>? = null


    /**
     * 轨道颜色列表
     */
    var colorList : List<ColorListEntity>? = null

}

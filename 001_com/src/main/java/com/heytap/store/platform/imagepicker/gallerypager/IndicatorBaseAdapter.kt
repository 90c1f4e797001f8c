/*
 * Supplies indicator views by position and their count, with optional hooks a subclass overrides
 * to style the selected and deselected indicator.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View
import android.view.ViewGroup

abstract class IndicatorBaseAdapter<Q : View> {

    abstract fun getView(position: Int, parent: ViewGroup?): Q

    abstract fun getCount(): Int

    /**
     * 高亮选中
     */
    open fun highLightIndicator(indicatorView: Q) {}

    /**
     * 恢复常态
     */
    open fun restoreIndicator(indicatorView: Q) {}
}

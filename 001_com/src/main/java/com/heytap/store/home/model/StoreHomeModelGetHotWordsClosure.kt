/*
 * Turns an Icons response into hot-word beans and caps the result at eight entries. An empty
 * result is returned as is.
 */
package com.heytap.store.home.model

import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.protobuf.Icons
import com.heytap.store.util.TransformUtils

import io.reactivex.functions.Function

internal class StoreHomeModelGetHotWordsClosure : Function<Icons, List<IconsDetailsBean>> {
    override fun apply(it: Icons): List<IconsDetailsBean> {
        val icons = TransformUtils.iconsPbToBean(it)
        if (icons.isEmpty()) {
            IconsDetailsBean().title = "搜一搜"
        } else if (icons.size > 8) {
            // keep at most 8 hot words
            for (i in icons.size - 1 downTo 8) {
                // Removing from the end keeps the lower indices stable; with 11 entries the loop
                // removes indices 10, 9 and 8, leaving 0 to 7.
                icons.removeAt(i)
            }
        }
        return icons
    }
}

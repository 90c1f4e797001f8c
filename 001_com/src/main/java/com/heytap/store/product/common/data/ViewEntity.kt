/*
 * Gallery pager entity that carries optional InfoEntity data and a video volume switch flag, which
 * is true by default.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity

@Keep
class ViewEntity : BaseViewEntity() {
    var infoEntity: InfoEntity? = null
    var isShowVideoVolumeSwitch = true
}

/*
 * Matches gallery resources whose type is video; viewProductPage uses it for is_video.
 */
package com.heytap.store.util.exposure

import com.heytap.store.protobuf.productdetail.ResourceForm

//视频
internal object ProductStatisticsUtilsViewProductPagePredicateClosure1x1x1 : (ResourceForm) -> Boolean {
    override fun invoke(it: ResourceForm): Boolean = it.type == "video"
}

package com.heytap.store.platform.imagepicker.gallerypager

import java.io.Serializable

/** What the image gallery shows: the images (or a video first) and the one to open at. */
open class BaseViewEntity : Serializable {
    var imageList: List<String>? = null
    /**
     * Index into imageList of the image to open at; ImageGalleryActivity hands it to the pager
     * unchanged.
     */
    var position: Int = 0
    var hasVideo: Boolean = false
    var videoUrl: String? = null
    var videoLoopPlay: Boolean = false
}

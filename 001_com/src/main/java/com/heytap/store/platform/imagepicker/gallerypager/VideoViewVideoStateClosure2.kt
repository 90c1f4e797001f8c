/*
 * Creates a new GalleryVideoState holding the given url and firstVideoPic each time it is invoked.
 */
package com.heytap.store.platform.imagepicker.gallerypager

internal class VideoViewVideoStateClosure2(private val url: String, private val firstVideoPic: String) : () -> GalleryVideoState {
    override fun invoke(): GalleryVideoState {
        return GalleryVideoState().apply {
            // The qualified this is needed because, inside apply, the bare names resolve to
            // GalleryVideoState's own properties.
            this.url = this@VideoViewVideoStateClosure2.url
            this.firstVideoPic = this@VideoViewVideoStateClosure2.firstVideoPic
        }
    }

}

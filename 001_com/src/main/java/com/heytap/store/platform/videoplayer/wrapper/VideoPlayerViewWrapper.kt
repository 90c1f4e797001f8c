package com.heytap.store.platform.videoplayer.wrapper

import android.view.ViewGroup
import android.view.ViewStub
import android.widget.VideoView

/** The player's view in a layout: [viewStubInflate] puts a [VideoView] where the layout's stub stands. */
class VideoPlayerViewWrapper {

    var videoView: VideoView? = null
        private set

    fun viewStubInflate(stub: ViewStub) {
        // A stub already inflated or removed has no parent: nothing happens and videoView stays as
        // it was.
        val parent = stub.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(stub)
        val player = VideoView(stub.context).apply { id = stub.inflatedId }
        parent.removeViewInLayout(stub)
        val params = stub.layoutParams
        if (params != null) parent.addView(player, index, params) else parent.addView(player, index)
        videoView = player
    }
}

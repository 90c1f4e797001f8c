package com.heytap.store.product.common

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.store.platform.imagepicker.gallerypager.ImageGalleryActivity
import com.heytap.store.product.common.data.ViewEntity

/**
 * A comment's pictures full screen: the platform's gallery of the "imageGalleryData" ([ViewEntity]) pictures, with
 * the comment's text below.
 */
class ProductCommentImageGalleryActivity : ImageGalleryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Black behind the pictures, so the white comment text stays readable.
        findViewById<View>(android.R.id.content).setBackgroundColor(Color.BLACK)
        // A missing extra, or one of another type, leaves the comment empty instead of failing.
        val entity = intent.getSerializableExtra("imageGalleryData") as? ViewEntity
        val comment = TextView(this)
        comment.setTextColor(Color.WHITE)
        comment.text = entity?.infoEntity?.commentContent.orEmpty()
        // Added over the gallery's own content, full width and pinned to the bottom.
        addContentView(comment, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }
}

package com.heytap.store.product.common

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.common.data.ViewEntity

/**
 * A comment's pictures full screen: the "imageGalleryData" ([ViewEntity]) pictures from its position, left and
 * right, with the comment's text below; a tap closes.
 */
class ProductCommentImageGalleryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entity = intent.getSerializableExtra("imageGalleryData") as? ViewEntity
        val images = entity?.imageList.orEmpty()
        val layout = FrameLayout(this)
        layout.setBackgroundColor(Color.BLACK)
        val pager = ViewPager(this)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            override fun isViewFromObject(view: View, any: Any): Boolean = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setOnClickListener { finish() }
                ImageLoader.load(images[position], imageView)
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        pager.currentItem = entity?.position ?: 0
        layout.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val comment = TextView(this)
        comment.setTextColor(Color.WHITE)
        comment.text = entity?.infoEntity?.commentContent.orEmpty()
        layout.addView(comment, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setContentView(layout)
    }

}

package com.heytap.store.platform.imagepicker.gallerypager

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 大图浏览：intent 的 "imageGalleryData"（[BaseViewEntity]）里的图片，从其 position 开始左右翻页，点按关闭
 */
open class ImageGalleryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or other-typed extra gives no images and an empty pager.
        val entity = intent.getSerializableExtra("imageGalleryData") as? BaseViewEntity
        val images = entity?.imageList.orEmpty()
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
        // Set after the adapter; ViewPager clamps values outside 0 to count minus 1 and ignores
        // them when there are no images.
        pager.currentItem = entity?.position ?: 0
        setContentView(pager)
    }
}

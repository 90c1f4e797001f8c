package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 页内大图浏览：[viewData] 的图片左右翻页，[watch] 从某张开始显示，点按或返回键关闭；
 * 有 [LastViewFactory] 时末尾多一页，翻到该页即通知 [OnItemChangedListener.onScrollToProductDetail] 并关闭
 */
class GalleryViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onItemChangedListener: OnItemChangedListener? = null
    private var overlayStatusBar = true
    private var enterAnim = true
    private var exitAnim = true
    private var longPressListener: ((Int, ImageView) -> Boolean)? = null
    private var browseStatusListener: ((Int) -> Unit)? = null
    private var dataList: List<ViewDataWrapper> = emptyList()
    private var lastView: View? = null
    private val pager = ViewPager(context)

    init {
        setBackgroundColor(Color.BLACK)
        visibility = View.GONE
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Positions past the images can only be the extra last page, which reports the
                // product detail and closes the gallery.
                if (position < dataList.size) {
                    // Image pages carry their position as tag; null when no page with that tag is
                    // attached yet.
                    onItemChangedListener?.onItemChanged(position, pager.findViewWithTag(position))
                } else {
                    onItemChangedListener?.onScrollToProductDetail()
                    close()
                }
            }
        })
    }

    fun overlayStatusBar(overlay: Boolean): GalleryViewPager = apply { overlayStatusBar = overlay }

    fun playEnterAnim(play: Boolean): GalleryViewPager = apply { enterAnim = play }

    fun playExitAnim(play: Boolean): GalleryViewPager = apply { exitAnim = play }

    fun setOnItemLongPressListener(listener: (Int, ImageView) -> Boolean): GalleryViewPager =
        apply { longPressListener = listener }

    fun setOnBrowseStatusListener(listener: (Int) -> Unit): GalleryViewPager =
        apply { browseStatusListener = listener }

    fun viewData(list: List<ViewDataWrapper>): GalleryViewPager = apply { dataList = list }

    /**
     * Builds a fresh adapter on each call, so lastView and dataList are read anew; set viewData
     * before calling.
     */
    fun watch(position: Int, factory: LastViewFactory? = null) {
        lastView = factory?.createView()
        pager.adapter = GalleryAdapter()
        // Clamped to the images, never the extra page: with 5 images, 9 becomes 4; with no images,
        // 0.
        pager.currentItem = position.coerceIn(0, (dataList.size - 1).coerceAtLeast(0))
        visibility = View.VISIBLE
        if (enterAnim) {
            // Starts transparent so the fade runs from 0 to 1.
            alpha = 0f
            animate().alpha(1f).start()
        }
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun close() {
        // Returns early so the browse listener hears 6 only once per showing.
        if (!isShowing()) return
        visibility = View.GONE
        // Dropping the adapter removes the pages; the next watch sets a new one.
        pager.adapter = null
        // 6: 大图浏览已关闭
        browseStatusListener?.invoke(6)
    }

    /**
     * Consumes back only while showing; otherwise returns false so the key goes on to others.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            close()
            return true
        }
        return false
    }

    private inner class GalleryAdapter : PagerAdapter() {
        /**
         * One more page than images when a last view exists, e.g. 3 images with a last view give 4
         * pages.
         */
        override fun getCount(): Int = dataList.size + if (lastView != null) 1 else 0

        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = if (position < dataList.size) {
                ImageView(container.context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // The tag lets onPageSelected find this page by position.
                    tag = position
                    setOnClickListener { close() }
                    // The long press is consumed only when the listener returns true; with no
                    // listener it falls through.
                    setOnLongClickListener { longPressListener?.invoke(position, this) ?: false }
                    ImageLoader.load(dataList[position].url).into(this)
                }
            } else {
                lastView!!
            }
            (page.parent as? ViewGroup)?.removeView(page)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
    }
}

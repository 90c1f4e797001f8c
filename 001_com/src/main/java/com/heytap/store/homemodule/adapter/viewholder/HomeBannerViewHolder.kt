/*
 * Binds one home-page banner section: a horizontal RecyclerView of banner items, an optional
 * header, a background image or colour, and a page indicator. The companion factory builds the
 * holder and chooses its layout manager once: a plain linear manager with item decoration on pads,
 * or a snapping, lifecycle-observing BannerLayoutManager on phones. bindData hands the item list
 * to the holder's HomeBannerAdapter and then scrolls to a large starting position so the phone
 * banner can be swiped in both directions. Video playback and theme callbacks are forwarded to the
 * adapter and the header.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeBannerAdapter
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

class HomeBannerViewHolder(itemView: View, private val tabName: String, private val omsId: String) : BaseRViewHolder<HomeDataBean>(itemView), VideoProvider, OnThemeChangedListener {

    private val rv = itemView.findViewById<RecyclerView>(R.id.store_banner_rv)
    private val bg = itemView.findViewById<ImageView>(R.id.store_banner_background)
    private val headView = itemView.findViewById<HomeProductHeaderLayout>(R.id.head_layout)
    private val indicator = itemView.findViewById<BannerIndicatorView>(R.id.store_banner_indicator)
    /**
     * Number of entries in details from the last bind. It is passed to BannerLayoutManager, sets
     * the starting position, and decides whether the indicator is shown.
     */
    private var realCount = 0

    init {
        indicator.setLightColor(itemView.context)
    }

    /**
     * isPad, lm and adapter are only assigned in create; a holder built another way would throw on
     * the first lateinit access in bindData.
     */
    private var isPad = false
    private lateinit var lm : CrashCatchLinearLayoutManager
    private lateinit var adapter: HomeBannerAdapter

    companion object :  HolderCreator {
        private const val TAG = "HomeBannerViewHolder"
        /**
         * 首次偏移量，保证可左右无限滑动
         */
        private const val FIRST_POSITION_FACTOR = 10000

        override fun create(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>? {
            val holder = HomeBannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_home_store_banner_layout, parent, false), homeEnvironment.tabName, homeEnvironment.omsId)

            holder.isPad = homeEnvironment.isPad()
            // Pad branch: fixed-width, wrap-height items laid out by a linear manager with no
            // snapping or indicator.
            val l = if (homeEnvironment.isPad()) {
                val ll = CrashCatchLinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                holder.lm = ll
                holder.adapter = HomeBannerAdapter(homeEnvironment.tabName, homeEnvironment.omsId, ll, true)
                holder.adapter.setItemMax(false)
                holder.adapter.setItemLayoutWidth(parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_banner_item_pad_width))
                holder.adapter.setItemLayoutHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
                val padding = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
                val spacing = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_banner_item__padding)
                // Spacing goes between items, and the content padding is passed twice for the
                // outer edges.
                holder.rv.addItemDecoration(LinearHorizontalItemDecoration(spacing, padding, padding))
                ll
            } else {
                val lm = BannerLayoutManager(parent.context, holder.rv, RecyclerView.HORIZONTAL)
                holder.lm = lm
                lm.timeSmooth = 150f
                lm.isItemPrefetchEnabled = true
                lm.initialPrefetchItemCount = 3
                // The manager only observes the lifecycle when the context is an
                // AppCompatActivity; any other context gets no observer.
                if (parent.context is AppCompatActivity) {
                    (parent.context as AppCompatActivity).lifecycle.addObserver(lm)
                }
                holder.adapter = HomeBannerAdapter(homeEnvironment.tabName, homeEnvironment.omsId, lm)
                holder.adapter.setItemInterval(parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_base_content_padding))
                holder.adapter.setItemMax(true)
                // The adapter's scroll listener is notified through the snap helper once scrolling
                // settles into the idle state.
                holder.rv.addOnScrollListener(SnapOnScrollListener(lm.snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, holder.adapter.getOnScrollListener()))
                lm
            }

            holder.rv.layoutManager = l
            holder.rv.adapter = holder.adapter

            return holder
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)

        // The first section on the page sits flush to the top, and every later one gets a 10dp top
        // margin.
        if (itemView.layoutParams is RecyclerView.LayoutParams) {
            (itemView.layoutParams as RecyclerView.LayoutParams).topMargin = if (layoutPosition == 0) {
                0
            } else {
                DisplayUtil.dip2px(10f)
            }
        }

        realCount = data?.details?.size ?: 0
        // With no items the method returns before touching the header, background or indicator, so
        // those keep the state from any earlier bind.
        if (realCount == 0) {
            return
        }
        if (data?.headerInfo == null) {
            headView.visibility = View.GONE
        } else {
            headView.visibility = View.VISIBLE
            headView.updateHeaderInfo(data, tabName)
        }

        // Only the phone manager needs the real count; the pad manager is left unchanged.
        if (rv.layoutManager is BannerLayoutManager) {
            (rv.layoutManager as BannerLayoutManager).setRealCount(realCount)
        }

        adapter.setContent(data?.details ?: emptyList(), data?.title ?: "", data?.id.toString())
        // Starting far from index 0 allows swiping left as well as right; for example, 3 items
        // gives position 30000.
        val position: Int = realCount * FIRST_POSITION_FACTOR
        if (lm is BannerLayoutManager) {
            (lm as BannerLayoutManager).setFirstPosition(position)
        }
        // Scroll only when the adapter reports more items than the start position, so a pad
        // adapter with 3 items stays at the start.
        if (adapter.itemCount > position) {
            lm.scrollToPosition(position)
        }

        // region banner background
        if (!data?.styleInfo?.backgroundPic.isNullOrBlank()) {
            bg.visibility = View.VISIBLE
            // A background picture takes priority over a background colour.
            val url = data?.styleInfo?.backgroundPic
            // Glide load errors are caught and ignored, which leaves the image view visible but
            // possibly empty.
            try {
                Glide.with(bg.context)
                    .load(url)
                    .into(bg)
            } catch (e: Exception) {
            }
        } else if (!data?.styleInfo?.backgroundColor.isNullOrBlank()) {
            bg.visibility = View.VISIBLE
            val url = data?.styleInfo?.backgroundColor
            // The image is cleared so the background colour is not covered by an earlier picture.
            bg.setImageResource(0)
            // 0 is passed as the fallback value if the colour string cannot be parsed.
            bg.setBackgroundColor(ThemeUtils.parseColorSafely(url, 0))
        } else {
            bg.visibility = View.GONE
        }
        // endregion

        // 大于一个且是手机
        if (realCount < 2 || isPad) {
            // The indicator appears only on phones with at least two items.
            indicator.visibility = View.GONE
        } else {
            indicator.visibility = View.VISIBLE
            indicator.bindRecyclerView(rv)
        }
    }
    override fun onTextColorChanged(color: String?) {
        // Theme text colour is applied to the header title and its more link; any exception is
        // swallowed.
        try {
            headView.setTitleColor(color)
            headView.setMoreColor(color)
        } catch (e: Exception) {
        }
    }

    override fun getControlDelegate() {}

    /**
     * Starting and stopping playback only toggles the banner status in the adapter.
     */
    override fun startPlay() {
        adapter.updateBannerStatus(true)
    }

    override fun stopPlay() {
        adapter.updateBannerStatus(false)
    }

    override fun destroy() {
        // Releases the adapter's video manager if one exists; without one, nothing happens.
        adapter.videoManager?.destroy()
    }

}

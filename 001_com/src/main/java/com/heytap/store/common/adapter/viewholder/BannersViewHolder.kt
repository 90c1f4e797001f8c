/*
 * Shows a banner strip over a background image. The constructor attaches BannerLayoutManager,
 * BannersAdapter and the indicator to one RecyclerView. setSensorData stores tracking labels.
 * setContent loads the background, hands those labels and the entries to the adapter, then jumps
 * to a start position, so setSensorData must run first.
 */
package com.heytap.store.common.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.common.adapter.childadapter.BannersAdapter
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.IProductLoadImgListener
import com.heytap.widget.recycler.BannerIndicatorView
import com.heytap.widget.recycler.BannerLayoutManager

class BannersViewHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView), IStaticsViewHolder {
    private val bannerBg = itemView.findViewById<ImageView>(R.id.id_store_banner_bg)
    val bannerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.id_banners_view)
    private val bannerIndicator = itemView.findViewById<BannerIndicatorView>(R.id.banner_indicator)
    private val bannersAdapter = BannersAdapter(context)
    private val bannerLayoutManager = BannerLayoutManager(context, bannerView, RecyclerView.HORIZONTAL)

    private var moduleName = ""
    private var adPosition = ""
    private var tabName = "轮播"
    private val onBgLoadListener = object : IProductLoadImgListener {
        override fun onFailure() {
            // If the background image fails to load, the background colour is set to 0, which
            // Android treats as transparent.
            bannerBg.setBackgroundColor(0)
        }
    }

    fun setContent(productDetailsBean: ProductDetailsBean?) {
        productDetailsBean?.let {
            GlideHolder.load(productDetailsBean.url)
                .needReLayout(false)
                .listener(onBgLoadListener)
                .intoTarget(bannerBg)
            // The layout manager gets the entry count before the adapter gets the data; a null
            // infos counts as 0.
            bannerLayoutManager.setRealCount(productDetailsBean.infos?.size ?: 0)
            bannersAdapter.setSensorData(moduleName, adPosition)
            bannersAdapter.setDataList(it.infos)
            // With 4 entries the start is 4 * 5 = 20. The jump happens only when the adapter
            // reports more than 20 items; otherwise the list stays where it is.
            val firstPosition =  bannerLayoutManager.realCount * FIRST_POSITION_FACTOR
            if(bannersAdapter.itemCount > firstPosition) {
                bannerLayoutManager.scrollToPosition(firstPosition)
            }
        }
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // The label is the given module name, a dash, then the tab name, e.g. "X-轮播".
        moduleName = pModuleName + "-" + tabName
        adPosition = pAdPosition
    }

    init {
        //轮播滑动结束时的动画时间
        bannerLayoutManager.setTimeSmooth(150.0f)
        bannerLayoutManager.isItemPrefetchEnabled = true
        bannerLayoutManager.initialPrefetchItemCount = 3
        // Only an AppCompatActivity context registers the layout manager as a lifecycle observer;
        // other contexts skip this.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(bannerLayoutManager)
        }
        bannerView.layoutManager = bannerLayoutManager
        bannerView.adapter = bannersAdapter
        // The indicator is bound after the layout manager and adapter are attached.
        bannerIndicator.bindRecyclerView(bannerView)
    }

    companion object {
        //初始滚动位置：真实条目数的倍数
        const val FIRST_POSITION_FACTOR = 5
    }
}

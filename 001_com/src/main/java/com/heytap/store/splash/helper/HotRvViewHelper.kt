/*
 * Drives the action bar's search bar. When hot words are supplied, it shows them in an
 * auto-scrolling banner list in place of the static hint text; otherwise it shows the hint. The
 * search layout and the overlay view both open search through a deep link, carrying the hot word
 * currently on screen, if any. The banner layout manager and the adapter are created either in the
 * constructor or on the first non-empty setData call, and they stay null until then. Until they
 * exist, startFlipping, stopFlipping and onDestroy do nothing.
 */
package com.heytap.store.splash.helper

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.deeplink.DeeplinkHandlerImpl
import com.heytap.store.entity.HomeConfigDetailBean
import com.heytap.store.splash.adapter.StoreHotWordAdapter
import com.heytap.store.splash.databinding.HeytapStoreSdkActionbarBinding

internal class HotRvViewHelper(
    private val context: Context,
    private val binding: HeytapStoreSdkActionbarBinding?,
    hotWords: List<HomeConfigDetailBean>?
) {
    private var bannerLayoutManager: BannerLayoutManager? = null
    private var hotWordAdapter: StoreHotWordAdapter? = null
    /**
     * Becomes true only when the banner is shown, and it decides whether a click reads the current
     * hot word.
     */
    private var isShowHotView = false

    init {
        binding?.apply {
            if (!hotWords.isNullOrEmpty()) {
                bannerLayoutManager = BannerLayoutManager(context, hotWordRv, hotWords.size, 1, 0).apply {
                    setTimeSmooth(1500f)
                }
                hotWordRv.layoutManager = bannerLayoutManager
                hotWordAdapter = StoreHotWordAdapter()
                hotWordAdapter!!.setList(hotWords)
                hotWordRv.adapter = hotWordAdapter
            }

            // Uses the same empty check as the setup above, so the hint text is visible exactly
            // when no banner was built.
            val isHotWordNull = hotWords.isNullOrEmpty()
            hotWordRv.isVisible = !isHotWordNull
            hotWordForeground.isVisible = !isHotWordNull
            isShowHotView = hotWordRv.isVisible
            tvSearchHintText.isVisible = !hotWordRv.isVisible

            searchViewLayout.setOnClickListener {
                doSearchViewClick()
            }
            // Both the layout and the overlay route to the same search action.
            hotWordForeground.setOnClickListener {
                doSearchViewClick()
            }
        }
    }

    /**
     * 搜索栏点击事件，显示热词时使用当前热词搜索
     */
    private fun doSearchViewClick() {
        var searchKey = ""
        // Takes the title of the adapter item at the banner's current position. With no banner
        // shown, the key stays empty and search opens without a preset term.
        if (isShowHotView && hotWordAdapter?.itemCount ?: 0 > 0 && bannerLayoutManager != null) {
            val itemData: HomeConfigDetailBean? =
                hotWordAdapter?.getItemData(bannerLayoutManager!!.currentPosition)
            searchKey = itemData?.title ?: ""
        }
        val bundle = Bundle()
        bundle.putString("search_data", searchKey)

        val baseUrl = "https://shop.example"
        val navigateUrl = "/cn/app/search?search_place=shouye&searchKey="
        val env: String = if (UrlConfig.ENV.isRelease()) {
            baseUrl
        } else {
            "https://shop-test.example"

        }
        // Percent-encodes only the query value, so a title "phone case" becomes "phone%20case",
        // while the bundle keeps the raw text.
        val url = env + navigateUrl + Uri.encode(searchKey)

        DeeplinkHandlerImpl().navigation(context, url, bundle)
        StatisticsUtil.clickMessageOrSearch(12, 0)
    }

    fun setData(hotWords: List<HomeConfigDetailBean>?){
        // Builds the banner once, on the first non-empty list when the constructor got none. Later
        // calls only replace the adapter's list and leave visibility as it is.
        if (hotWordAdapter == null && !hotWords.isNullOrEmpty()) {
            binding?.apply {
                bannerLayoutManager = BannerLayoutManager(context, hotWordRv, hotWords.size, 1, 0).apply {
                    setTimeSmooth(1500f)
                }
                hotWordRv.layoutManager = bannerLayoutManager
                hotWordAdapter = StoreHotWordAdapter()
                hotWordRv.adapter = hotWordAdapter
                hotWordRv.isVisible = true
                hotWordForeground.isVisible = true
                isShowHotView = true
                tvSearchHintText.isVisible = false
            }
        }
        hotWordAdapter?.setList(hotWords)
    }


    fun startFlipping() {
        // Without a banner, the safe call makes this a no-op.
        bannerLayoutManager?.onResume()
    }

    fun stopFlipping() {
        bannerLayoutManager?.onPause()
    }

    fun onDestroy() {
        bannerLayoutManager?.onDestroy()
    }

    fun noHotWords(): Boolean {
        // Counts child views attached to the list, not adapter items, so it also returns true
        // before the list has been laid out.
        return binding != null && binding.hotWordRv != null && binding.hotWordRv.childCount <= 0
    }

}

/*
 * Handles page changes for a parallax banner pager. On each selected page it notifies the
 * adapter's scroll listener, changes the holder's background using getRealPosition's result, and
 * reports exposure with the raw position.
 */
package com.heytap.store.homemodule.adapter.viewholder

import androidx.viewpager2.widget.ViewPager2

class HomeParallaxBannerHolderBindDataClosure2(
    private val adapter: HomeParallaxBannerHolder.HomeBannerAdapter?,
    private val holder: HomeParallaxBannerHolder
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        adapter?.getOnScrollListener()?.onSnapPositionChange(position)
        val realPosition = adapter!!.getRealPosition(position);
        holder.changeBgColor(realPosition)
        holder.exposure(position)
    }

}

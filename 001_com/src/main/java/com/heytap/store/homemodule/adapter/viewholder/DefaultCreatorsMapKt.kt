/*
 * Maps a numeric module code from home-page data to the HolderCreator that builds its view holder,
 * and returns null for any unknown code. Some codes share a creator. Both 815 and 823 give
 * MultiScrollViewHolder, 814 and 836 give HomePageMultiTypeBlockHolder, and 843 and 8444 give
 * HomeLiveReservationViewHolder. Each result is a companion object, so callers get one shared
 * creator per holder type rather than a new instance.
 */
@file:JvmName("DefaultCreatorsMapKt")

package com.heytap.store.homemodule.adapter.viewholder

import com.heytap.store.util.DisplayUtil
import com.heytap.store.homemodule.adapter.HolderCreator

fun defaultCreators(modelCode: Int): HolderCreator? {

    DisplayUtil.isPad()

    return when (modelCode) {
        811 -> {
            HorTwoGoodsViewHolder
        }

        812 -> {
            HorThreeGoodsViewHolder
        }

        813 -> {
            HorOneInRowGoodsViewHolder
        }

        814 -> {
            HomePageMultiTypeBlockHolder
        }

        815 -> {
            MultiScrollViewHolder
        }

        816 -> {
            NestedRecommendFlowViewHolder
        }

        817 -> {//多媒体
            MultiRecommendViewHolder
        }

        818 -> {//推荐
            HomeProductGridViewHolder
        }

        821 -> {//banner
            HomeBannerViewHolder
        }

        822 -> {
            HomeVerticalImageHolder
        }

        823 -> {
            MultiScrollViewHolder
        }

        // For example, code 824 gives CubeImageViewHolder, whose create inflates the cube layout.
        824 -> {//广告魔方模块
            CubeImageViewHolder
        }

        825 -> {
            HomeVideoViewHolder
        }

        826 -> {
            HomeParallaxBannerHolder
        }

        831 -> {
            HomePagingNavigationHolder
        }

        832 -> {
            BrandColumnsViewHolder
        }

        833 -> {//新闻
            HomeNewsHolder
        }

        834 -> {
            HomeRecycleViewHolder
        }

        835 -> {
            HomePageOneHalfBlockHolder
        }

        836 -> {
            HomePageMultiTypeBlockHolder
        }

        841 -> {//预约
            MultimediaReservationViewHolder
        }

        842 -> {
            HomeCouponHolder
        }

        843 -> {
            HomeLiveReservationViewHolder
        }

        8444 -> {
            HomeLiveReservationViewHolder
        }

        else -> {
            // Any code not listed here ends up at this null, so callers must handle a missing
            // creator.
            null
        }
    }
}

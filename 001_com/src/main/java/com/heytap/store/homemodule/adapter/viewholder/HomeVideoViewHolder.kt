/*
 * Wraps a VideoCmpView as the item view of a home-feed video module and forwards playback,
 * teardown, theme and binding calls to it. The companion factory passes in the environment's tab
 * name, which bind later sends to the view and to exposure tracking. bindData sets the module
 * background, then binds only the first detail entry. The tab name, module name and code are
 * pushed before setData, so the view already holds them when it receives the data.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.widget.videocmp.VideoCmpView
import com.heytap.store.sdk.R

class HomeVideoViewHolder(parent: ViewGroup, val tabName: String) : BaseRViewHolder<HomeDataBean>(
        VideoCmpView(parent.context)
), VideoProvider, OnThemeChangedListener {

    override fun getControlDelegate() {
    }

    /**
     * Guarded so that a repeat call while a video is already playing does not restart it.
     */
    override fun startPlay() {
        if (!(itemView as VideoCmpView).hasPlaying()) {
            (itemView as VideoCmpView).startPlay()
        }
    }

    override fun stopPlay() {
        (itemView as VideoCmpView).stopPlay()
    }

    /**
     * Stops playback first, then lets the player model release itself; a null model is skipped.
     */
    override fun destroy() {
        (itemView as VideoCmpView).stopPlay()
        (itemView as VideoCmpView).mTopMultimediaView.mSuperPlayerModel?.onDestroy()
    }

    /**
     * Safe cast: the color is forwarded only when the item view also implements the theme
     * listener.
     */
    override fun onTextColorChanged(color: String?) {
        (itemView as? OnThemeChangedListener)?.onTextColorChanged(color)
    }
    companion object : HolderCreator {
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            return HomeVideoViewHolder(parent, homeEnvironment.tabName)
        }
    }

    override fun bindData(homeDataBean: HomeDataBean) {
        super.bindData(homeDataBean)
        homeDataBean.details?.run {
            // A missing style or background picture sets the background to an empty value rather
            // than leaving the previous picture in place.
            homeDataBean.styleInfo?.backgroundPic?.run {
                (itemView as VideoCmpView).setBackgroundPic(this)
            } ?:(itemView as VideoCmpView).setBackgroundPic("")
            // Only the first detail is shown; an empty list leaves the view's data as it was.
            if (isNotEmpty()) {
                bind(homeDataBean, this[0])
            }
        }
    }

    private fun bind(homeDataBean: HomeDataBean, homeItemDetail: HomeItemDetail) {
        setTabName(tabName)
        setModuleName(homeDataBean.title)
        setModuleCode(homeDataBean.id)
        (itemView as VideoCmpView).setData(homeItemDetail,homeDataBean)
        // The position comes from the view tag under pf_home_item_pos_key and falls back to 0 when
        // the tag is missing or not an Int. A null header title becomes an empty ad code.
        itemView.bindExposure(null, StoreExposureUtils.getModuleName(context, tabName, data?.title),
                data?.id.toString(), (itemView.getTag(R.id.pf_home_item_pos_key) as? Int ?: 0).toString(),
                moduleAdCode = data?.headerInfo?.title ?: "")
    }

    fun setAdPosition(position: Int) {
        (itemView as VideoCmpView).setPositionIndex(position)
    }

    fun setModuleCode(moduleCode: Int) {
        (itemView as VideoCmpView).setModuleCode(moduleCode)
    }

    fun setModuleName(moduleName: String) {
        (itemView as VideoCmpView).setModuleName(moduleName)
    }

    private fun setTabName(tabName: String?) {
        (itemView as VideoCmpView).setTabName(tabName)
    }

}

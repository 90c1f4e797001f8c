/*
 * Binds a home module to a MultimediaReservationView, which is the holder's itemView and which
 * every method casts to. bindData reads the first detail and sets or clears the background. It
 * then stores the tab, module name and code on the view, hands it the data and attaches an ad
 * exposure record. Playback start, stop and teardown, and text-color changes, are passed through
 * to the same view.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.ViewGroup
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.NewProduct
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.widget.multimediareservation.MultimediaReservationView
import com.heytap.store.sdk.R

class MultimediaReservationViewHolder(parent: ViewGroup, val tabName: String) :
    BaseRViewHolder<HomeDataBean>(
        MultimediaReservationView(parent.context)
    ), VideoProvider, OnThemeChangedListener {
    companion object : HolderCreator {
        /**
         * viewType is ignored, and each holder takes the tab name of the environment it was
         * created in.
         */
        override fun create(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int) : BaseRViewHolder<HomeDataBean>? {
            return MultimediaReservationViewHolder(parent, homeEnvironment.tabName)
        }
    }

    override fun getControlDelegate() {}

    override fun bindData(homeDataBean: HomeDataBean) {
        super.bindData(homeDataBean)
        // When details is null or empty, nothing is touched, including the background.
        if (!homeDataBean.details.isNullOrEmpty()) {
            val details=homeDataBean.details
            //有背景图则设置，否则清空背景图
            var hasError = false
            homeDataBean.styleInfo?.let {bgPic ->
                bgPic.backgroundPic?.let{
                    (itemView as MultimediaReservationView).setBackgroundPic(it)
                } ?: let{
                    hasError = true
                }
            } ?: let{
                hasError = true
            }
            // A missing styleInfo or a missing backgroundPic both set hasError, so the background
            // is reset instead of being kept from an earlier bind.
            if (hasError) {
                (itemView as MultimediaReservationView).setBackgroundPic("")
            }
            // Only the first detail is used, and nothing more is bound when it has no newProduct.
            details!![0].newProduct?.let { newProduct ->
                bind(homeDataBean, details[0], newProduct)
            }
        }
    }

    private fun bind(
        homeDataBean: HomeDataBean,
        homeItemDetail: HomeItemDetail,
        newProduct: NewProduct
    ) {
        setTabName(tabName)
        setModuleName(homeDataBean.title)
        setModuleCode(homeDataBean.id)
        (itemView as MultimediaReservationView).setData(newProduct, homeItemDetail, homeDataBean)
        val homeExposureJson = HomeExposureJson().apply {
            // The view's moduleName here is the module title that setModuleName has just stored.
            module = StoreExposureUtils.getModuleName(context, tabName, (itemView as MultimediaReservationView).moduleName);
            // The list position comes from a view tag and becomes "0" when the tag is absent or is
            // not an Int.
            adPosition = itemView.getTag(R.id.pf_home_item_pos_key).let {
                (it as? Int) ?: 0
            }.toString()
            module_code = homeDataBean.id.toString()
        }
        // The record is attached under the event id storeapp_ad_exp, with the JSON built above.
        ExposureUtil.attachExposure(itemView, Exposure("storeapp_ad_exp", homeExposureJson.homeExposureJson))
    }

    private fun setTabName(tabName: String) {
        (itemView as MultimediaReservationView).tabName = tabName
    }

    /**
     * bindData does not call this, so positionIndex changes only when an outside caller sets it.
     */
    fun setAdPosition(position: Int) {
        (itemView as MultimediaReservationView).positionIndex = position
    }

    fun setModuleCode(moduleCode: Int) {
        (itemView as MultimediaReservationView).moduleCode = moduleCode
    }

    fun setModuleName(moduleName: String) {
        (itemView as MultimediaReservationView).moduleName = moduleName
    }

    override fun startPlay() {
        // A view that is already playing is not restarted.
        if (!(itemView as MultimediaReservationView).hasPlaying()) {
            (itemView as MultimediaReservationView).startPlay()
        }
    }

    override fun stopPlay() {
        (itemView as MultimediaReservationView).stopPlay()
    }

    /**
     * Releases the top multimedia view's player model when one exists; otherwise it does nothing.
     */
    override fun destroy() {
        (itemView as MultimediaReservationView).mTopMultimediaView.mSuperPlayerModel?.also { model ->
            model.onDestroy()
        }
    }

    override fun onTextColorChanged(color: String?) {
        itemView.let {
            // The color reaches the view only if the view itself implements
            // OnThemeChangedListener.
            if (it is OnThemeChangedListener) {
                it.onTextColorChanged(color)
            }
        }
    }
}

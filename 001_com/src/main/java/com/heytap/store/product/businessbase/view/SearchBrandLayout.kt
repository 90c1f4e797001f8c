/*
 * Shows a search result's brand block made of an info card and a video card, each of which hides
 * itself when its part of BrandData is null. bindData stores the data, passes each part to its
 * card, then shows this container only if at least one card is visible, and reports an exposure in
 * that case. The click listeners read brandData when tapped, so they always use the data bound
 * last. Callers can measure the info card with its margins and reach the video card directly.
 */
package com.heytap.store.product.businessbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.businessbase.data.BrandData
import com.heytap.store.product.businessbase.databinding.PfProductSearchBrandLayoutBinding
import com.heytap.store.product.businessbase.util.statisticBrandClick
import com.heytap.store.product.businessbase.util.uploadBrandExposureData
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchBrandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = DataBindingUtil.inflate<PfProductSearchBrandLayoutBinding>(
        LayoutInflater.from(context), R.layout.pf_product_search_brand_layout, this, true
    )

    /**
     * Read by both click listeners, so replacing it changes where later clicks navigate.
     */
    var brandData: BrandData? = null

    private fun jump(uri: String) {
        HTAliasRouter.getInstance().navigation(uri, context)
    }

    fun bindData(data: BrandData?) {
        this.brandData = data

        binding.searchBrandInfo.bindData(data?.infoData)
        binding.searchBrandVideo.bindData(data?.videoData)

        // Visibility follows the children: with infoData set and videoData null the block still
        // shows, and with both null it is GONE.
        visibility =
            if (binding.searchBrandInfo.visibility == View.VISIBLE || binding.searchBrandVideo.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Every bindData call that ends visible uploads another exposure, including rebinding the
        // same data.
        if (visibility == View.VISIBLE) {
            uploadBrandExposureData(brandData)
        }
    }

    fun getSearchBrandInfoHeight() = if (binding.searchBrandInfo.visibility == View.VISIBLE) {
        val view = binding.searchBrandInfo
        // Margins count only when the layout params are MarginLayoutParams; for example a height
        // of 120 with 8 top and 8 bottom gives 136, and a hidden card gives 0.
        view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    } else {
        0
    }

    fun getVideoLayout(): SearchBrandVideoLayout = binding.searchBrandVideo


    override fun onFinishInflate() {
        super.onFinishInflate()
        // These listeners are attached only when the framework calls onFinishInflate, which
        // happens when this view is inflated from XML.
        binding.searchBrandVideo.setOnClickListener {
            // A missing link is passed to the router as an empty string.
            jump(brandData?.videoData?.link.orEmpty())
            // The second argument is true for the video card and false for the info card.
            statisticBrandClick(this.brandData, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.searchBrandInfo.setOnClickListener {
            jump(brandData?.infoData?.link.orEmpty())
            statisticBrandClick(this.brandData, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}

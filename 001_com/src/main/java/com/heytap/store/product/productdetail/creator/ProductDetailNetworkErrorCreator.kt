/*
 * Builds the error view that ProductDetailActivity shows when loading fails. It inflates a
 * data-bound layout. It then wires the back control to finish the activity and the content area to
 * call the activity's reload. Each click reports to the Sensors auto-track helper after the action
 * runs. It also pushes the back control down below the status bar.
 */
package com.heytap.store.product.productdetail.creator

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.databinding.PfProductProductNetworkErrorLayoutBinding
import com.heytap.store.product.productdetail.ProductDetailActivity
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProductDetailNetworkErrorCreator(private val activity: ProductDetailActivity) :
    StateViewService {
    override fun createStateView(context: Context): View? {
        // Inflates through the activity rather than the passed context, with no parent, so the
        // caller must attach the returned root itself.
        val binding = DataBindingUtil.inflate<PfProductProductNetworkErrorLayoutBinding>(
            LayoutInflater.from(activity),
            R.layout.pf_product_product_network_error_layout,
            null,
            false
        )
        initView(binding)
        return binding.root
    }

    private fun initView(binding: PfProductProductNetworkErrorLayoutBinding) {
        binding.pfProductProductDetailErrorBack.setOnClickListener { v->
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.pfProductProductDetailErrorContent.setOnClickListener { v->
            activity.reload()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Status bar height plus 10dp in pixels; for example, a 72px bar at density 3 gives 72 +
        // 30 = 102.
        val topMargin =
            (SystemUIUtils.getStatusBarHeight() + 10 * Resources.getSystem().displayMetrics.density).toInt()
        // If the back view does not carry FrameLayout params, the cast yields null and the margin
        // is left as it is.
        val layoutParams = binding.pfProductProductDetailErrorBack.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.apply {
            this.topMargin=topMargin
        }
    }
}

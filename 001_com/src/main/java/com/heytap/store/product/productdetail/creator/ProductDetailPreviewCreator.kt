/*
 * Builds the preview view for ProductDetailActivity. createStateView inflates a data-bound layout,
 * sets the toolbar's top margin to the status bar height, then hands the binding to initView.
 * initView repeats that margin, gives the top view a wider ratio on pad windows and wires the back
 * button to finish the activity. It also scales the preview image to the view width once, just
 * before it is first drawn.
 */
package com.heytap.store.product.productdetail.creator

import android.content.Context
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.databinding.PfProductProductPreviewFragmentBinding
import com.heytap.store.product.productdetail.ProductDetailActivity
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProductDetailPreviewCreator(private val activity: ProductDetailActivity) :
    StateViewService {
    override fun createStateView(context: Context): View? {
        val binding = DataBindingUtil.inflate<PfProductProductPreviewFragmentBinding>(
            LayoutInflater.from(activity),
            R.layout.pf_product_product_preview_fragment,
            null,
            false
        )
        (binding.pfProductPreviewToolbarLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Sets only the top margin; initView then applies the same value through setMargins,
            // which also sets the other three margins to zero.
            topMargin = SystemUIUtils.getStatusBarHeight()
        }

        initView(binding)
        return binding.root
    }

    private fun initView(binding: PfProductProductPreviewFragmentBinding) {
        (binding.pfProductPreviewToolbarLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            setMargins(0,SystemUIUtils.getStatusBarHeight(),0,0)
        }

        if(DisplayUtil.isPadWindow()){
            (binding.pfProductPreviewTopView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // A ConstraintLayout ratio of 1.4 means width to height of 1.4 to 1, so on pads
                // the top view becomes wider than it is tall.
                this.dimensionRatio="1.4"
            }
        }

        binding.pfProductPreviewBack.setOnClickListener { v->
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val contentView=binding.pfProductPreviewContentView
        // Scale the image to the view width, anchored at the top-left corner
        contentView.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val matrix: Matrix = contentView.getImageMatrix()
                    // Uniform scale is view width over the drawable's intrinsic width; a 1080px
                    // view with a 540px image gives 2.0 on both axes, so height grows with width.
                    val scaleFactor = contentView.getWidth()
                        .toFloat() / contentView.getDrawable().intrinsicWidth
                    matrix.setScale(scaleFactor, scaleFactor, 0f, 0f)
                    contentView.setImageMatrix(matrix)
                    // Removing the listener limits the scaling to this one pass, and returning
                    // true lets the pending draw go ahead.
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
    }
}

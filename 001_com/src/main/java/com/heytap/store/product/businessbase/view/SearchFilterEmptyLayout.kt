/*
 * Shows an empty-result view for filtered search, inflating its layout only in onFinishInflate and
 * forwarding button clicks to onButtonClicked. Unlike the brand views, the binding is not created
 * at construction.
 */
package com.heytap.store.product.businessbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.businessbase.databinding.PfProductSearchFilterEmptyLayoutBinding
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchFilterEmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned only in onFinishInflate; reading it earlier, or on an instance created without XML
     * inflation, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PfProductSearchFilterEmptyLayoutBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = DataBindingUtil.inflate<PfProductSearchFilterEmptyLayoutBinding>(
            LayoutInflater.from(context), R.layout.pf_product_search_filter_empty_layout, this, true
        )

        binding.searchFilterEmptyBtn.setOnClickListener {
            // With no callback set, a click is only recorded by the tracker.
            onButtonClicked?.invoke()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    var onButtonClicked: (() -> Unit)? = null
}

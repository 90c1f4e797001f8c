package com.heytap.store.product_support.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.product_support.databinding.PfProductRecomendOneCardItemBinding
import com.heytap.store.product_support.widget.IconTextView

/** A recommended product card of the one-card layout. */
class RecommendOneCardViewHolder(val binding: PfProductRecomendOneCardItemBinding, showNoInterestedButton: Boolean) :
    RecommendCardBaseViewHolder(binding.root) {

    /**
     * Views come straight from the binding, skipping getView's id lookup.
     */
    override val productImage: ImageView get() = binding.ivProductImage
    override val productName: IconTextView get() = binding.tvName
    override val productPrice: PriceTextView get() = binding.tvPrice
    override val maskView: View get() = binding.maskLayout
    override val noInterestedButton: TextView get() = binding.tvNoInterested

    /**
     * This is set per holder at creation. The base default is false, so without it a long press
     * never shows the mask.
     */
    init {
        setShowNoInterestedButton(showNoInterestedButton)
    }
}

package com.heytap.store.product_support.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.widget.IconTextView
import com.heytap.store.sdk.R

/**
 * A recommended product card: picture, name (with its label icon) and prices. When "not interested" is offered, a long
 * press shows the card's mask with the button (the list remembers the card in its tag to hide the mask on scroll or a
 * tap elsewhere); the button removes the card through the remove callback. Its views are the card layouts' ids; the
 * list's empty and load-more rows are holders of this type too.
 */
open class RecommendCardBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var data: RecommendProductCardInfoBean? = null
        private set
    private var onItemRemoveCallback: ((Int) -> Unit)? = null
    private var showNoInterestedButton = false
    var moduleName: String? = null
        private set
    var sectionId: String? = null
        private set
    var moduleCode: String? = null
        private set

    /**
     * These are looked up by id in the card layouts. Binding-based subclasses override these
     * getters.
     */
    protected open val productImage: ImageView get() = getView(R.id.iv_product_image)
    protected open val productName: IconTextView get() = getView(R.id.tv_name)
    protected open val productPrice: PriceTextView get() = getView(R.id.tv_price)
    protected open val maskView: View get() = getView(R.id.mask_layout)
    protected open val noInterestedButton: TextView get() = getView(R.id.tv_no_interested)

    fun setContent(item: RecommendProductCardInfoBean) {
        data = item
        // Holders are reused, so a mask opened by a long press on the previous item must not show
        // on this one.
        hideMaskView()
        ImageLoader.load(item.picUrl ?: "").into(productImage)
        if (item.nameLabel.isNullOrEmpty()) {
            productName.text = item.title
        } else {
            productName.setRichTextWithUrl(item.nameLabel ?: "", item.title)
        }
        productPrice.update(leftPrice = item.leftPrice, rightPrice = item.rightPrice, suffix = item.suffix, prefix = item.prefix)
        itemView.setOnLongClickListener {
            // Returning false leaves the long press unhandled, so the view's other long-click
            // handling still runs.
            if (!showNoInterestedButton) return@setOnLongClickListener false
            // Tagging the parent lets the list find the card with the open mask and hide it on
            // scroll or on a tap elsewhere.
            maskView.visibility = View.VISIBLE
            (itemView.parent as? View)?.tag = this
            true
        }
        noInterestedButton.setOnClickListener {
            hideMaskView()
            // adapterPosition is -1 once the card is removed or not yet laid out, and no callback
            // runs then.
            val position = adapterPosition
            if (position >= 0) onItemRemoveCallback?.invoke(position)
        }
    }

    fun hideMaskView() {
        maskView.visibility = View.GONE
    }

    fun setOnItemRemoveCallback(callback: (Int) -> Unit) {
        onItemRemoveCallback = callback
    }

    fun setReportData(moduleName: String?, sectionId: String?, moduleCode: String?) {
        this.moduleName = moduleName
        this.sectionId = sectionId
        this.moduleCode = moduleCode
    }

    fun setShowNoInterestedButton(show: Boolean) {
        showNoInterestedButton = show
    }
}

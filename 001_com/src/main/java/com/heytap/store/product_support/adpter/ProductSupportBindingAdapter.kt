/*
 * Data-binding adapters for recommendation card views: image with placeholder colour, discount
 * labels, VIP discount tips, price parts, icon text and a placeholder label. Most null inputs
 * either skip the update or are replaced with an empty string or zero.
 */
package com.heytap.store.product_support.adpter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.base.widget.view.VipDiscountTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.protobuf.VipDiscounts
import com.heytap.store.product_support.widget.DiscountLabelLayout
import com.heytap.store.product_support.widget.IconTextView
import kotlin.Pair

/**
 * 推荐模块卡片BindingAdapter
 */
@BindingAdapter("loadImageUrl", "placeHolderColor", requireAll = false)
fun ImageView.bindImage(url: String?, placeHolderColor: Int?) {
    // With requireAll = false either attribute alone triggers this; a missing URL loads an empty
    // string and a missing colour becomes 0.
    ImageLoader.load(url ?: "")
        .placeholderColor(placeHolderColor ?: 0)
        .into(this)
}

@BindingAdapter("setLabels")
fun DiscountLabelLayout.bindLabels(labels: List<Pair<Int, String>>?) {
    // A null list leaves the labels already shown untouched.
    labels?.let {
        updateLabels(it)
    }
}

@BindingAdapter("setVipDiscount")
fun VipDiscountTextView.updateDiscount(data: VipDiscounts?) {
    data ?: return
    setVipTip(data.label ?: "")
    setDiscountTip(data.price ?: "")
}

@BindingAdapter("updatePriceView")
fun PriceTextView.bindPriceConfig(config: RecommendProductCardInfoBean?) {
    config ?: return
    update(
        leftPrice = config.leftPrice,
        rightPrice = config.rightPrice,
        suffix = config.suffix,
        prefix = config.prefix
    )
}

@BindingAdapter("iconUrl", "iconText")
fun IconTextView.bindIcon(iconUrl: String?, iconText: String?) {
    // A null or empty URL shows the text alone; otherwise the icon image is placed with the text,
    // a null text becoming empty.
    if (iconUrl.isNullOrEmpty()) {
        setText(iconText)
    } else {
        setRichTextWithUrl(imgUrl = iconUrl, content = iconText ?: "")
    }
}

@BindingAdapter("bindPlaceholderLabel")
fun OStoreGoodsLabelView.bindPlaceholderLabel(config: RecommendProductCardInfoBean?) {
    config ?: return
    // Only a placeholder label of type 20 sets the text; any other type, or no label, leaves the
    // view unchanged.
    if (config.placeholderLabel?.type == 20) {
        setText(config.placeholderLabel?.activityInfo)
    }
}

/*
 * Binds one home-page product card from a HomeItemDetail, mostly from its goodsForm: product
 * image, optional corner badge, titled name with optional tag, optional subtitle, discount labels
 * and a price block. The view lookups happen once when the holder is built, and bindData passes
 * each item to setContent, which resets every view for a non-null item. Three private helpers feed
 * PriceTextView.update: the current price prefers marketPrice over price, an old price is offered
 * only when marketPrice is empty, and the currency symbol depends on marketPrice's content.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.widget.DiscountLabelLayout
import com.heytap.store.homemodule.widget.TagTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R

class SingleProductCardViewHolder(itemView: View) : BaseRViewHolder<HomeItemDetail>(itemView) {

    /**
     * Looked up once at construction and reused on every rebind of this holder.
     */
    private val productImg = itemView.findViewById<ImageView>(R.id.action_product_img)
    private val productName = itemView.findViewById<TagTextView>(R.id.action_product_title)
    private val subTitleTextView = itemView.findViewById<TextView>(R.id.action_product_sub_title)
    private val restoreArea = itemView.findViewById<ImageView>(R.id.restore_area)
    private val labelLayout = itemView.findViewById<DiscountLabelLayout>(R.id.sale_label_area)
    private val priceTextView = itemView.findViewById<PriceTextView>(R.id.base_card_price_tv)

    /**
     * 获取当前显示的价格，如果市场价不为空，优先显示市场价；否则显示price
     */
    private fun getCurrPrice(bean: HomeItemDetail): String {
        // Falls back from marketPrice to price to an empty string; e.g. marketPrice null and price
        // "99" gives "99".
        val marketPrice = bean.goodsForm?.marketPrice
        if (!marketPrice.isNullOrEmpty()) {
            return marketPrice
        }
        val price = bean.goodsForm?.price
        if (price.isNullOrEmpty()) {
            return ""
        }
        return price
    }

    /**
     * 根据市场价数据获取货币符号
     */
    private fun getCurrencySymbol(bean: HomeItemDetail): String {
        // Stays "¥" when marketPrice is empty; a non-empty marketPrice gives "¥" only if it
        // contains an ASCII or full-width question mark, otherwise "", so "1299" gets no symbol.
        var currencySymbol = "¥"
        if (!TextUtils.isEmpty(bean.goodsForm?.marketPrice)) {
            currencySymbol = bean.goodsForm?.marketPrice?.let {
                if (it.contains("?") || it.contains("？")) {
                    "¥"
                } else {
                    ""
                }
            } ?: ""
        }
        return currencySymbol
    }

    /**
     * 获取原价数据
     * 市场价为空时返回原价，否则返回空
     */
    private fun getPrevPrice(bean: HomeItemDetail): String? {
        val marketPrice = bean.goodsForm?.marketPrice
        val originPrice = bean.goodsForm?.originPrice
        var prevPrice: String? = ""
        // Both empty leaves ""; marketPrice empty with originPrice "2999" returns "2999"; any
        // non-empty marketPrice returns "", so the result is never null.
        if (!(marketPrice.isNullOrEmpty() && originPrice.isNullOrEmpty())) {
            prevPrice = if (marketPrice.isNullOrEmpty()) originPrice else ""
        }
        return prevPrice
    }

    fun setContent(homeItemDetail: HomeItemDetail?) {
        if (homeItemDetail == null) {
            return
        }
        restoreArea.run {
            val lable = homeItemDetail.goodsForm?.let {
                return@let it.imageLabel
            }
            // Hidden when imageLabel is empty; a failing load is swallowed and the badge is still
            // made visible.
            visibility =
                if (lable.isNullOrEmpty()) {
                    View.GONE
                } else {
                    try {
                        ImageLoader.load(lable, this)
                    } catch (e: Exception) {
                    }
                    View.VISIBLE
                }
        }
        try {
            // Load failures are swallowed so one bad image URL does not stop the rest of the card
            // from binding.
            ImageLoader.load(homeItemDetail.pic)
                .placeholderColor(R.color.pf_home_base_card_bg)
                .into(productImg)
        } catch (e: Exception) {
        }

        val nameLabel = homeItemDetail.goodsForm?.nameLabel
        // An empty nameLabel is turned into null, so only a real tag string reaches
        // setTextViewWithTag.
        productName.setTextViewWithTag(
            if (nameLabel.isNullOrEmpty()) {
                null
            } else {
                nameLabel
            },
            homeItemDetail.title
        )
        // Plain let rather than ?.let, so this also runs when goodsForm is null and then hides the
        // subtitle; both branches set visibility because a reused holder may still show the
        // previous item's state.
        homeItemDetail.goodsForm?.thirdTitle.let { thirdTitle ->
            subTitleTextView.run {
                if (thirdTitle.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = thirdTitle
                }
            }
        }
        val activityList = homeItemDetail.goodsForm?.activityList
        labelLayout.visibility = if (activityList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (labelLayout.visibility != View.GONE) {
            val labelList = mutableListOf<Pair<Int, String>>()
            // Entries with type -1 are dropped; the rest become (type, activityInfo) pairs in list
            // order.
            activityList?.forEach {
                if (it.type != -1) {
                    labelList.add(Pair(it.type, it.activityInfo))
                }
            }
            labelLayout.updateLabels(labelList)
        }
        // Missing prefix or suffix become empty strings, and all three helpers read the same
        // goodsForm, so current price, old price and symbol come from one snapshot.
        priceTextView.apply {
            update(
                getCurrPrice(homeItemDetail),
                prevPrice = getPrevPrice(homeItemDetail),
                showPrevPrice = true,
                pricePrefix = homeItemDetail.goodsForm?.pricePrefix ?: "",
                priceSuffix = homeItemDetail.goodsForm?.priceSuffix ?: "",
                currencySymbol = getCurrencySymbol(homeItemDetail)
            )
        }
    }

    override fun bindData(data: HomeItemDetail?) {
        // The base class binds first, then setContent refreshes every view for the new item.
        super.bindData(data)
        setContent(data)
    }
}

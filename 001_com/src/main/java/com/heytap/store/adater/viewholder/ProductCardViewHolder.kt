/*
 * Binds a ProductInfosBean into a product card: image, name with an optional label, discount
 * labels, a price line, a member price and one description line. The constructor's itemCount
 * selects the card style. SINGLE_SCROLL (0) fixes the card width in init, and the same value is
 * passed to getPrevPrice to decide whether an original price appears. setContent calls bindData
 * and then the private helpers getCurrPrice, getPrevPrice and getCurrencySymbol to build one
 * PriceTextView.Config. Several optional sections use GONE when the bean does not need them and
 * INVISIBLE when they are needed but empty, so the space is kept.
 */
package com.heytap.store.adater.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.heytap.store.adater.BaseRViewHolder
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.widget.DiscountLabelLayout
import com.heytap.widget.IconTextView
import com.heytap.widget.PriceTextView

class ProductCardViewHolder(itemView: View, private val itemCount: Int) : BaseRViewHolder<ProductInfosBean>(itemView) {

    private val productCardLayout: ConstraintLayout? = itemView.findViewById(R.id.base_product_card_view_layout)
    private val productImage: ImageView = itemView.findViewById(R.id.base_card_product_image)
    private val productName: IconTextView = itemView.findViewById(R.id.base_card_product_name)
    private val labelLayout: DiscountLabelLayout = itemView.findViewById(R.id.base_card_label_layout)
    private val priceTextView: PriceTextView = itemView.findViewById(R.id.base_card_price_tv)
    private val vipText: TextView = itemView.findViewById(R.id.base_card_vip_text)
    private var describeText: TextView? = itemView.findViewById(R.id.base_card_product_describe)

    /**
     * Values compared against itemCount; SINGLE_SCROLL marks a horizontally scrolling card.
     */
    companion object {
        const val SINGLE_SCROLL = 0
        const val SPAN_COUNT_ONE = 1//通栏（单图）
        const val SPAN_COUNT_TWO = 2//双图
        const val SPAN_COUNT_THREE = 3//三图
    }

    init {
        if(itemCount == SINGLE_SCROLL) {
            productCardLayout?.let {
                // Reuses the existing layout params with a 108dp width when they exist; otherwise
                // it creates new params 108dp wide and MATCH_PARENT tall.
                val layoutParams = it.layoutParams?.apply {
                    width = DisplayUtil.dip2px(108F)
                } ?: ViewGroup.LayoutParams(DisplayUtil.dip2px(108F), ViewGroup.LayoutParams.MATCH_PARENT)
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * 获取当前价格
     */
    private fun getCurrPrice(bean: ProductInfosBean): String {
        // marketPrice takes priority over priceStr; if both are null or empty, the price is an
        // empty string.
        return when {
            !TextUtils.isEmpty(bean.marketPrice) -> bean.marketPrice
            !TextUtils.isEmpty(bean.priceStr) -> bean.priceStr
            else -> ""
        }
    }

    /**
     * 获取前缀货币符号
     */
    private fun getCurrencySymbol(bean: ProductInfosBean): String {
        // Returns ￥ when marketPrice is empty or contains an ASCII or full-width question mark,
        // and an empty string otherwise, so a non-empty marketPrice without question marks gets no
        // prefix symbol.
        return when {
            TextUtils.isEmpty(bean.marketPrice) -> {
                "￥"
            }
            bean.marketPrice.contains("?") || bean.marketPrice.contains("？") -> {
                "￥"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 获取原价
     */
    private fun getPrevPrice(bean: ProductInfosBean, spanSize: Int): String? {
        // Example: originalPriceStr "199" with pricePrefix "from" yields "" for SPAN_COUNT_THREE
        // or SINGLE_SCROLL but "199" for SPAN_COUNT_TWO; any other spanSize, including 1, takes
        // the else branch.
        return when (spanSize) {
            SPAN_COUNT_THREE, SINGLE_SCROLL -> {//三图或横向滑动的卡片：有价格前后缀时不显示原价
                when {
                    TextUtils.isEmpty(bean.originalPriceStr) -> {
                        ""
                    }
                    (TextUtils.isEmpty(bean.pricePrefix) && TextUtils.isEmpty(bean.priceSuffix)) -> {//没有价格前后缀的时候 显示原价
                        bean.originalPriceStr
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {//1个或2个
                if (TextUtils.isEmpty(bean.originalPriceStr)) "" else bean.originalPriceStr
            }
        }
    }

    fun setContent(productInfoBean: ProductInfosBean) {
        bindData(productInfoBean)
        val url = productInfoBean.url
        val nameLabel = productInfoBean.nameLabel
        val title = productInfoBean.title
        val infoList = productInfoBean.activityList

        if (!TextUtils.isEmpty(url)) {
            GlideHolder.load(url).placeholder(R.color.base_shop_card_bg).intoTarget(productImage)
            productImage.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(nameLabel)) {
            productName.setRichTextWithUrl(nameLabel, title)
        } else {
            productName.text = title
        }
        labelLayout.visibility = if (productInfoBean.isNeedDiscountLayout) View.VISIBLE else View.GONE
        // Reads back the visibility just set, so labels are rebuilt only when isNeedDiscountLayout
        // is true; activities whose type is null are skipped.
        if (labelLayout.visibility != View.GONE) {
            val labelList = mutableListOf<Pair<Int?, String?>>()
            infoList?.forEach { activityInfo ->
                activityInfo?.type?.let {
                    labelList.add(Pair(activityInfo.type, activityInfo.activityInfo))
                }
            }
            labelLayout.updateLabels(labelList as List<Pair<Int, String>>);
        }
        val pricePrefix = productInfoBean.pricePrefix ?: ""
        val currPrice = getCurrPrice(productInfoBean)
        val priceSuffix = productInfoBean.priceSuffix ?: ""
        // Null results fall back to empty strings so the Config gets non-null prefix, suffix and
        // original price.
        val prevPrice = getPrevPrice(productInfoBean, itemCount) ?: ""
        val currencySymbol = getCurrencySymbol(productInfoBean)

        priceTextView.update(PriceTextView.Config(pricePrefix,currPrice,false,priceSuffix,prevPrice,true, currencySymbol))

        if (productInfoBean.isNeedHeyTapLayout) {
            val hyVipPrice = productInfoBean.heytapInfos
            // visible is true when the member price is empty, the reverse of what its name
            // suggests. An empty value leaves the row INVISIBLE, keeping its space, while a card
            // without the member layout uses GONE.
            val visible = TextUtils.isEmpty(hyVipPrice)
            vipText.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            if (!visible) {
                vipText.text = hyVipPrice
            }
        } else {
            vipText.visibility = View.GONE
        }

        // Only the first extendList entry is shown. A null or empty list, or an empty first entry,
        // gives INVISIBLE, and a card without the extend layout gives GONE. When describeText is
        // null, the whole block is skipped.
        describeText?.run {
            if (productInfoBean.isNeedExtendLayout) {
                if (productInfoBean.extendList != null) {
                    val extendList = productInfoBean.extendList
                    if (extendList != null && extendList.isNotEmpty() && !TextUtils.isEmpty(
                        extendList[0]
                        )
                    ) {
                        this.text = extendList[0]
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.INVISIBLE
                    }
                } else {
                    this.visibility = View.INVISIBLE
                }
            } else {
                this.visibility = View.GONE
            }
        }

    }

}

/*
 * Binds a HomeItemDetail into a product card inside a RecyclerView row. bindData passes non-null
 * data to setContent, which first sizes the image for the simple style and then picks which parts
 * to fill from itemCount and isSimpleStyle. The price line is built from three helpers whose
 * results go together into one PriceTextView.update call. Most views are found lazily, but
 * describeText and restoreArea are looked up at construction and may be null when the inflated
 * layout lacks those ids.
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

/**
 * itemCount is the span count of the grid and picks the binding branch and the original-price
 * rule; the defaults give a two-in-row simple card with two title lines.
 */
class ProductCardViewHolder @JvmOverloads constructor(
    itemView: View,
    val itemCount: Int = SPAN_COUNT_TWO,
    private val isSimpleStyle: Boolean = true,
    private val titleMaxLine :Int = 2,
    private val isPad : Boolean = false
) : BaseRViewHolder<HomeItemDetail>(itemView) {

    var moduleName: String = ""
    var sectionId: String = ""

    /**
     * getDimension returns pixels as a float; both sizes are read once on first use by
     * updateLayoutIfNeeded.
     */
    private val lagerImageSize: Float by lazy {
        context.resources.getDimension(R.dimen.pf_home_product_card_standard_image_len)
    }
    private val smallImageSize: Float by lazy {
        context.resources.getDimension(R.dimen.pf_home_product_card_simple_image_len)
    }

    private val productImage: ImageView by lazy { itemView.findViewById(R.id.base_card_product_image) }
    private val productName: TagTextView by lazy { itemView.findViewById(R.id.base_card_product_name) }
    private val labelLayout: DiscountLabelLayout by lazy { itemView.findViewById(R.id.base_card_label_layout) }
    private val priceTextView: PriceTextView by lazy { itemView.findViewById(R.id.base_card_price_tv) }
    /**
     * Nullable lookups let layouts without these ids skip the description and image-label parts
     * instead of failing.
     */
    private var describeText: TextView? = itemView.findViewById(R.id.base_card_product_describe)

    private val restoreArea: ImageView? = itemView.findViewById(R.id.restore_area)


    /**
     * A non-empty market price wins over the regular price, e.g. marketPrice "" and price "99"
     * gives "99"; if both are null or empty the result is empty.
     */
    private fun getCurrPrice(bean: HomeItemDetail): String {

        bean.goodsForm?.marketPrice?.let {
            if (it.isNotEmpty()){
                return it
            }
        }

        bean.goodsForm?.price?.let {
            if (it.isNotEmpty()){
                return it
            }else{
                return ""
            }
        }

        return ""
    }

    // The symbol is shown when there is no market price, or when the market price contains a question mark.
    private fun getCurrencySymbol(bean: HomeItemDetail): String {
        var currencySymbol = ""
        if (!TextUtils.isEmpty(bean.goodsForm?.marketPrice)) {
            currencySymbol = ""
            val price = bean.goodsForm?.marketPrice
            // Both the ASCII and the full-width question mark count, so either form of a
            // placeholder price gets the symbol.
            if (price?.contains("?") == true || price?.contains("？") == true) {
                currencySymbol = "¥"
            }

        }else {
            currencySymbol = "¥"
        }
        return currencySymbol
    }


    // In three-in-row cards the original price is shown only when there is neither prefix nor suffix.
    private fun getPrevPrice(bean: HomeItemDetail, spanCount: Int): String {

        // In three-in-row, originPrice "199" with prefix "from" gives ""; for any other span count
        // a non-empty originPrice is always returned.
        val goodsInfo = bean.goodsForm

        var isShowPrevPrice: Boolean
        when (spanCount) {
            SPAN_COUNT_THREE -> {
                isShowPrevPrice = TextUtils.isEmpty(goodsInfo?.originPrice)
                isShowPrevPrice = if (isShowPrevPrice) {
                    false
                } else {
                    val condition = TextUtils.isEmpty(goodsInfo?.pricePrefix)
                    if (condition) {
                        TextUtils.isEmpty(goodsInfo?.priceSuffix)
                    } else {
                        false
                    }
                }
            }
            else -> {
                isShowPrevPrice = !TextUtils.isEmpty(goodsInfo?.originPrice)
            }

        }
        return if (isShowPrevPrice) bean.goodsForm?.originPrice.orEmpty() else ""
    }

    /**
     * Three visibility states: GONE when no extend layout is wanted, INVISIBLE when it is wanted
     * but the first entry is missing or empty, so the row keeps its height, and VISIBLE with that
     * first entry.
     */
    private fun setExtendInfo(detail: HomeItemDetail) {
        describeText?.let {

            val isNeedExtendLayout = detail.goodsForm?.isNeedExtendLayout ?: false
            if (isNeedExtendLayout) {

                val describeInformation = detail.goodsForm?.extendList
                if (!describeInformation.isNullOrEmpty() && !TextUtils.isEmpty(describeInformation[0])) {
                    it.text = describeInformation[0]
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.INVISIBLE
                }
            } else {
                it.visibility = View.GONE
            }

        }
    }

    /**
     * Labels are built only when isNeedDiscountLayout is true; entries of type -1 are dropped and
     * the rest keep list order as type-to-info pairs.
     */
    private fun setLabels(detail: HomeItemDetail) {

        val labels = detail.goodsForm?.activityList

        labelLayout.visibility =
            if (detail.goodsForm?.isNeedDiscountLayout == true) View.VISIBLE else View.GONE
        if (labelLayout.visibility != View.GONE) {
            val labelMap = arrayListOf<Pair<Int, Any?>>()
            labels?.forEach {
                if (it.type != -1)
                    labelMap.add(it.type to it.activityInfo)
            }
            labelLayout.updateLabels(labelMap)
        }
    }

    private fun setPrice(detail: HomeItemDetail) {

        // itemCount decides whether the original price is struck out, and the currency symbol is
        // passed as the icon.
        priceTextView.update(
            price = getCurrPrice(detail),
            originPrice = getPrevPrice(detail, itemCount),
            useLargeText = true,
            pricePrefix = detail.goodsForm?.pricePrefix ?: "",
            priceSuffix = detail.goodsForm?.priceSuffix ?: "",
            icon = getCurrencySymbol(detail)
        )
    }

    /**
     * Loader exceptions are swallowed so one bad URL does not break binding; an empty pic clears
     * the drawable so a recycled holder shows no earlier image.
     */
    private fun setProductImage(detail: HomeItemDetail) {

        if (!TextUtils.isEmpty(detail.pic)) {

            try {
                val load = ImageLoader.load(detail.pic)
                    .placeholderColor(R.color.pf_home_base_card_bg)
                load.into(productImage)

            } catch (e: Exception) {
            }
            productImage.visibility = View.VISIBLE
        } else {
            productImage.setImageDrawable(null)
        }
    }

    /**
     * The name tag appears only in the standard style, and max lines are set again on every bind.
     */
    private fun setProductTitle(detail: HomeItemDetail) {

        val nameLabel = detail.goodsForm?.nameLabel
        val name = detail.title
        productName.setMaxLines(titleMaxLine)
        if (!nameLabel.isNullOrEmpty() && !isSimpleStyle) {
            productName.setTextViewWithTag(nameLabel, name)
        } else {
            productName.setTextViewWithTag(null, name)
        }
    }

    private fun setRestoreArea(detail: HomeItemDetail) {

        // Only two-in-row cards with this view show the image label; an empty URL hides it,
        // otherwise it loads and is shown.
        if (itemCount == SPAN_COUNT_TWO && restoreArea != null) {
            val url = detail.goodsForm?.imageLabel
            restoreArea.visibility = if (url.isNullOrEmpty()) View.GONE else {
                try {
                    ImageLoader.load(url, restoreArea)
                } catch (e: Exception) {
                }
                View.VISIBLE
            }
        }
    }

    /**
     * Only the simple style sets a square image side: the pad width on pads, else the large size
     * for two-in-row and the small size otherwise.
     */
    private fun updateLayoutIfNeeded() {
        if (!isSimpleStyle) {
            return
        }
        val padProductImageLength = context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_pad_width)
        val imageLengthDefault = if (itemCount == SPAN_COUNT_TWO) {
            if (isPad)
                padProductImageLength*1f
            else
                lagerImageSize
        } else {
            if (isPad)
                padProductImageLength*1f
            else
                smallImageSize
        }
        productImage.layoutParams?.width = imageLengthDefault.toInt()
        productImage.layoutParams?.height = imageLengthDefault.toInt()
    }

    /**
     * Two-in-row standard adds the image label and discount labels; layouts other than two-in-row
     * fill only image, title and price.
     */
    fun setContent(homeItemDetail: HomeItemDetail) {
        updateLayoutIfNeeded()
        if (itemCount == SPAN_COUNT_TWO) {
            if (isSimpleStyle) {
                setProductImage(homeItemDetail)
                setProductTitle(homeItemDetail)
                setExtendInfo(homeItemDetail)
                setPrice(homeItemDetail)
            } else {
                setRestoreArea(homeItemDetail)
                setProductImage(homeItemDetail)
                setProductTitle(homeItemDetail)
                setExtendInfo(homeItemDetail)
                setLabels(homeItemDetail)
                setPrice(homeItemDetail)
            }
        } else {
            setProductImage(homeItemDetail)
            setProductTitle(homeItemDetail)
            setPrice(homeItemDetail)
        }
    }

    /**
     * Null data leaves the views as they were from the previous bind.
     */
    override fun bindData(data: HomeItemDetail?) {
        super.bindData(data)
        data?.let { setContent(it) }
    }

    /**
     * Two-in-row style ids are the span count times ten plus a variant, giving 20 for simple and
     * 21 for standard, while the one- and three-in-row styles reuse their span counts 1 and 3.
     */
    companion object {
        const val SPAN_COUNT_ONE = 1
        const val SPAN_COUNT_TWO = 2
        const val SPAN_COUNT_THREE = 3
        const val STYLE_ONE_IN_ROW = SPAN_COUNT_ONE
        const val STYLE_THREE_IN_ROW = SPAN_COUNT_THREE
        const val STYLE_TWO_IN_ROW_SIMPLE = SPAN_COUNT_TWO * 10 + 0
        const val STYLE_TWO_IN_ROM_STANDARD = SPAN_COUNT_TWO * 10 + 1
    }
}

/*
 * Binds one product record to a recycled list item view: it loads the images, builds the title
 * with room for a tag image, and switches the promotion labels, price fields, member text and
 * extra info chips on or off. It also attaches the item click. setContent is called on every bind,
 * and each label group is reset to GONE before the record's data is shown, because earlier binds
 * leave their state on reused views. After binding, a Runnable is posted on the title; once layout
 * has run, it lines up heights and label rows with the neighbouring grid item and hides sale
 * labels that overflow. The Runnable is kept in the title's tag so that the next bind can cancel
 * it.
 */
package com.heytap.store.common.adapter.viewholder

import android.graphics.Paint
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.bean.GoodListType
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.listener.IProductsItemClickListener
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.PriceUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 商品条目 ViewHolder
 */
class ProductViewHolder(private val viewType: GoodListType, val pageName: String, itemView: View,
                        private val itemClickListener: IProductsItemClickListener? = null,
                        private var sensorsBean: SensorsBean? = null)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * The ids live here so the posted Runnable can find the same views inside the neighbouring
     * item's view, not just this holder's fields.
     */
    companion object {
        private val proTitleViewId = R.id.action_product_title
        private val productSaleInfoWrapViewId = R.id.sale_label_area
        private val vipTextViewId = R.id.action_card_vip_layout
        private val productExtendInfoWrapViewId = R.id.action_extend_info_layout_wrap
    }

    /**
     * When false, setContent skips setOnClickListener, so any listener set on an earlier bind of
     * this itemView stays attached.
     */
    var isNeedSetClickListener: Boolean = true

    private val productImg: ImageView = itemView.findViewById(R.id.action_product_img)
    private val proTitleLabelImg: ImageView = itemView.findViewById(R.id.action_product_name_left_tag)
    private val proTitle: TextView = itemView.findViewById(proTitleViewId)
    /**
     * Nullable because findViewById returns null when the inflated layout has no such view; every
     * use goes through a null-safe call.
     */
    private val subTitleTextView = itemView.findViewById<TextView?>(R.id.action_product_sub_title)

    private val productSaleInfoWrap: LinearLayout = itemView.findViewById(productSaleInfoWrapViewId)
    private val productDiscountText: TextView = itemView.findViewById(R.id.action_card_lijian_label_text)//满减
    private val productIntegralText: TextView = itemView.findViewById(R.id.action_card_jifen_label_text)//赠送积分
    private val productCouponText: TextView = itemView.findViewById(R.id.action_card_quan_text)//显示优惠券
    private val productFreeIntText: TextView = itemView.findViewById(R.id.action_card_mianxi_text)//赠免息标签
    private val productPresentText: TextView = itemView.findViewById(R.id.action_card_zeng_text)//赠赠品标签

    private val cardProductPriceBeforeText: TextView = itemView.findViewById(R.id.action_card_product_price_before_text)
    private val proPriceSign: TextView = itemView.findViewById(R.id.action_product_price_sign)
    private val proPrice: TextView = itemView.findViewById(R.id.action_card_product_final_price_text)
    private val cardProductPriceAfterText: TextView = itemView.findViewById(R.id.action_card_product_price_after_text)

    private val oldPriceSign: TextView = itemView.findViewById(R.id.action_product_old_price_sign)
    private val oldPrice: TextView = itemView.findViewById(R.id.action_card_product_origin_price_text)
    private val vipText: TextView = itemView.findViewById(vipTextViewId)
    /**
     * Nullable like the subtitle view, so the extend-info code and the neighbour check both test
     * for null first.
     */
    private val productExtendInfoWrap: LinearLayout? = itemView.findViewById(productExtendInfoWrapViewId)

    /**
     * 商品数据渲染
     *
     * @param position
     * @param productBean
     */
    fun setContent(
        position: Int, productBean: ProductInfosBean
    ) {
        GlideHolder.load(productBean.url).intoTarget(productImg)

        // The posted Runnable may have raised minHeight on an earlier bind; resetting it to 0 lets
        // the title shrink back to its own content before the new comparison.
        if (viewType === GoodListType.HORIZONTAL) {
            //对于水平滚动布局先设置最小高度为0，防止复用
            proTitle.minHeight = 0
        }

        //商品标题图片
        if (!TextUtils.isEmpty(productBean.nameLabel)) {
            // The tag image is shown only when both reported dimensions are non-zero; otherwise it
            // stays GONE even though nameLabel is set.
            if (productBean.nameLabelWidth != 0 && productBean.nameLabelHeight != 0) {
                GlideHolder.load(productBean.nameLabel).intoTarget(proTitleLabelImg)
                val params: ViewGroup.LayoutParams = proTitleLabelImg.layoutParams
                // The stored dimensions are divided by 3 before the dp conversion, so a width of
                // 90 becomes 30dp.
                params.width = DisplayUtil.dip2px(productBean.nameLabelWidth / 3f)
                params.height = DisplayUtil.dip2px(productBean.nameLabelHeight / 3f)
                proTitleLabelImg.visibility = View.VISIBLE
            } else {
                proTitleLabelImg.visibility = View.GONE
            }
            // The padding target uses the raw nameLabelWidth plus 5dp in pixels. At density 3 with
            // width 90, the target is 90 + 15 = 105px.
            val labelWidth: Int = productBean.nameLabelWidth
            val labelWidthSpace: Int = DisplayUtil.dip2px(5f) + labelWidth
            var spaceStr = "  "
            // Two spaces are added per pass until the measured width reaches the target. If two
            // spaces measure 20px, the string stops at 12 spaces (120px).
            while (proTitle.paint.measureText(spaceStr).roundToInt() < labelWidthSpace) {
                spaceStr += "  "
            }
            // The padding spaces are only prepended while the tag image is visible, so the title
            // text flows to the right of it; when hidden the raw title is used as is.
            proTitle.text = if (proTitleLabelImg.visibility == View.VISIBLE) spaceStr + (productBean.title ?: "") else (productBean.title)
        } else {
            proTitle.text = (productBean.title ?: "")
            proTitleLabelImg.visibility = View.GONE
        }

        subTitleTextView?.let {
            // The subtitle is shown only for a non-empty thirdTitle; otherwise the view is hidden
            // and its old text is left in place.
            it.visibility = if (productBean.thirdTitle?.isNotEmpty() == true) {
                subTitleTextView?.text = productBean.thirdTitle
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // 商品卖点标签
        productSaleInfoWrap.visibility = if (productBean.activityList.isNullOrEmpty()) {
            View.GONE
        } else {
            // All label children are hidden first, so only the activity types in this record
            // become visible on a reused view.
            for (i in 0 until productSaleInfoWrap.childCount) {
                productSaleInfoWrap.getChildAt(i).visibility = View.GONE
            }
            for (info in productBean.getActivityList()) {
                // Types 1 to 5 each map to one fixed label view; other type values are skipped. If
                // several entries share a type, the last one's text wins.
                when (info.type) {
                    1 -> {
                        productFreeIntText.visibility = View.VISIBLE
                        productFreeIntText.text = info.activityInfo
                    }
                    2 -> {
                        productPresentText.visibility = View.VISIBLE
                        productPresentText.text = info.activityInfo
                    }
                    3 -> {
                        productCouponText.visibility = View.VISIBLE
                        productCouponText.text =info.activityInfo
                    }
                    4 -> {
                        productDiscountText.visibility = View.VISIBLE
                        productDiscountText.text = info.activityInfo
                    }
                    5 -> {
                        productIntegralText.visibility = View.VISIBLE
                        productIntegralText.text = info.activityInfo
                    }
                }
            }
            // The wrap is VISIBLE whenever the list is non-empty, even if no entry matched a known
            // type.
            View.VISIBLE
        }

        //商品价格前缀
        cardProductPriceBeforeText.visibility = if (productBean.pricePrefix == null) View.GONE else {
            // Only null hides the prefix; an empty string still makes the view VISIBLE.
            cardProductPriceBeforeText.text = productBean.pricePrefix
            View.VISIBLE
        }

        //原价和价格标签
        if (TextUtils.isEmpty(productBean.marketPrice)) { //无市场价时显示售价和原价

            // Without a market price, the sale price is formatted through PriceUtil, and the
            // currency sign follows whether a price exists.
            proPrice.text = if (!NullObjectUtil.isNull(productBean.price)) PriceUtil.autoFormatPrice(productBean.price, false, false) else ""
            proPriceSign.visibility = if (!NullObjectUtil.isNull(productBean.price)) View.VISIBLE else View.GONE
            if (!NullObjectUtil.isNull(productBean.originalPrice)) {
                val priceStr = PriceUtil.autoFormatPrice(productBean.originalPrice, false, false)
                val spanString = SpannableString(priceStr)
                // The strikethrough is applied twice, through a span over the whole string and
                // through the paint flag below.
                spanString.setSpan(StrikethroughSpan(), 0, priceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                oldPrice.text = spanString
                // Assigning flags replaces all existing paint flags with only the strikethrough
                // flag.
                oldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
                oldPrice.visibility = View.VISIBLE
                oldPriceSign.visibility = View.VISIBLE
            } else {
                oldPriceSign.visibility = View.GONE
                oldPrice.visibility = View.GONE
            }

        } else {//有市场价时直接显示市场价
            //市场价含问号时显示价格符号
            proPriceSign.visibility = if (productBean.getMarketPrice()?.contains("?") == true || productBean.getMarketPrice()?.contains("\uff1f") == true)
                // The sign shows only when the market price text contains an ASCII or full-width
                // question mark; otherwise the market price text stands alone.
                View.VISIBLE else View.GONE
            proPrice.text = productBean.marketPrice
            // A market price replaces the original-price line, so both of its views are hidden.
            oldPriceSign.visibility = View.GONE
            oldPrice.visibility = View.GONE
        }

        //商品价格后缀
        cardProductPriceAfterText.visibility = if (productBean.priceSuffix == null) View.GONE else {
            cardProductPriceAfterText.text = productBean.priceSuffix
            View.VISIBLE
        }

        // The member text is shown only when getHeytapInfos returns non-empty text.
        vipText.visibility = if (TextUtils.isEmpty(productBean.getHeytapInfos())) View.GONE else {
            vipText.text = productBean.getHeytapInfos()
            View.VISIBLE
        }

        productExtendInfoWrap?.visibility = if (productBean.extendList.isNullOrEmpty()) View.GONE
        else {
            // Existing chips are hidden first; children are never removed, so surplus chips from a
            // longer earlier list stay GONE.
            val childCount = productExtendInfoWrap!!.childCount
            for (i in 0 until childCount) {
                productExtendInfoWrap!!.getChildAt(i).visibility = View.GONE
            }
            // Only the missing chips are inflated. With 1 existing child and 3 entries, 2 chips
            // are added.
            if (childCount < productBean.extendList.size) {
                val addCount = productBean.extendList.size - childCount
                val inflater = LayoutInflater.from(productExtendInfoWrap!!.context)
                for (i in 0 until addCount) {
                    val view: TextView = inflater.inflate(R.layout.home_base_product_list_item_extend_info_item,
                        productExtendInfoWrap, false) as TextView
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Only the first chip of an empty wrap gets no left margin; every other chip
                    // is spaced 3dp from the one before.
                    if (!(i == 0 && childCount == 0)) {
                        layoutParams.leftMargin = DisplayUtil.dip2px(3f)
                    }
                    view.layoutParams = layoutParams
                    productExtendInfoWrap!!.addView(view)
                }
            }
            // The first extendList.size children are shown and filled in order, which relies on
            // the inflation step above having made enough of them.
            for (i in 0 until productBean.extendList.size) {
                val view: TextView = productExtendInfoWrap!!.getChildAt(i) as TextView
                view.visibility = View.VISIBLE
                view.text = (productBean.extendList[i])
            }
            View.VISIBLE
        }

        //由于商品标题可能有多行，所以要做一下检测：
        //1、相邻的前一个条目与本条目标题高度不一致时，统一为较高的高度，避免参差不齐
        //2、销售标签的逐个检测。
        if (proTitle.tag != null && proTitle.tag is Runnable) {
            // A Runnable left pending from an earlier bind of this holder is cancelled, so it
            // cannot act on views that now show another product.
            proTitle.removeCallbacks(proTitle.tag as Runnable)
            proTitle.tag = null
        }
        // The Runnable is run through post so that it sees measured heights and on-screen
        // positions after layout.
        val checkItemHeightWithSpaceAction = Runnable {
            if (viewType === GoodListType.HORIZONTAL) {
                // Only odd positions in the HORIZONTAL type pair up with the item at position - 1.
                // For example, position 3 compares itself with position 2. The parent is cast to
                // RecyclerView and its layout manager to GridLayoutManager.
                if (itemView.parent != null && position % 2 != 0) {
                    val parent = itemView.parent as RecyclerView
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    // findViewByPosition returns null when the neighbour is not laid out, and then
                    // no alignment happens.
                    val aboveItem = layoutManager.findViewByPosition(position - 1)
                    if (aboveItem != null) {
                        val aboveTitleView = aboveItem.findViewById<View>(proTitleViewId)
                        if (aboveTitleView != null && aboveTitleView is TextView) {
                            if (aboveTitleView.height != proTitle.height) {
                                // The shorter title gets the taller height as its minimum. With
                                // heights 40 and 60, the 40px title gets minHeight 60.
                                val maxHeight = max(aboveTitleView.height, proTitle.height)
                                if (aboveTitleView.height != maxHeight) {
                                    aboveTitleView.minHeight = maxHeight
                                }
                                if (proTitle.height != maxHeight) {
                                    proTitle.minHeight = maxHeight
                                }
                            }
                        }
                        val aboveSaleWrap = aboveItem.findViewById<LinearLayout>(productSaleInfoWrapViewId)
                        // A GONE group is changed to INVISIBLE when its neighbour shows one, so
                        // both items reserve the same vertical space.
                        if (aboveSaleWrap.visibility == View.VISIBLE && productSaleInfoWrap.visibility == View.GONE) {
                            productSaleInfoWrap.visibility = View.INVISIBLE
                        } else if (aboveSaleWrap.visibility == View.GONE && productSaleInfoWrap.visibility == View.VISIBLE) {
                            aboveSaleWrap.visibility = View.INVISIBLE
                        }
                        val aboveVipText = aboveItem.findViewById<TextView>(vipTextViewId)
                        if (aboveVipText.visibility == View.VISIBLE && vipText.visibility == View.GONE) {
                            vipText.visibility = View.INVISIBLE
                        } else if (aboveVipText.visibility == View.GONE && vipText.visibility == View.VISIBLE) {
                            aboveVipText.visibility = View.INVISIBLE
                        }
                        val aboveExtendInfoWrap = aboveItem.findViewById<LinearLayout>(productExtendInfoWrapViewId)
                        // The extend-info wrap follows the same rule, but each side is checked for
                        // null, since either layout may lack the view.
                        if (aboveExtendInfoWrap != null && aboveExtendInfoWrap.visibility == View.VISIBLE && productExtendInfoWrap != null && productExtendInfoWrap.visibility == View.GONE) {
                            productExtendInfoWrap!!.visibility = View.INVISIBLE
                        } else if (aboveExtendInfoWrap != null && aboveExtendInfoWrap.visibility == View.GONE) {
                            if (productExtendInfoWrap != null && productExtendInfoWrap.visibility == View.VISIBLE) {
                                aboveExtendInfoWrap.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
            // This check runs for every view type and position, not only for paired items.
            if (productSaleInfoWrap.visibility == View.VISIBLE) {
                val location = IntArray(2)
                proTitle.getLocationOnScreen(location)
                // The title's right edge in screen pixels is the limit for the sale labels on the
                // same item.
                val proTitleRight: Int = location[0] + proTitle.width
                val location2 = IntArray(2)
                var proLabelShow: Boolean = true
                for (i in 0 until productSaleInfoWrap.childCount) {
                    val view: View = productSaleInfoWrap.getChildAt(i)
                    if (view.visibility == View.VISIBLE) {
                        location2[0] = 0
                        location2[1] = 0
                        view.getLocationOnScreen(location2)
                        //超出标题右边界的标签隐藏
                        if (location2[0] + view.width > proTitleRight) {
                            view.visibility = View.GONE
                        }
                        val layoutParams: LinearLayout.LayoutParams = view.getLayoutParams() as LinearLayout.LayoutParams
                        // The first label that was visible on entry gets no left margin; each
                        // later one gets 4dp.
                        if (proLabelShow) {
                            layoutParams.leftMargin = 0
                            proLabelShow = false
                        } else {
                            layoutParams.leftMargin = DisplayUtil.dip2px(4f)
                        }
                        view.setLayoutParams(layoutParams)
                    }
                }
            }
        }
        // Storing the Runnable in the tag is what lets the cancel step at the top of the next bind
        // find it.
        proTitle.tag = checkItemHeightWithSpaceAction
        proTitle.post(checkItemHeightWithSpaceAction)

        if (isNeedSetClickListener) {
            // The listener captures this bind's productBean and position, and it is replaced on
            // each bind where isNeedSetClickListener is true.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        var skuId: String = ""
                        // skuId is read only when the link is non-empty and contains "skuId";
                        // getQueryParameter yields null when absent, which toString turns into
                        // text.
                        if (productBean.getLink()?.isNotEmpty() == true) {
                            if (productBean.getLink().contains("skuId")) {
                                val uri: Uri? = Uri.parse(productBean.getLink())
                                skuId = uri!!.getQueryParameter("skuId").toString()
                            }
                        }

                    } catch (e: Exception) {
                        // 链接解析失败时忽略
                    }
                    // Link parsing errors are caught above, so the click always reaches the
                    // listener, which is optional.
                    itemClickListener?.onClick(productBean, position)
                }
            })
        }
    }
}

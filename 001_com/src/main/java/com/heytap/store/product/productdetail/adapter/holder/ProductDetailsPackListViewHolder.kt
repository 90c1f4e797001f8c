/*
 * Binds the packing-list row, which shows two items side by side, each with a name and an optional
 * "x<amount>" count. Each item's name width is capped from half the screen width. After layout, a
 * one-shot listener measures whether each name overflows its view. If a name overflows, the row is
 * raised to a taller height, and that height is stored on the entity. The entity's
 * firstinit/secondinit flags record which sides have been measured. Later binds reuse the stored
 * height and skip measuring once both flags are set.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsPackListBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.PackListDataForm
import com.heytap.store.product.productdetail.data.PackListDataForms
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

class ProductDetailsPackListViewHolder(val entity: PackListDataForms) : ViewHolderProxy{
    /**
     * Height in dp for a row whose name text overflows; it is converted with dp2px when applied.
     */
    val itemMaxHeight = 64f

    override fun getLayoutId(): Int  = com.heytap.store.sdk.R.layout.pf_product_product_detail_item_product_details_pack_list

    /**
     * Converts the dp height to pixels and reassigns the params so the new height is applied.
     */
    private fun setItemHeight(constraintLayout: ConstraintLayout, height: Float) {
        val layoutParams = constraintLayout.layoutParams
        layoutParams.height = SizeUtils.dp2px(height)
        constraintLayout.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    private fun setNumber(
        data: PackListDataForm?,
        number: TextView,
        content: TextView
    ) {
        // Each item gets half of the screen width as its budget before the reserved end padding is
        // taken off.
        val w = DisplayUtil.getScreenWidth(content.context)/2
        var paddingEnd = 0
        // A count is shown only for amounts above 1. A null amount, or an amount of 0 or 1, hides
        // the count view.
        if (data?.amount != null && data.amount != null && data.amount!! > 1) {
            val str = "x" + data.amount
            number.text = str
            number.visibility = View.VISIBLE
            // Reserves 76 dp plus the measured width of the count text. For example, w = 540 px,
            // dp2px(76) = 228 px and "x3" measuring 30 px give paddingEnd 258 and maxWidth 282.
            paddingEnd = SizeUtils.dp2px(76) + number.paint.measureText(str).toInt()
            content.maxWidth = w -  paddingEnd
        } else {
            number.text = ""
            number.visibility = View.GONE
            paddingEnd = SizeUtils.dp2px(72)
            content.maxWidth = w
        }
        // This assignment sets the final cap in both branches, so the name's max width is always w
        // minus the padding chosen above.
        content.maxWidth = w - paddingEnd
    }

    private fun textViewOverFlowed(
        constraintLayout: ConstraintLayout,
        textView: TextView, type: Int, contentValue: String,
        entity: PackListDataForms?
    ) {
        // Measurement waits for the global layout pass, because textView.width is only meaningful
        // after layout.
        textView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener removes itself first, so each registration measures only once.
                textView.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                if (entity != null) {
                    val textView_W: Double = textView.width.toDouble()
                    val str_W: Double = textView.paint.measureText(contentValue).toDouble()
                    // The row is only raised while at least one side is still unmeasured.
                    // Comparing the full text width with the view width detects text that would
                    // not fit on one line.
                    if (!entity.firstinit || !entity.secondinit
                    ) {
                        if (str_W > textView_W) {
                            setItemHeight(constraintLayout, itemMaxHeight)
                            entity.height = itemMaxHeight
                        }
                    }
                    // Type 0 marks the first item as measured, and any other value marks the
                    // second.
                    if (type == 0) {
                        entity.firstinit = true
                    } else {
                        entity.secondinit = true
                    }
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductDetailsPackListBinding> {
            val b = this
            setNumber(entity.first, b.firstNumber, b.firstContent)
            setNumber(entity.second, b.secondNumber, b.secondContent)
            // Applies the height stored on the entity, so a row that was raised earlier keeps its
            // taller height when it is bound again.
            setItemHeight(b.searchClassificationItemContentLayout, entity.height)
            entity.run {
                // Both sides are measured again until both flags are set, so a side that has not
                // been measured yet can still trigger the taller height.
                if (!this.firstinit || !this.secondinit) {
                    //测量
                    textViewOverFlowed(b.searchClassificationItemContentLayout, b.firstContent, 0, this.first?.name?:"", this)
                    textViewOverFlowed(b.searchClassificationItemContentLayout, b.secondContent, 1, this.second?.name?: "", this)
                }
                // Package-list exposure, tagged with the current sku_id, is only attached when the
                // entity asks for it.
                if (this.isAttachExposure) {
                    val extra: MutableList<Pair<String, Any?>> = mutableListOf()
                    extra.add(Pair("sku_id", ProductDetailDataReport.skuId))
                    ProductDetailDataReport.elementExposure(
                        holder.itemView,
                        "300",
                        "商品详情页",
                        "30",
                        "",
                        "01",
                        "3003001",
                        "商详包装清单曝光",
                        extra
                    )
                }
            }
        }
    }
}

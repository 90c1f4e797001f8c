/*
 * Holds one add-on purchase offer and derives display values from it: formatted prices, a savings
 * label, a JSON cart payload and an icon that follows the cart flag.
 */
package com.heytap.store.product.productdetail.data

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.product.productdetail.utils.toPrice
import com.heytap.store.sdk.R

@Keep
data class AddBuyRecommendSkuItem(
    val goodsName: String,
    val goodsSkuId: Long,
    val goodsUrl: String,
    val goodsPrice: Double,
    val raiseMoney: Double,
    val saveMoney: Double,
    val sort: Int,
    val kind: String?,
) {
    val currentPrice: String
        get() = raiseMoney.toPrice()

    val originPrice: SpannedString 
        get() {
            val sb = SpannableStringBuilder()
            val span = StrikethroughSpan()
            var start = sb.length
            sb.append((goodsPrice as Double?).toPrice())
            // start is 0 on the fresh builder, so the strikethrough covers the whole price text.
            sb.setSpan(span, start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return SpannedString(sb)
        }

    /**
     * Example: goodsSkuId 123 and goodsPrice 99.0 give [{"id":123,"price":99.0}].
     */
    val packageJson: String
        get() {
            val array = JsonArray()
            val obj = JsonObject()
            obj.addProperty("id", goodsSkuId)
            obj.addProperty("price", goodsPrice)
            array.add(obj)
            return array.toString()
        }

    val showSaveMoney: String
        get() = "省${saveMoney.toPrice()}"
    /**
     * Exact compare, so only a saving of exactly zero hides the label.
     */
    val saveMoneyIsGone: Boolean
        get() = saveMoney == 0.0

    /**
     * Declared in the body, so this flag and hasAdd2Cart are left out of the data class equals,
     * hashCode, copy and toString.
     */
    var isSelected: Boolean = false

    var hasAdd2Cart: Boolean = false

    val resId 
    get() = if (hasAdd2Cart){
        R.drawable.product_add_buy_add_2_cart_selected
    }else{
        R.drawable.pf_product_add_buy_add_2_cart_normal
    }

}

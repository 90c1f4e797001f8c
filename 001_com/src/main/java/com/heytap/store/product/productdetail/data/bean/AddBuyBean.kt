/*
 * Tracks which add-on goods are selected and builds price text from that selection. Setting index
 * lists on selectGoodsInfo makes showText sum the chosen entries' prices and, as a side effect,
 * update tags and TagisGone. showText only recomputes while it has an active observer, so tags and
 * TagisGone change only then.
 */
package com.heytap.store.product.productdetail.data.bean

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.common.utils.DecimalFormatUtils

data class AddBuyBean(
    var maxReducedPrice: Double? = 0.0,
    var additionGoodsInfo: List<AdditionGoodsInfo>? = null
) {

    //选中的配件列表
    val selectGoodsInfo = MutableLiveData<List<Int>>(arrayListOf())

    /**
     * Starts true, so the savings tag stays hidden until a selection yields a saving.
     */
    val TagisGone: MutableLiveData<Boolean> = MutableLiveData(true)
    val tags: MutableLiveData<String> = MutableLiveData()

    val showText: MediatorLiveData<SpannedString> = MediatorLiveData<SpannedString>().apply {
        addSource(selectGoodsInfo) {
            // Missing goods or prices add 0.0 to each total.
            var oldPice = 0.0
            var price = 0.0
            it?.forEach {
                oldPice += additionGoodsInfo?.get(it)?.originalPrice?:0.0
                price += additionGoodsInfo?.get(it)?.price?:0.0
            }
            val differPrice = oldPice - price
            val ssb = SpannableStringBuilder()
            // Example: original prices 100 and 50 with prices 80 and 40 give 150, 120 and a
            // difference of 30, shown as 120, then 150 struck through, with a tag of 30 saved.
            if (!it.isNullOrEmpty() && differPrice > 0) {
                ssb.append("合计 ${DecimalFormatUtils.priceFormat(price, true)} ")
                val strikeLineSpan = StrikethroughSpan()
                // Marks where the original total starts, so only that text is struck through.
                var beginIndex = ssb.length
                ssb.append(DecimalFormatUtils.priceFormat(oldPice, true))
                ssb.setSpan(strikeLineSpan, beginIndex, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tags.value = "省 ${DecimalFormatUtils.priceFormat(differPrice, true)}"

                TagisGone.value = false
            } else {
                // An empty selection or no saving falls back to the maximum-saving text.
                ssb.append("搭配购买最高省 ${DecimalFormatUtils.priceFormat(maxReducedPrice, true)}")
                TagisGone.value = true
            }

            value = SpannedString(ssb)
        }
    }
}

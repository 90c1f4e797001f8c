/*
 * Binds one add-on pairing item on the product detail page: a check toggle, a tappable container
 * and a price row. A tap on checkView flips isCheck, then runs checkAction, then sends a click
 * report, so the callback already sees the new state. Prices are read from bean on every bind. The
 * struck-through original price and the savings line appear only when the original price is above
 * the current price.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyMatchingBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.sdk.R

class AddBuyMatchingViewHolder(var bean: AdditionGoodsInfo) : ViewHolderProxy {
    /**
     * Starts false; any outside observer sees each toggle made through checkView.
     */
    val isCheck: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Defaults to a no-op; a caller replaces it to react after isCheck has changed.
     */
    var checkAction: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_add_buy_matching
    /**
     * Runs on every bind, so the container listener and text colors are set again each time the
     * row is reused.
     */
    private fun initView(binding: PfProductProductDetailItemAddBuyMatchingBinding) {
        val context = binding.root.context
        binding.container.noFastClickListener {
            // A null or empty link does nothing, and no click is reported for it.
            bean.link?.takeIf { it.isNotEmpty() }?.let {
                it.navigation(context)
                ProductDetailDataReport.elementClick(
                    pageId = "300",
                    pageName = "商品详情页",
                    moduleId = "33",
                    module = "",
                    positionId = "02",
                    elementId = "3003302",
                    elementName = "超值搭配商品点击"
                )
            }
        }
        binding.tvTitle.setDarkColor(Color.WHITE.changeAlpha(.85f), Color.BLACK.changeAlpha(.85f))
        binding.tvPrice.setDarkColor(Color.WHITE.changeAlpha(.85f), Color.BLACK.changeAlpha(.85f))
        binding.tvPrice2.setDarkColor(Color.WHITE.changeAlpha(.3f), Color.BLACK.changeAlpha(.3f))
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemAddBuyMatchingBinding> {
            initView(this)
            checkView.setOnClickListener {
                // Flips the value: false becomes true and true becomes false, and a null value
                // also ends as false because null == false is false.
                isCheck.value = isCheck.value == false
                checkAction.invoke()
                ProductDetailDataReport.elementClick(
                    pageId = "300",
                    pageName = "商品详情页",
                    moduleId = "33",
                    module = "",
                    positionId = "01",
                    elementId = "3003301",
                    elementName = "超值搭配点击"
                )
            }
            tvPrice.text = "￥${DecimalFormatUtils.priceFormat(bean.price, false)}"
            tvPrice2.text = SpannedString(SpannableStringBuilder().apply {
                append("￥")
                val strikethroughSpan = StrikethroughSpan()
                // start is taken after the currency sign, so only the digits are struck through.
                val start = length
                append(DecimalFormatUtils.priceFormat(bean.originalPrice, false))
                setSpan(strikethroughSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            // Missing prices count as 0.0. For example, an original price of 199.0 and a price of
            // 149.0 give 50.0, which priceFormat renders into the savings text.
            val diff = (bean.originalPrice ?: 0.0) - (bean.price ?: 0.0)

            if (diff > 0.0) {
                tvPrice2.visibility = View.VISIBLE
                tvPrice3.visibility = View.VISIBLE
                tvPrice3.text = "搭配省${DecimalFormatUtils.priceFormat(diff, false)}元"
            } else {
                tvPrice2.visibility = View.GONE
                tvPrice3.visibility = View.GONE
            }

        }
    }
}

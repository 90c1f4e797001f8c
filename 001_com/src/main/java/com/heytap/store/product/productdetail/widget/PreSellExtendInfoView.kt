/*
 * Shows a presale price block: setData fills in the deposit line, its optional deadline, the
 * final-payment line and its start time from a PreSellExtendInfo. The price part of each amount
 * line is tinted. When the info carries a detail message, a question icon becomes visible and
 * opens a bottom sheet with that message rendered from HTML. The background color is set once at
 * construction, and dark-mode adjustment is turned off for the view.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.heytap.store.widget.BottomSheetPanel
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.databinding.PfProductPreSellExtendInfoLayoutBinding
import com.heytap.store.product.productdetail.data.PreSellExtendInfo
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SpannableStringBuilderUtil
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.sdk.R

class PreSellExtendInfoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) :ConstraintLayout(context, attr, def){

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout and are reached only through binding.
     */
    private val binding = DataBindingUtil.inflate<PfProductPreSellExtendInfoLayoutBinding>(
        LayoutInflater.from(context),
        R.layout.pf_product_pre_sell_extend_info_layout,
        this,
        true
    )

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.pf_product_extend_info_bg_color))
        setAllowedDark(this,false)
    }

    private fun showDetailPanel(info:String){
        // The message is parsed as HTML. The helper gets a callback that navigates with the string
        // it passes back (empty if null) and records a page click. The parsed text is then shown
        // in a bottom sheet with a fixed title.
        val ss = Html.fromHtml(info)
        SpannableStringBuilderUtil.SpannableStringBuilder(ss){ view, s ->
            (s ?: "").navigation(view.context)
            ProductDetailDataReport.productPageClick("到手价模块点击")
        }
        BottomSheetPanel.Builder(context)
            .setTitle("活动规则")
            .setDetail(ss)
            .create().show()
    }

    fun setData(data:PreSellExtendInfo){
        // The offset note in parentheses is appended only when downPayOffset is non-empty;
        // otherwise the line is just the label, a space and the deposit price.
        val downPayOffsetStr = if (data.downPayOffset.isEmpty()){
            "付定金 ${data.downPayPrice}"
        }else{
            "付定金 ${data.downPayPrice}(可抵${data.downPayOffset})"
        }
        binding.pfProductPreSellExtendInfoDeposit.text =  SpannableStringBuilder(downPayOffsetStr).apply {
            // The span starts at index 3, right after the three-character label, so only the space
            // and the amounts are highlighted and the label keeps its default color.
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.pf_product_extend_info_title_high_light_color)
                ),
                3,
                this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.pfProductPreSellExtendInfoDepositTime.apply {
            // The deadline line is hidden entirely (GONE, taking no space) when the flag is off.
            if (data.isShowDownPayTime){
                visibility = View.VISIBLE
                text = "${TimeUtil.formatTimeForMDHM(data.downPayEndTime)} 截止"
            }else{
                visibility = View.GONE
            }
        }

        binding.pfProductPreSellExtendInfoRetainage.text = SpannableStringBuilder("付尾款 ${data.finalPrice}").apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.pf_product_extend_info_title_high_light_color)
                ),
                3,
                this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Unlike the deposit time, this line is never hidden; without a start time it shows
        // placeholder text instead.
        binding.pfProductPreSellExtendInfoRetainageTime.text = if (data.isShowFinalPayTime){
            "${TimeUtil.formatTimeForMDHM(data.finalPayStartTime)} 开始"
        }else {
            "支付时间: 敬请期待"
        }

        binding.pfProductPreSellExtendInfoQuestionLogo.apply {
            // When the message is null or empty the icon is hidden, and no click listener is set
            // in that branch.
            if (data.extendInfoDetailMsg.isNullOrEmpty()){
                visibility=View.GONE
            }else{
                visibility=View.VISIBLE
                setOnClickListener {
                    showDetailPanel(data.extendInfoDetailMsg?:"")
                }
            }
        }


    }
}

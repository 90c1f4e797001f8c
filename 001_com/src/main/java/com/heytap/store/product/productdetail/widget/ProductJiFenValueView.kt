/*
 * A FrameLayout that renders a PriceBarEntity into a data-bound price bar with four text areas:
 * the left price, a right "bubble" price inside linearLayout, top tips and bottom text. Assigning
 * priceBarEntity is the only entry point; its setter runs four independent setters that each read
 * the entity and set their own view's text and visibility. isIntegral switches between
 * points-based rendering and cash rendering. isBubblePrice decides whether the crossed-out price
 * sits inline in the left text or in the separate right bubble. All styled text is built with
 * buildSpannedString, using FontSpan with oppoSansMediumSpan plus size, color and strike spans.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailJiFenValueBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.SpaceSpan
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.oppoSansMediumSpan
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

class ProductJiFenValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true during construction, so the child views already exist when
     * init and the setters touch them.
     */
    var binding: PfProductProductDetailJiFenValueBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.pf_product_product_detail_ji_fen_value,
        this,
        true
    )

    init {
        // Stays null when the context is not a LifecycleOwner, so any LiveData bindings in the
        // layout would not observe.
        binding.lifecycleOwner = context as? LifecycleOwner
        // 12 times the system density converts 12dp to pixels, using the system display metrics
        // rather than this context's resources.
        binding.linearLayout.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
    }

    var priceBarEntity: PriceBarEntity? = null
        set(value) {
            field = value
            // A null entity is stored, but the texts and visibilities from the previous entity
            // stay on screen.
            if (value == null) return
            setLeftPrice(value)
            setRightPrice(value)
            setTopPrice(value)
            setBottomPrice(value)
        }

    private fun setTopPrice(value: PriceBarEntity) {
        // Prefers extendTipsForSku when it is non-empty and falls back to extendTips otherwise,
        // which may itself be null.
        val text: CharSequence? = value.extendTipsForSku.takeIf {
            !it.isNullOrEmpty()
        } ?: value.extendTips
        // Only shown for non-points items; the text is written only in the visible branch, so a
        // hidden view keeps its old text.
        val visibility = if (text.isNullOrEmpty() || value.isIntegral)  GONE else {
            binding.topTips.text = text
            VISIBLE
        }
        binding.topTips.visibility = visibility
    }

    private fun setBottomPrice(value: PriceBarEntity) {
        // With both parts present the result is "A｜B"; if either is empty the other is used alone,
        // and if both are empty it stays hidden.
        val text:CharSequence? = when {
            value.disCount.isNullOrEmpty() -> value.creditsDesc
            value.creditsDesc.isNullOrEmpty() -> value.disCount
            else -> "${value.disCount}｜${value.creditsDesc}"
        }
        // This is the reverse of the top tips: the view is shown only for points items.
        val visibility = if (text.isNullOrEmpty() || !value.isIntegral)  GONE else {
            binding.bottomPrice.text = text
            VISIBLE
        }
        binding.bottomPrice.visibility = visibility
    }

    private fun setLeftPrice(value: PriceBarEntity) {
        // Points items skip the cash layout entirely; their left text comes from setIntegralText.
        if (value.isIntegral){
            setIntegralText(value)
            return
        }
        binding.pfProductPriceBarLeftPrice.text = buildSpannedString {
            appendPrice(value.currencyTag ?: "", value.leftPrice)
            // The inline crossed-out price appears only when the bubble is not used, because
            // setRightPrice shows rightPrice in the bubble otherwise.
            if (value.isBubblePrice || value.rightPrice.isEmpty()) return@buildSpannedString
            // darkColor picks between a 30% alpha white and a 30% alpha black, and the result is
            // shared by the prefix and the struck price.
            val strikeThrough = darkColor(context,  changeAlpha(Color.WHITE, 0.3f),  changeAlpha(Color.BLACK, 0.3f))
            // placeholder text, its width is replaced by the SpaceSpan
            inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                append("间距")
            }
            inSpans(ForegroundColorSpan(strikeThrough), FontSpan(oppoSansMediumSpan(context))) {
                append(value.prefix ?: "")
            }
            inSpans(StrikethroughSpan(), ForegroundColorSpan(strikeThrough), FontSpan(oppoSansMediumSpan(context))) {
                append(value.rightPrice)
            }
        }
    }

    /**
     * Appends the currency at normal size, then the price with its integer digits scaled by 10/7
     * (about 1.43x). For "1999.50", "1999" is enlarged and ".50" stays normal.
     */
    private fun SpannableStringBuilder.appendPrice(
        currency: String,
        rawPrice: String
    ) {
        inSpans(FontSpan(oppoSansMediumSpan(context))) {
            append(currency)
        }
        // Splits at the first dot; a price without one is enlarged as a whole.
        val index = rawPrice.indexOf(".")
        if (index == -1) {
            inSpans(FontSpan(oppoSansMediumSpan(context)), RelativeSizeSpan(10 / 7f)) {
                append(rawPrice)
            }
            return
        }
        // integer part enlarged, decimal part kept at normal size
        inSpans(FontSpan(oppoSansMediumSpan(context)), RelativeSizeSpan(10 / 7f)) {
            append(rawPrice.substring(0, index))
        }
        inSpans(FontSpan(oppoSansMediumSpan(context))) {
            append(rawPrice.substring(index, rawPrice.length))
        }
    }


    private fun setRightPrice(value: PriceBarEntity) {
        // The bubble appears only for a bubble price that has a non-empty rightPrice on a
        // non-points item. Otherwise the whole linearLayout is hidden.
        val visibility = if (!value.isBubblePrice || value.rightPrice.isEmpty() || value.isIntegral) GONE else {
            binding.tvPrefix.text = buildSpannedString {
                inSpans(FontSpan(oppoSansMediumSpan(context))) {
                    append(value.prefix ?: "")
                }
            }
            binding.tvRightPrice.text = buildSpannedString {
                val index = value.rightPrice.indexOf(".")
                if (index == -1){
                    inSpans(FontSpan(oppoSansMediumSpan(context))) {
                        append(value.rightPrice)
                    }
                    return@buildSpannedString
                }
                inSpans(FontSpan(oppoSansMediumSpan(context))) {
                    append(value.rightPrice.substring(0,index))
                }
                // The fraction shrinks to 10/16 = 0.625x. For "99.9", "99" stays at normal size
                // and ".9" is drawn smaller.
                inSpans(FontSpan(oppoSansMediumSpan(context)), RelativeSizeSpan(10/16f)) {
                    append(value.rightPrice.substring(index,value.rightPrice.length))
                }
            }
            VISIBLE
        }
        binding.linearLayout.visibility = visibility
    }

    private fun setIntegralText(value: PriceBarEntity) {
        // Only types 1, 2 and 3 are handled; any other value leaves the left text from the
        // previous entity unchanged.
        when (value.creditsPriceType) {
            1 -> {
                binding.pfProductPriceBarLeftPrice.text = buildSpannedString {
                    // The credits number is scaled by 12/8 = 1.5x, followed by the unscaled "积分"
                    // label.
                    inSpans(FontSpan(oppoSansMediumSpan(context)), RelativeSizeSpan(12/8f)) {
                        append(value.credits)
                    }
                    append("积分")
                    // The original credits are shown, struck through at 30% alpha black after a
                    // 6dp gap, only when they are non-empty.
                    if (value.originalCredits.isNullOrEmpty()) return@buildSpannedString
                    inSpans(SpaceSpan(SizeUtils.dp2px(6f))) {
                        append("间距")
                    }
                    inSpans(
                        FontSpan(oppoSansMediumSpan(context)),
                        StrikethroughSpan(),
                        ForegroundColorSpan(changeAlpha(Color.BLACK, 0.3f))
                    ) {
                        append(value.originalCredits + "积分")
                    }
                }
            }
            2 -> {
                binding.pfProductPriceBarLeftPrice.text = buildSpannedString {
                    inSpans(FontSpan(oppoSansMediumSpan(context)), RelativeSizeSpan(12/8f)) {
                        append(value.credits)
                    }
                    append("积分")
                   // Credits plus cash: the "+" sits between two 4dp gaps and is followed by a "￥"
                   // price, all only when leftPrice is non-empty.
                   if (value.leftPrice.isNotEmpty()){
                       inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                           append("间距")
                       }
                       append("+")
                       inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                           append("间距")
                       }
                       appendPrice("￥", value.leftPrice)
                   }

                    if (value.rightPrice.isEmpty())return@buildSpannedString
                    // Unlike the cash branch, this one uses 55% alpha, and the prefix follows the
                    // previous text directly, with no SpaceSpan and no color span.
                    val strikeThrough = darkColor(context,  changeAlpha(Color.WHITE, 0.55f),  changeAlpha(Color.BLACK, 0.55f))
                    append(value.prefix ?: "")
                    inSpans(StrikethroughSpan(), ForegroundColorSpan(strikeThrough), FontSpan(oppoSansMediumSpan(context))) {
                        append(value.rightPrice)
                    }

                }
            }
            3 -> {
                binding.pfProductPriceBarLeftPrice.text = buildSpannedString {
                    // Cash only, with a fixed "￥" rather than currencyTag. The struck original
                    // price uses a fixed 30% alpha black with no darkColor choice.
                    appendPrice("￥", value.leftPrice)
                    if (value.rightPrice.isEmpty())return@buildSpannedString
                    inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                        append("间距")
                    }
                    inSpans(ForegroundColorSpan(changeAlpha(Color.BLACK, 0.3f)), FontSpan(oppoSansMediumSpan(context))) {
                        append("￥")
                    }
                    inSpans(
                        StrikethroughSpan(),
                        ForegroundColorSpan(changeAlpha(Color.BLACK, 0.3f)),
                        FontSpan(oppoSansMediumSpan(context))
                    ) {
                        append(value.rightPrice)
                    }
                }
            }
        }
    }

}

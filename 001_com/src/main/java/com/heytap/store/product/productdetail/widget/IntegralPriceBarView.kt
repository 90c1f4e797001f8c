/*
 * Draws a price bar for one PriceBarEntity. The bar shows a points or cash price, an optional cash
 * add-on and a struck-through original price. The background is either a fixed linear gradient or
 * a downloaded image. setData does the work in order: it binds this view into the layout, starts
 * the background load, and fills the tips line and the three price views. It then passes the
 * entity and the current refresh callback to the nested activity view.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.databinding.PfProductIntegralPriceBarBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.sdk.R
import java.io.File

class IntegralPriceBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attr, def) {

    /**
     * Loaded from assets on first use in init, then shared by all three price views.
     */
    private val oplusMedium: Typeface by lazy {
        Typeface.createFromAsset(
            context.assets,
            "fonts/OPlusSans2.0_No-Medium.ttf"
        )
    }

    /**
     * Copied into the activity view only inside setData, so set it before calling setData; a later
     * change takes effect on the next setData.
     */
    private var refreshProductDetail: (() -> Unit)? = null

    lateinit var binding: PfProductIntegralPriceBarBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_integral_price_bar, this, true
        )
        setAllowedDark(false)
        // Safe cast: a context that is not a LifecycleOwner leaves the binding with a null
        // lifecycle owner.
        binding.lifecycleOwner = context as? LifecycleOwner
        binding.pfProductPriceBarIntegralRightPrice.paint.isAntiAlias = true
        binding.pfProductPriceBarIntegralRightPrice.typeface = oplusMedium
        binding.pfProductPriceBarIntegralLeftPrice.typeface = oplusMedium
        binding.pfProductPriceBarIntegralMiddlePrice.typeface = oplusMedium
    }

    // 前缀、小数部分与后缀缩小显示
    private fun getScalePriceSb(prefix: String = "", price: String, suffix: String = ""): SpannableStringBuilder {
        val sb = SpannableStringBuilder("$prefix$price$suffix")
        val point = sb.indexOf(".")
        // With the default empty prefix the range is 0 to 0, so no text shrinks here.
        sb.setSpan(RelativeSizeSpan(0.7f), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Example: prefix "￥" and price "12.50" give "￥12.50", with point at 3. "￥" and ".50" drop
        // to 70% size while "12" stays full size. A missing dot (-1) or a dot at index 0 adds no
        // span.
        if (point in 1 until sb.length) {
            sb.setSpan(
                RelativeSizeSpan(0.7f),
                point,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // An empty suffix gives a zero-length range at the end, so nothing shrinks.
        sb.setSpan(
            RelativeSizeSpan(0.7f),
            sb.length - suffix.length,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sb
    }

    private fun getStrikeThroughPriceSb(prefix: String = "", price: String, suffix: String = ""): SpannableStringBuilder {
        val sb = SpannableStringBuilder("$prefix$price$suffix")
        // Only the price part is struck through. Example: prefix "￥", price "99" and suffix ""
        // strike indices 1 to 3, leaving "￥" plain.
        sb.setSpan(
            StrikethroughSpan(),
            prefix.length,
            price.length + prefix.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sb
    }

    /**
     * disCount 有值 用disCount
     * creditsDesc 有值 与disCount 用分隔符连接
     * 均为空，该tips不展示
     */
    private fun updateIntegralPriceView(priceData: PriceBarEntity) {
        // Example: disCount "A" and creditsDesc "B" give "A｜B". An empty disCount yields
        // creditsDesc, which may be null. An empty creditsDesc yields disCount alone.
        val extendTips = if (priceData.disCount.isNullOrEmpty()) {
            priceData.creditsDesc
        } else {
            if (priceData.creditsDesc.isNullOrEmpty()) {
                priceData.disCount
            } else {
                priceData.disCount + "｜" + priceData.creditsDesc
            }
        }
        val extendTipsTxt = binding.pfProductPriceBarIntegralExtendTips
        // Null and empty both hide the line, so an empty tips view never takes space.
        if (extendTips.isNullOrEmpty()) {
            extendTipsTxt.visibility = View.GONE
        } else {
            extendTipsTxt.text = extendTips
            extendTipsTxt.visibility = View.VISIBLE
        }
        // A type other than 1, 2 or 3 leaves all three price views holding whatever the previous
        // setData wrote.
        when (priceData.creditsPriceType) {
            //1.仅积分
            1 -> {
                binding.pfProductPriceBarIntegralLeftPrice.text = getScalePriceSb(
                    price = priceData.credits ?: "",
                    suffix = "积分"
                )
                binding.pfProductPriceBarIntegralMiddlePrice.visibility = View.GONE
                // An empty string clears the old text rather than hiding the view; the right
                // view's visibility is never changed here.
                binding.pfProductPriceBarIntegralRightPrice.text =
                    if (priceData.originalCredits.isNullOrEmpty()) "" else {
                        getStrikeThroughPriceSb(
                            price = priceData.originalCredits!!,
                            suffix = " 积分 "
                        )
                    }
            }
            //2.积分+价格
            2 -> {
                binding.pfProductPriceBarIntegralLeftPrice.text = getScalePriceSb(
                    price = priceData.credits ?: "",
                    suffix = " 积分"
                )
                // Visibility is set inside the branch that picks the text, so the middle view is
                // hidden and cleared together when there is no cash part.
                binding.pfProductPriceBarIntegralMiddlePrice.text = if (priceData.leftPrice.isEmpty()) {
                    binding.pfProductPriceBarIntegralMiddlePrice.visibility = View.GONE
                    ""
                } else {
                    binding.pfProductPriceBarIntegralMiddlePrice.visibility = View.VISIBLE
                    // The " + ￥" prefix shrinks to 70%, so the add-on reads as "N 积分 + ￥M".
                    getScalePriceSb(prefix = " + ￥", price = priceData.leftPrice)
                }
                binding.pfProductPriceBarIntegralRightPrice.text = if (priceData.rightPrice.isEmpty()) "" else {
                    getStrikeThroughPriceSb(prefix = "￥", price = priceData.rightPrice)
                }
            }
            //3.仅价格
            3 -> {
                // In cash-only mode the left view carries the cash price and the middle view is
                // hidden.
                binding.pfProductPriceBarIntegralLeftPrice.text = getScalePriceSb(prefix = "￥", price = priceData.leftPrice)
                binding.pfProductPriceBarIntegralMiddlePrice.visibility = View.GONE
                binding.pfProductPriceBarIntegralRightPrice.text = if (priceData.rightPrice.isEmpty()) "" else {
                    getStrikeThroughPriceSb(prefix = "￥", price = priceData.rightPrice)
                }
            }
        }
    }

    private fun updatePriceBarBg(priceData: PriceBarEntity) {
        // A null or empty themeUrl uses the gradient; onFailure uses the same gradient, so both
        // paths look alike.
        if (priceData.themeUrl.isNullOrEmpty()) {
            setBackground(GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shapeGradient {
                    startColor = rgba(255, 54, 12, 1.0)
                    endColor = rgba(255, 178, 3, 1.0)
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                }
            })
        } else {
            ImageLoader.download(priceData.themeUrl ?: "", object : DownloadListener {
                override fun onFailure(throwable: Throwable?) {
                    setBackground(GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        shapeGradient {
                            startColor = rgba(255, 54, 12, 1.0)
                            endColor = rgba(255, 178, 3, 1.0)
                            orientation = GradientDrawable.Orientation.RIGHT_LEFT
                        }
                    })
                }

                override fun onReady(resource: File?) {
                    // The file is decoded as a normal background task, and post hands the drawable
                    // back to this view's UI thread for setBackground.
                    AppThreadExecutor.getInstance().executeNormalTask {
                        val drawable = BitmapDrawable(
                            context.resources,
                            BitmapFactory.decodeFile(resource?.absolutePath ?: "")
                        )
                        post { setBackground(drawable) }
                    }
                }
            })
        }
    }

    fun setData(priceData: PriceBarEntity) {
        // Sets this view as the layout's data variable before the pending bindings are run below.
        binding.data = this
        updatePriceBarBg(priceData)
        updateIntegralPriceView(priceData)
        binding.pfProductPriceBarIntegralActivityView.setData(priceData)
        binding.pfProductPriceBarIntegralActivityView.refreshProductDetail = refreshProductDetail
        // Applies pending binding changes now, not on the next frame, so the bar is drawn with the
        // new data at once.
        binding.executePendingBindings()
    }

    fun getRefreshProductDetail(): (() -> Unit)? {
        return refreshProductDetail
    }

    fun setRefreshProductDetail(function: (() -> Unit)?) {
        refreshProductDetail = function
    }
}

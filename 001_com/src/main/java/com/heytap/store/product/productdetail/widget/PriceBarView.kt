/*
 * Renders a product price bar with a left price, an optional right price and optional extra tips.
 * The right price is drawn either as a rounded bubble or as a struck-through price. The background
 * comes from a downloaded theme image, a fallback gradient or a default resource. setData pushes
 * one entity through the background, text, color and child activity view updates in turn, then
 * flushes the data binding. Text colors live in two LiveData fields that the binding can read once
 * this view is handed to it.
 */
package com.heytap.store.product.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductPriceBarBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.sdk.R
import java.io.File

@SuppressLint("CustomViewStyleable")
class PriceBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attr, def) {
    /**
     * Resource id read from the styled attribute in init; it stays 0 when there is no attribute
     * set or no such attribute, and setBackgroundResource(0) then clears the background.
     */
    var defaultBg = 0
    /**
     * Loaded from assets on first use only, then shared by the left and right price views.
     */
    private val oplusMedium by lazy { Typeface.createFromAsset(context.assets, "fonts/OPlusSans2.0_No-Medium.ttf") }

    var binding: PfProductPriceBarBinding
    /**
     * Observable colors for the two prices; they start at the normal (unthemed) colors and are
     * replaced by updateTextColor on each setData.
     */
    val leftPriceTextColor = MutableLiveData<Int>(
        ContextCompat.getColor(
            context,
            R.color.pf_product_price_bar_left_price_text_color_normal
        )
    )
    val rightPriceTextColor = MutableLiveData<Int>(
        ContextCompat.getColor(
            context,
            R.color.pf_product_price_bar_right_price_text_color_normal
        )
    )

    init {
        // Inflates the layout with this view as parent and attaches it, so the price bar's child
        // views become children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_price_bar,
            this,
            true
        )
        // The safe cast yields null when the context is not a LifecycleOwner, and null is then
        // passed as the lifecycle owner.
        binding.setLifecycleOwner(this.context as? LifecycleOwner)
        setAllowedDark(false)
        attr?.also {
            // The typed array is recycled right after its single read, so it must not be read
            // again afterwards.
            context.obtainStyledAttributes(it, R.styleable.PfProductPriceBarView).apply {
                defaultBg = getResourceId(R.styleable.PfProductPriceBarView_pf_product_price_bar_default_background, 0)
                recycle()
            }
        }
    }

    /** Shrinks the prefix, the decimal part and the suffix of a price. */
    private fun getPriceSb(prefix: String = "", price: String?, suffix: String = ""): SpannableStringBuilder {
        // Example: prefix "¥", price "1999.00" and suffix "" give "¥1999.00". The prefix span
        // covers 0..1, the first dot is at index 5 so 5..8 is shrunk, and the suffix span is the
        // empty range 8..8.
        var sp = SpannableStringBuilder(prefix + price + suffix)
        // Searches the whole joined text, so a dot inside the prefix would be found before one in
        // the price.
        val indexOf = sp.indexOf(".", 0, false)
        sp.setSpan(RelativeSizeSpan(0.7f), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Excludes -1 (no dot) and 0, so a price without a decimal part keeps its full size.
        if (indexOf in 1 until sp.length) {
            sp.setSpan(RelativeSizeSpan(0.7f), indexOf, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Covers the last suffix.length characters; with an empty suffix the span has zero length.
        sp.setSpan(
            RelativeSizeSpan(0.7f),
            sp.length - suffix.length,
            sp.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sp
    }

    private fun updatePriceBarBg(priceData: PriceBarEntity) {
        // Without a theme image the attribute-supplied default background is used and nothing is
        // downloaded.
        if (priceData.themeUrl.isNullOrEmpty()) {
            setBackgroundResource(defaultBg)
            return
        }
        ImageLoader.download(
            priceData.themeUrl,
            object : DownloadListener {
                // A failed download falls back to a linear gradient drawn right to left.
                override fun onFailure(throwable: Throwable?) {
                    val drawable = GradientDrawable()
                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    drawable.shapeGradient {
                        startColor = rgba(255, 54, 12, 1.0)
                        endColor = rgba(255, 178, 3, 1.0)
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT
                    }
                    background = drawable
                }

                // The file is decoded in a worker task, and only the background assignment is
                // posted back through the view's message queue, since views are changed on the UI
                // thread.
                override fun onReady(resource: File?) {
                    AppThreadExecutor.getInstance().executeNormalTask {
                        val drawable = BitmapDrawable(
                            context.resources,
                            BitmapFactory.decodeFile(resource?.absolutePath.orEmpty())
                        )
                        post {
                            background = drawable
                        }
                    }
                }

            }
        )
    }

    private fun updatePriceView(priceData: PriceBarEntity) {
        binding.pfProductPriceBarLeftPrice.apply {
            typeface = oplusMedium
            // The text size comes from a dimension in pixels, large or normal depending on
            // isLargePrice.
            if (priceData.isLargePrice) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.pf_product_price_bar_left_price_text_size_large).toFloat())
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.pf_product_price_bar_left_price_text_size_normal).toFloat())
            }
            // The left price has no suffix, so only the currency tag and any decimal part are
            // shrunk.
            text = getPriceSb(priceData.currencyTag.orEmpty(), priceData.leftPrice)
        }

        binding.pfProductPriceBarRightPrice.apply {
            // An empty right price hides the view. Otherwise its padding, baseline, typeface and
            // background are all set on every call, because the same view can switch between the
            // bubble and struck-through styles across setData calls.
            when (priceData.rightPrice.length) {
                0 -> {
                    visibility = GONE
                }
                else -> {
                    visibility = VISIBLE
                    val tempSb: SpannableStringBuilder
                    if (priceData.isBubblePrice) {
                        tempSb = getPriceSb(priceData.prefix ?: "", priceData.rightPrice, priceData.suffix ?: "")
                        text = tempSb
                        // Clears every paint flag, including any strike-through or underline flag.
                        // Anti-aliasing is cleared with them, so it is turned back on right after.
                        paint.flags = 0
                        paint.isAntiAlias = true
                        (layoutParams as? ConstraintLayout.LayoutParams)?.baselineToBaseline = 0
                        typeface = oplusMedium
                        setPadding(
                            SizeUtils.dp2px(9f),
                            SizeUtils.dp2px(3f),
                            SizeUtils.dp2px(9f),
                            SizeUtils.dp2px(3f)
                        )
                        val drawable = GradientDrawable()
                        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                        val corners = Corners()
                        // A radius of 21 dp, converted with the system display density rather than
                        // this view's context.
                        corners.radius = 21 * Resources.getSystem().displayMetrics.density
                        drawable.cornerRadii = corners.render()
                        // The bubble fill is the normal or the themed color, depending on whether
                        // a theme image URL is present.
                        drawable.setShapeSolidColor(if (priceData.themeUrl.isNullOrEmpty()) ContextCompat.getColor(context, R.color.pf_product_price_bar_right_bubble_bg_color_normal) else ContextCompat.getColor(context, R.color.pf_product_price_bar_right_bubble_bg_color_with_theme))
                        background = drawable
                    } else {
                        // Undoes the bubble padding; the bubble background and baseline setting
                        // are undone further down.
                        setPadding(0, 0, 0, 0)
                        // Example: prefix "¥" and rightPrice "2299" give "¥2299", with the strike
                        // covering indices 1..5, so only the number is crossed out.
                        tempSb = SpannableStringBuilder(priceData.prefix.orEmpty() + priceData.rightPrice)
                        tempSb.setSpan(
                            StrikethroughSpan(),
                            priceData.prefix?.length ?: 0,
                            tempSb.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text = tempSb
                        paint.isAntiAlias = true
                        (layoutParams as? ConstraintLayout.LayoutParams)?.baselineToBaseline =
                            R.id.pf_product_price_bar_left_price
                        typeface = oplusMedium
                        background = null
                    }
                }
            }
        }
        binding.pfProductPriceBarExtendTips.apply {
            // Tips show only when they are non-null and non-empty.
            if (priceData.extendTips.isNullOrEmpty()) {
                visibility = GONE
            } else {
                visibility = VISIBLE
                text = priceData.extendTips
            }
        }
    }

    private fun updateTextColor(priceData: PriceBarEntity) {
        // Picks one of two left colors and one of four right colors, based on whether a theme URL
        // is set and whether the right price is a bubble.
        if (priceData.themeUrl.isNullOrEmpty()) {
            leftPriceTextColor.value = ContextCompat.getColor(
                context,
                R.color.pf_product_price_bar_left_price_text_color_normal
            )
            rightPriceTextColor.value = if (priceData.isBubblePrice) {
                ContextCompat.getColor(
                    context,
                    R.color.pf_product_price_bar_right_bubble_price_text_color_normal
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.pf_product_price_bar_right_price_text_color_normal
                )
            }
        } else {
            leftPriceTextColor.value = ContextCompat.getColor(
                context,
                R.color.pf_product_price_bar_left_price_text_color_with_theme
            )
            rightPriceTextColor.value = if (priceData.isBubblePrice) {
                ContextCompat.getColor(
                    context,
                    R.color.pf_product_price_bar_right_bubble_price_text_color_with_theme
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.pf_product_price_bar_right_price_text_color_with_theme
                )
            }
        }
    }

    fun setData(priceData: PriceBarEntity) {
        // Hands this view to the binding's data variable, so layout expressions can read the color
        // LiveData fields.
        binding.setData(this)
        // With a theme URL the background may be set later by the download callback, after this
        // method has returned.
        updatePriceBarBg(priceData)
        updatePriceView(priceData)
        updateTextColor(priceData)
        binding.pfProductPriceBarActivityView.setData(priceData)
        // Applies pending binding changes right away, so the new colors appear together with the
        // new text.
        binding.executePendingBindings()
    }

    fun setProductRefresh(refresh: (() -> Unit)?) {
        // Passes the callback straight to the activity view; null is accepted.
        binding.pfProductPriceBarActivityView.refreshProductDetail = refresh
    }

}

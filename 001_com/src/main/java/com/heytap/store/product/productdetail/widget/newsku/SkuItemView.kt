/*
 * Renders one SKU option chip for a product detail dialog by inflating a data-binding layout into
 * this FrameLayout. Assigning skuAttribute fills in the text, limits its width and shows an
 * optional color swatch or sample image. The swatch is a solid or two-color gradient built from a
 * comma-separated color string. Assigning status restyles the container, text color,
 * strike-through, enabled state and the out-of-stock tag. The two properties are set separately,
 * and the NotSelectable default does not run the status setter, so no status styling is applied
 * until status is assigned.
 */
package com.heytap.store.product.productdetail.widget.newsku

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailDialogItemSkuBinding
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.sdk.R

// Converts a dp value to pixels using the system display density.
private val Float.dp2px: Float
    get() = this * Resources.getSystem().displayMetrics.density

class SkuItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view and binding points
     * into it.
     */
    private val binding: PfProductProductDetailDialogItemSkuBinding =
        DataBindingUtil.inflate(inflater, R.layout.pf_product_product_detail_dialog_item_sku, this, true)
    /**
     * Each color field picks between two variants through darkColor, so the palette is fixed when
     * the view is constructed.
     */
    private var normalTextColor =
        context.darkColor(changeAlpha(Color.WHITE, 0.85f), changeAlpha(Color.BLACK, 0.85f))
    private var selectTextColor = getColor("#F34141")
    private var tagTextColor =
        context.darkColor(changeAlpha(Color.WHITE, 0.3f), changeAlpha(Color.BLACK, 0.3f))
    private var tagBackgroundColor = context.darkColor(getColor("#484848"), getColor("#f0f0f0"))
    private var dialogBackgroundColor =
        context.darkColor(Color.parseColor("#383838"), Color.parseColor("#FAFAFA"))
    private var normalContainerSolidColor =
        context.darkColor(changeAlpha(Color.WHITE, 0.08f), changeAlpha(Color.BLACK, 0.04f))

    var skuAttribute: SkuAttribute? = null
        set(value) {
            field = value
            // A null attribute is stored, but the text, swatch and image from the previous
            // attribute stay on screen.
            value ?: return
            with(binding) {
                tv.text = value.value


                val widthPixel = context.resources.displayMetrics.widthPixels
                // For example, on a 1080px-wide screen where 68dp is 204px, the limit is 876px.
                val maxWidth = widthPixel - SizeUtils.dp2px(68)

                // This is true when either a color string or a sample image URL is present.
                val colorHasValue = !(value.color.isNullOrEmpty() && value.colorSample.isNullOrEmpty())

                // 22dp more is reserved for the swatch or image beside the text, so the example
                // above becomes 876 minus 66px, which is 810px at density 3.
                val tvMaxWidth =
                    if (colorHasValue) maxWidth - SizeUtils.dp2px(22)
                    else maxWidth

                tv.setMaxWidth(tvMaxWidth)

                colorValue.isVisible = colorHasValue

                // setColorShape reads element 0 of the split string, so it is only called for a
                // non-empty color.
                if (value.color.isNullOrEmpty().not()) {
                    setColorShape(value.color.orEmpty())
                }

                colorImage.isVisible = value.colorSample.isNullOrEmpty().not()

                // The sample image loads asynchronously into colorImage, which is only visible
                // when a sample exists.
                if (value.colorSample.isNullOrEmpty().not()) {
                    ImageLoader.load(value.colorSample.orEmpty()).into(colorImage)
                    colorImage.isVisible = true
                } else {
                    colorImage.isVisible = false
                }
            }
        }

    var status: SkuStatus = SkuStatus.NotSelectable
        set(value) {
            field = value
            // Every assignment re-renders, even when the new value equals the old one.
            notifyUI()
        }

    private fun notifyUI() {
        with(binding) {
            // The strike-through and disabled state from NotSelectable are reset first, so they do
            // not stay on a reused view after its status changes.
            tv.paint.flags = 0
            tv.paint.isAntiAlias = true
            isEnabled = true

            when (status) {
                // Selected states get a red 1dp outline with 33dp corners and red text.
                SkuStatus.Selected, SkuStatus.SelectedOutOfStock -> {
                    container.background = GradientDrawable().apply {
                        gradientType = GradientDrawable.RECTANGLE
                        setCornerRadii(render(Corners().apply { radius = 33f.dp2px }))
                        shapeStroke {
                            width = SizeUtils.dp2px(1)
                            color = selectTextColor
                        }
                    }
                    tv.setTextColor(selectTextColor)

                    tvTag.isVisible = status == SkuStatus.SelectedOutOfStock
                    // -1 is opaque white, shown on the red-filled tag.
                    tvTag.setTextColor(-1)
                    // The tag stroke uses the dialog background color, so the tag looks cut out
                    // from its surroundings.
                    tvTag.background = GradientDrawable().apply {
                        gradientType = GradientDrawable.RECTANGLE
                        setCornerRadii(render(Corners().apply { radius = 22f.dp2px }))
                        shapeStroke {
                            width = SizeUtils.dp2px(1)
                            color = dialogBackgroundColor
                        }
                        this.setShapeSolidColor(selectTextColor)
                    }
                }
                // Unselected states use a filled pill with neutral text, and the tag is muted.
                SkuStatus.UnselectedOutOfStock, SkuStatus.Unselected -> {
                    container.setShapeSolidColor(normalContainerSolidColor, 33f.dp2px)

                    tv.setTextColor(normalTextColor)

                    tvTag.isVisible = status == SkuStatus.UnselectedOutOfStock
                    tvTag.setTextColor(tagTextColor)
                    tvTag.background = GradientDrawable().apply {
                        gradientType = GradientDrawable.RECTANGLE
                        setCornerRadii(render(Corners().apply { radius = 22f.dp2px }))
                        shapeStroke {
                            width = SizeUtils.dp2px(1)
                            color = dialogBackgroundColor
                        }
                        this.setShapeSolidColor(tagBackgroundColor)
                    }
                }
                SkuStatus.NotSelectable -> {
                    container.setShapeSolidColor(normalContainerSolidColor, 33f.dp2px)
                    // Disabling the view blocks clicks on a chip that cannot be chosen.
                    isEnabled = false

                    tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    // This assignment replaces the previous one and keeps anti-aliasing together
                    // with the strike-through.
                    tv.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                    tv.setTextColor(tagTextColor)

                    tvTag.isGone = true
                }
            }
        }
    }

    /**
     * The first comma-separated entry is the start color and the second is the end color, and any
     * others are ignored. For example, "#FF0000,#0000FF" gives a red-to-blue diagonal, while
     * "#FF0000" alone gives both stops the same color, which is a solid swatch.
     */
    private fun setColorShape(invalue: String) {
        val value = invalue.split(",")
        binding.colorValue.apply {
            setRectRadius(this, 6f.dp2px)
            this.background = GradientDrawable().apply {
                gradientType = GradientDrawable.RECTANGLE
                setCornerRadii(render(Corners().apply { radius = 6f.dp2px }))
                shapeStroke {
                    // A faint 0.66dp black border keeps light swatches visible against the
                    // background.
                    width = SizeUtils.dp2px(0.66f)
                    color = changeAlpha(Color.BLACK, 0.06f)
                }
                shapeGradient {
                    orientation = GradientDrawable.Orientation.TL_BR
                    startColor = getColor(value.get(0))
                    endColor =
                        if (value.size>1) getColor(value.get(1)) else getColor(value.get(0))
                }
            }


        }
    }
}

/*
 * Renders one selectable promotion option as a pill with a suit name, a price and an optional
 * discount tag, bound through data binding. setStutis fills the texts from a Suits value. choose
 * repaints the container, the texts and the tag for the selected or unselected look, building
 * fresh GradientDrawables on each call. setChoose records the selection and then repaints. The
 * colour fields are resolved once at construction, while the tag's unselected fill and stroke
 * check night mode again on every call.
 */
package com.heytap.store.product.productdetail.widget.promo

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.Suits
import com.heytap.store.product.databinding.PfProductProductDetailViewPromoTagBinding
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setShapeEnum
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.sdk.R

class PromoProductTagView : FrameLayout {

    private val inflater = LayoutInflater.from(context)
    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; it runs
     * after the superclass constructor, so context is already available.
     */
    private val binding = DataBindingUtil.inflate<PfProductProductDetailViewPromoTagBinding>(
        inflater, R.layout.pf_product_product_detail_view_promo_tag,
        this, true
    )
    /**
     * Holds the last value passed to setStutis, null included, and is read back through getStutis.
     */
    internal var stutis: Suits? = null
    /**
     * Only setChoose updates this flag; calling choose directly restyles the view without changing
     * it.
     */
    internal var isChoose: Boolean = false

    /**
     * These colours are taken from context once when the view is built, so they stay fixed for its
     * lifetime even if night mode changes later.
     */
    private var normalTextColor =
        context.darkColor(changeAlpha(Color.WHITE, 0.85f), changeAlpha(Color.BLACK, 0.85f))
    private var selectTextColor = "#F34141".getColor()
    private var tagBackgroundColor =
        context.darkColor("#484848".getColor(), "#FFE9E9".getColor())
    private var dialogBackgroundColor =
        context.darkColor(Color.parseColor("#383838"), Color.parseColor("#FAFAFA"))
    private var normalContainerSolidColor =
        context.darkColor(changeAlpha(Color.WHITE, 0.08f), changeAlpha(Color.BLACK, 0.04f))

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Rebuilds every background and text colour from scratch, so repeated calls with either flag
     * leave no styling behind from the other state.
     */
    fun choose(isChoose: Boolean) {
        val context = binding.root.context
        val isDark = NearDarkModeUtil.isNightMode(context)
        if (isChoose) {
            val contentDrawable = GradientDrawable()
            contentDrawable.setGradientType(GradientDrawable.RECTANGLE)
            contentDrawable.setCornerRadii(Corners().apply {
                // Converts 33 dp to pixels with the system density; at density 3.0 this gives 99
                // px.
                radius = 33 * Resources.getSystem().displayMetrics.density
            }.render())
            // The selected container gets an outline in the highlight colour, and no solid fill is
            // set here.
            contentDrawable.shapeStroke {
                width = SizeUtils.dp2px(1)
                color = selectTextColor
            }
            binding.llContent.setBackground(contentDrawable)
            binding.tvSuitsName.setTextColor(selectTextColor)
            binding.tvPrice.setTextColor(selectTextColor)
            binding.tvTag.setTextColor(Color.WHITE)
            val tagDrawable = GradientDrawable()
            tagDrawable.setGradientType(GradientDrawable.RECTANGLE)
            tagDrawable.setCornerRadii(Corners().apply {
                radius = 22 * Resources.getSystem().displayMetrics.density
            }.render())
            tagDrawable.shapeStroke {
                width = SizeUtils.dp2px(1)
                color = dialogBackgroundColor
            }
            // The selected tag is filled with the highlight colour and shows white text, ringed by
            // a 1 dp stroke in dialogBackgroundColor.
            tagDrawable.setShapeSolidColor(selectTextColor)
            binding.tvTag.setBackground(tagDrawable)

        } else {
            val contentDrawable = GradientDrawable()
            contentDrawable.setGradientType(GradientDrawable.RECTANGLE)
            contentDrawable.setShapeEnum(Shape.RECTANGLE)
            contentDrawable.setShapeSolidColor(normalContainerSolidColor)
            // The unselected container is a filled rounded rectangle with no stroke.
            contentDrawable.setCornerRadius(33 * Resources.getSystem().displayMetrics.density)
            binding.llContent.setBackground(contentDrawable)
            binding.tvSuitsName.setTextColor(normalTextColor)
            binding.tvPrice.setTextColor(normalTextColor)
            binding.tvTag.setTextColor("#F34141".getColor())
            val tagDrawable = GradientDrawable()
            tagDrawable.setGradientType(GradientDrawable.RECTANGLE)
            tagDrawable.setCornerRadii(Corners().apply {
                radius = 22 * Resources.getSystem().displayMetrics.density
            }.render())
            // In night mode the tag has no stroke and a fixed fill; otherwise it gets the 1 dp
            // stroke and the fill colour chosen at construction.
            if (!isDark) tagDrawable.shapeStroke {
                width = SizeUtils.dp2px(1)
                color = dialogBackgroundColor
            }
            tagDrawable.setShapeSolidColor(if (isDark) "#FFE9E9".getColor() else tagBackgroundColor)
            binding.tvTag.setBackground(tagDrawable)
        }
    }

    fun getStutis(): Suits? {
        return stutis
    }

    fun isChoose(): Boolean {
        return isChoose
    }

    /**
     * Stores the flag before repainting so that isChoose() matches what is drawn.
     */
    fun setChoose(value: Boolean) {
        isChoose = value
        choose(value)
    }

    fun setStutis(value: Suits?) {
        stutis = value
        // A null value is stored but returns before touching the views, so the texts bound earlier
        // stay on screen.
        value ?: return
        binding.tvSuitsName.text = "${value.suitsName}"
        binding.tvPrice.text = value.currencyTag + value.price
        binding.tvTag.text = value.disCountDesc
        // The tag is hidden when the discount description is null or empty, so an item without a
        // discount shows only its name and price.
        binding.tvTag.visibility =
            if (value.disCountDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

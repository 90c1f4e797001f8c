/*
 * Shows a brand-info card: the view inflates its data-bound layout into itself, hides when given
 * null brand info, and clips its icon to rounded corners. bindData sets visibility and passes the
 * data to the binding. onSizeChanged installs a fresh outline provider each time this layout's
 * size changes.
 */
package com.heytap.store.product.businessbase.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.businessbase.data.BrandData
import com.heytap.store.product.businessbase.databinding.PfProductSearchBrandInfoLayoutBinding
import com.heytap.store.sdk.R

class SearchBrandInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view at construction, so the children exist before bindData or
     * onSizeChanged run.
     */
    private val binding = DataBindingUtil.inflate<PfProductSearchBrandInfoLayoutBinding>(
        LayoutInflater.from(context), R.layout.pf_product_search_brand_info_layout, this, true
    )

    fun bindData(data: BrandData.BrandInfoData?) {
        // Null data sets GONE so the card takes no space; the early return leaves any earlier
        // binding.data in place.
        visibility = if (data == null) View.GONE else View.VISIBLE
        if (visibility != View.VISIBLE) return

        binding.data = data
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        binding.searchBrandInfoIcon.run {
            // Without clipToOutline the outline would only shape shadows, not clip the icon's
            // pixels.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view ?: return
                    outline ?: return
                    // The rect uses the icon's own width and height at the moment the outline is
                    // computed, not this layout's w and h, with the radius read from the dimension
                    // resource.
                    outline.setRoundRect(
                        0,
                        0,
                        binding.searchBrandInfoIcon.width,
                        binding.searchBrandInfoIcon.height,
                        view.resources.getDimension(R.dimen.pf_product_search_brand_info_icon_radius)
                    )
                }
            }
        }
    }
}

/*
 * Renders one product card in a bundle promotion list. It binds the SKU flagged as selected in
 * spu.skuList, or the first SKU if none is flagged. It fills the image, title, price,
 * struck-through original price and discount text, and draws the card background to match the
 * checked state. suitsType 1 hides the check box. suitsType 2 shows it and sends taps to
 * chooseSpu. When the embedded attribute selector reports a new skuId, the code rewrites the
 * selected flags in spu.skuList, binds the card again with that SKU and may call chooseSku, so the
 * shared state lives in spu's flags and isChecked.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.SuitsSkuItem
import com.heytap.store.product.businessbase.data.newdata.SuitsSpuItem
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailPromoBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setShapeEnum
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shape
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.widget.newsku.SkuUtil
import com.heytap.store.sdk.R

class PromoViewHolder(var spu: SuitsSpuItem, val suitsType: Int) :
    ViewHolderProxy {

    /**
     * No-op by default; it is wired to the check box only when suitsType is 2, and it receives the
     * whole SPU rather than a SKU.
     */
    var chooseSpu: ((bean: SuitsSpuItem) -> Unit) = {}
    /**
     * Fired after the user picks another SKU through the attribute selector, but only when the SPU
     * is checked or suitsType is 1.
     */
    var chooseSku: ((bean: SuitsSpuItem) -> Unit) = {}

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_promo
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // If skuList is empty, neither lookup finds a SKU and the card keeps whatever it showed
        // before.
        holder.bind<PfProductProductDetailPromoBinding> {
            (spu.skuList.find { it.selected } ?: spu.skuList.firstOrNull())?.let { sku ->
                bindingView(sku)
            }
        }
    }

    /**
     * The selection listener calls this again, so every click listener and the selector data are
     * reassigned on each call rather than added.
     */
    fun PfProductProductDetailPromoBinding.bindingView(sku: SuitsSkuItem) {
        viewGoDetails.noFastClickListener {
            navigation(sku.link, root.context)
        }
        // todo如果购买类型是不能更改，则隐藏勾选框
        ivCheck.visibility = if (suitsType == 1) View.GONE else View.VISIBLE
        // Only suitsType 2 can show the checked style; suitsType 1 always uses the unchecked
        // background even though its check box is hidden.
        if (suitsType == 2 && spu.isChecked) {
            checked(this)
        } else {
            notChecked(this)
        }

        if (suitsType == 2) {
            ivCheck.noFastClickListener {
                chooseSpu.invoke(spu)
            }
        }
        ImageLoader.load(sku.imageUrl)
            .into(ivUrl)

        tvTitle.text = sku.suitsSkuName
        tvPrice.text = "${sku.currencyTag}${sku.price}"

        // Only visibility depends on originalPrice; the struck text below is still built, from an
        // empty string if it is null.
        if (sku.originalPrice.isNullOrEmpty()) {
            tvOriginPrice.visibility = View.GONE
        } else {
            tvOriginPrice.visibility = View.VISIBLE
        }

        val ssb = SpannableStringBuilder()
        ssb.append(sku.currencyTag)
        // The strike covers only the price digits and not the currency tag: with tag "¥" and price
        // "199", start is 1 and the span is [1, 4).
        val start = ssb.length
        ssb.append(sku.originalPrice ?: "")
        ssb.setSpan(
            StrikethroughSpan(),
            start,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvOriginPrice.text = SpannedString(ssb)

        if (sku.disCountDesc.isNullOrEmpty()) {
            tvDisCountDesc.visibility = View.GONE
        } else {
            tvDisCountDesc.visibility = View.VISIBLE
        }

        tvDisCountDesc.text = sku.disCountDesc ?: ""

        // The current skuId is passed as a string so the selector can mark which attribute values
        // match the bound SKU.
        promoProductView.setData(
            spu.attributes?.skuItems?.toMutableList() ?: mutableListOf(),
            SkuUtil.getAttributesConfigs2(spu),
            sku.skuId.toString()
        )

        promoProductView.setOnSkuSelectChangeListener { skuId ->
            spu.skuList.forEach {
                // Exactly the SKUs whose id string equals skuId become selected; if none matches,
                // all are cleared and the fallback below binds the first SKU.
                it.selected = it.skuId.toString() == skuId
            }
            (spu.skuList.firstOrNull { it.selected } ?: spu.skuList.firstOrNull())?.let { it ->
                bindingView(it)
            }
            if (spu.isChecked || suitsType == 1) {
                chooseSku.invoke(spu)
            }
        }
    }

    /**
     * Night mode uses a translucent white fill; day mode uses a 1dp stroke at 8% black. Both use a
     * 12dp radius, converted to pixels with the system display density.
     */
    private fun checked(binding: PfProductProductDetailPromoBinding) {
        val isNightMode = NearDarkModeUtil.isNightMode(binding.root.context)
        binding.ivCheck.setImageResource(R.drawable.pf_product_product_detail_check_on)
        if (isNightMode) {
            binding.container.background = shape {
                setShapeEnum(Shape.RECTANGLE)
                setShapeSolidColor(changeAlpha(Color.WHITE, 0.08f))
                setCornerRadius(12 * Resources.getSystem().displayMetrics.density)
            }
        } else {
            binding.container.background = shape {
                shapeStroke {
                    width = SizeUtils.dp2px(1)
                    color = changeAlpha(Color.BLACK, 0.08f)
                }
                setCornerRadii(Corners().apply {
                    radius = 12 * Resources.getSystem().displayMetrics.density
                }.render())
            }
        }
    }

    private fun notChecked(binding: PfProductProductDetailPromoBinding) {
        val isNightMode = NearDarkModeUtil.isNightMode(binding.root.context)
        binding.ivCheck.setImageResource(R.drawable.pf_product_product_detail_check_off)
        // The unchecked card is always a filled rectangle: 8% white at night, 4% black by day.
        binding.container.background = shape {
            setShapeEnum(Shape.RECTANGLE)
            setShapeSolidColor(
                if (isNightMode) {
                    changeAlpha(Color.WHITE, 0.08f)
                } else {
                    changeAlpha(Color.BLACK, 0.04f)
                }
            )
            setCornerRadius(12 * Resources.getSystem().displayMetrics.density)
        }
    }
}

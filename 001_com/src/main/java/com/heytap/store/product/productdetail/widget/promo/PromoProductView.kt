package com.heytap.store.product.productdetail.widget.promo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.product.businessbase.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.data.SkuBean

/**
 * The options of one product of a bundle (promo) row: a line per attribute (colour, configuration, ...) with its
 * values; choosing a value picks the SKU whose keys match the chosen values and reports its id.
 */
class PromoProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: (String) -> Unit = {}
    /**
     * Each sku's keys line up by index with configs, one key per attribute row.
     */
    private var skuItems: MutableList<AttributesItems> = mutableListOf()
    private var chosen: MutableList<String> = mutableListOf()

    init {
        orientation = VERTICAL
    }

    fun setOnSkuSelectChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun setData(skuItems: MutableList<AttributesItems>, configs: List<SkuBean>, skuId: String) {
        this.skuItems = skuItems
        val current = skuItems.firstOrNull { it.skuId == skuId }
        // Starts from the keys of the sku whose id matches; rows with no key, or no matching sku
        // at all, start as "".
        chosen = configs.indices.map { current?.keys?.getOrNull(it).orEmpty() }.toMutableList()
        removeAllViews()
        configs.forEachIndexed { index, bean ->
            val row = LinearLayout(context)
            row.addView(TextView(context).apply { text = bean.title })
            bean.list.forEach { attribute ->
                row.addView(TextView(context).apply {
                    text = attribute.value
                    isSelected = chosen.getOrNull(index) == attribute.value
                    setOnClickListener { choose(index, attribute.value) }
                })
            }
            // One row per attribute, in configs order, so a row's index is its position in chosen.
            addView(row)
        }
    }

    private fun choose(index: Int, value: String) {
        // Only the tapped row's value changes; the other rows keep their earlier choices.
        if (index < chosen.size) chosen[index] = value
        // The first sku whose keys equal every chosen value wins, with a null key compared as "".
        val sku = skuItems.firstOrNull { item -> chosen.indices.all { item.keys.getOrNull(it).orEmpty() == chosen[it] } }
        // If no sku matches the combination, the listener is not called.
        sku?.skuId?.let { listener(it) }
    }
}

package com.heytap.store.product.productdetail.widget.newsku

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.businessbase.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder
import com.heytap.store.product.productdetail.data.SkuBean
import java.util.LinkedHashMap

/**
 * 规格选择：每组规格一行（NewSkuViewHolder），按已选规格与各 sku 的库存算出每个选项的状态；
 * 各组都选了时回调选中的 sku id
 */
class SkuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Holds one NewSkuViewHolder per group, in the same order as skuBeans, so a holder's depth is
     * its group index.
     */
    private val adapter = CommonAdapter()
    private var skuBeans: List<SkuBean> = emptyList()
    private var skus: List<AttributesItems> = emptyList()

    /** 组序号 -> 已选的规格值 */
    var selected = LinkedHashMap<Int, String>()
        /**
         * Keys are group indexes into skuBeans and match the positions in each sku's keys list.
         */
        private set

    var onSkuSelectListener: (skuId: String) -> Unit = {}
    var onSelectMapListener: (LinkedHashMap<Int, String>) -> Unit = {}
    var unSelectAttributesChangeListener: (String) -> Unit = {}

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        setAdapter(adapter)
    }

    /**
     * @param map 上次的选择；为空时取 skuId 对应 sku 的规格
     */
    fun setData(skuBeans: List<SkuBean>, skus: List<AttributesItems>, skuId: String?, map: LinkedHashMap<Int, String>?) {
        this.skuBeans = skuBeans
        this.skus = skus
        // A new map, so the caller's map is copied and never changed by later taps.
        selected = LinkedHashMap()
        if (map != null) {
            selected.putAll(map)
        } else {
            // Without a saved map, the starting sku's keys preselect each group; keys beyond the
            // group count and null keys are skipped.
            skus.find { it.skuId == skuId }?.keys?.forEachIndexed { index, key ->
                if (index < skuBeans.size && key != null) selected[index] = key
            }
        }
        adapter.clear()
        skuBeans.forEach { bean ->
            adapter.add(NewSkuViewHolder(bean).apply {
                checkListener = { depth, value, checkable -> onCheck(depth, value, checkable) }
            })
        }
        // Statuses must be worked out before the redraw, because the holders read them from the
        // shared attribute objects.
        refreshStatus()
        adapter.notifyDataSetChanged()
        unSelectAttributesChangeListener(getUnSelectAttributes())
    }

    private fun onCheck(depth: Int, value: String, checkable: Boolean) {
        // An unknown group or value, or a value no sku can reach, is ignored, and no listener
        // fires.
        val attribute = skuBeans.getOrNull(depth)?.list?.find { it.value == value } ?: return
        if (attribute.status == SkuStatus.NotSelectable) return
        // An unchecked tap clears that group's choice rather than keeping the old value.
        if (checkable) selected[depth] = value else selected.remove(depth)
        refreshStatus()
        adapter.notifyDataSetChanged()
        // Listeners get a copy, so they cannot change the live selection.
        onSelectMapListener(LinkedHashMap(selected))
        unSelectAttributesChangeListener(getUnSelectAttributes())
        // Fires only when every group has a choice and some sku matches all of them.
        findSelectedSku()?.skuId?.let { onSkuSelectListener(it) }
    }

    /** 各组都选了时，与所选规格都一致的 sku */
    fun findSelectedSku(): AttributesItems? {
        // Null while any group is still unchosen.
        if (skuBeans.indices.any { !selected.containsKey(it) }) return null
        return skus.find { sku -> skuBeans.indices.all { sku.keys.getOrNull(it) == selected[it] } }
    }

    private fun refreshStatus() {
        skuBeans.forEachIndexed { depth, bean ->
            bean.list.forEach { attribute ->
                // 其他组已选不变、本组选这个值时可选的 sku
                val matches = skus.filter { sku ->
                    sku.keys.getOrNull(depth) == attribute.value &&
                        selected.all { (d, v) -> d == depth || sku.keys.getOrNull(d) == v }
                }
                val isSelected = selected[depth] == attribute.value
                // A null stock counts as in stock; only an explicit false makes a value out of
                // stock.
                val inStock = matches.any { it.stock != false }
                // Example: with groups colour and storage and {0: "Black"} chosen, storage "256"
                // is NotSelectable unless some sku has keys ["Black", "256"].
                attribute.status = when {
                    matches.isEmpty() -> SkuStatus.NotSelectable
                    isSelected && inStock -> SkuStatus.Selected
                    isSelected -> SkuStatus.SelectedOutOfStock
                    inStock -> SkuStatus.Unselected
                    else -> SkuStatus.UnselectedOutOfStock
                }
            }
        }
    }

    /**
     * 未选的规格组名，如 "请选择 颜色 版本"；都选了时为空
     */
    fun getUnSelectAttributes(): String {
        // Example: groups "颜色" and "版本" with only group 0 chosen give "请选择 版本".
        val names = skuBeans.filterIndexed { index, _ -> !selected.containsKey(index) }.map { it.title }
        return if (names.isEmpty()) "" else "请选择 " + names.joinToString(" ")
    }
}

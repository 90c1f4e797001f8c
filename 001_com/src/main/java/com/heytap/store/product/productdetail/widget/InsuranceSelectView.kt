package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean

/**
 * The insurance / extended-service block of the SKU selection dialog: one row per service kind with a choice per
 * service; choosing one drops the chosen ones it excludes (same type or its repel types), and the chosen services
 * go to [onSelectChangeListener].
 */
class InsuranceSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onSelectChangeListener: (MutableList<ServicesSkuBean>) -> Unit = {}
    var serviceRuleLink: String = ""
        private set
    private var selected: MutableList<ServicesSkuBean> = mutableListOf()
    private var services: MutableList<InsuranceServiceBean> = mutableListOf()

    init {
        orientation = VERTICAL
    }

    fun setNewData(serviceRuleLink: String, selectService: MutableList<ServicesSkuBean>, list: MutableList<InsuranceServiceBean>) {
        this.serviceRuleLink = serviceRuleLink
        // Keeps the caller's list itself, so every choice changes that list in place and the
        // listener gets the same list.
        selected = selectService
        services = list
        render()
    }

    private fun render() {
        // Every call rebuilds all rows from scratch, so the checkboxes show removals made by
        // toggle.
        removeAllViews()
        services.forEach { service ->
            addView(TextView(context).apply { text = service.name })
            service.detail.forEach { sku ->
                addView(CheckBox(context).apply {
                    text = sku.name
                    // A service counts as chosen when the list holds an entry with the same type
                    // and SKU id.
                    isChecked = selected.any { it.type == sku.type && it.skuId == sku.skuId }
                    setOnClickListener { toggle(sku) }
                })
            }
        }
    }

    private fun toggle(sku: ServicesSkuBean) {
        val wasChosen = selected.any { it.type == sku.type && it.skuId == sku.skuId }
        // Drops every chosen service of the same type or of a type in the comma-separated
        // repelType, so at most one per type stays. For example, repelType "2,3" also drops types
        // 2 and 3.
        selected.removeAll { it.type == sku.type || it.type in sku.repelType.split(",") }
        // Tapping a chosen service only removes it and leaves its type empty.
        if (!wasChosen) selected.add(sku)
        render()
        onSelectChangeListener(selected)
    }
}

/*
 * Shows a list of belt entries. setContent drops entries that have no URL and passes the rest to
 * BeltAdapter, with the module and ad-position labels stored by setSensorData, so setSensorData
 * should be called first. A null bean hides the whole item, and a non-null bean makes it visible
 * again.
 */
package com.heytap.store.common.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.common.adapter.childadapter.BeltAdapter
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.sdk.R
import com.heytap.store.util.ThemeUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

class BeltViewHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView), OnThemeChangedListener, IStaticsViewHolder {

    private val recycleView: RecyclerView
    private val beltAdapter: BeltAdapter
    private var moduleName = ""
    private var adPosition = ""
    private var tabName = "腰封"

    init {
        recycleView = itemView.findViewById(R.id.id_new_product_content_view)
        beltAdapter = BeltAdapter(context)
        initRecycleView()
    }

    /**
     * Keeps, in order, only entries whose url is neither null nor empty, and returns an empty list
     * when infos is null. For example, urls "a", "" and null give one entry.
     */
    private fun getNotEmptyData(productDetailsBean: ProductDetailsBean): List<ProductInfosBean> {
        val arrayList = ArrayList<ProductInfosBean>()
        if (productDetailsBean.infos == null) return arrayList
        for (i in productDetailsBean.infos.indices) {
            val productDetailsChildBean = productDetailsBean.infos[i]
            if (!TextUtils.isEmpty(productDetailsChildBean.url)) {
                arrayList.add(productDetailsChildBean)
            }
        }
        return arrayList
    }

    private fun initRecycleView() {
        // Auto-measure is forced on so the list sizes itself to its content, and 20 items are
        // prefetched.
        recycleView.layoutManager = object : CrashCatchLinearLayoutManager(context) {
            override fun isAutoMeasureEnabled(): Boolean = true
        }.apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 20
        }
        recycleView.adapter = beltAdapter
    }

    override fun onTextColorChanged(color: String?) {
        if (TextUtils.isEmpty(color)) {
            ThemeUtil.parseColorSafely(defaultTextColor)
        } else {
            ThemeUtil.parseColorSafely(color!!)
        }
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // The label is the module name, a dash, then this tab name, the same rule as the banner
        // holder.
        moduleName = pModuleName + "-" + tabName
        adPosition = pAdPosition
    }

    fun setContent(productDetailsBean: ProductDetailsBean?) {
        productDetailsBean?.let {
            val list = getNotEmptyData(it)
            beltAdapter.setSensorData(moduleName, adPosition)
            beltAdapter.setDataList(list)
            // Visibility is restored because an earlier null bean may have hidden this reused
            // item.
            if (itemView.visibility != View.VISIBLE) {
                itemView.visibility = View.VISIBLE
            }
        } ?: itemView.run {
            visibility = View.GONE
        }
    }
}

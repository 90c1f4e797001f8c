/*
 * Shows an optional title above a two-column grid of product blocks, passing a
 * ProductDetailsBean's infos to a NewMultiBlockAdapter. The constructor sets up the grid once.
 * setSensorData and the requestElapsedRealtime field only store values, and setContent copies them
 * into the adapter, so they must be set before setContent for the adapter to receive them.
 * onTextColorChanged recolors only the title.
 */
package com.heytap.store.common.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.common.adapter.childadapter.NewMultiBlockAdapter
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.sdk.R
import com.heytap.store.util.ThemeUtil
import com.heytap.widget.GridItemDecoration
import com.heytap.widget.recycler.CrashCatchGridLayoutManager

/**
 * type goes only to the adapter constructor, so it is fixed for this holder's lifetime; tabName
 * becomes the suffix of the module name built in setSensorData.
 */
class NewMultiBlocksViewHolder(itemView: View,private var tabName:String,private var omsId: String, type:Int) : RecyclerView.ViewHolder(itemView),
    OnThemeChangedListener, IStaticsViewHolder {

    private val titleView: TextView = itemView.findViewById(R.id.title_tv)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.new_multi_block_list_rv)
    private val adapter: NewMultiBlockAdapter
    private var moduleName = ""
    private var adPosition = ""
    /**
     * Stays -1 until a caller assigns it; setContent forwards whatever value it holds at that
     * moment.
     */
    var requestElapsedRealtime:Long = -1

    init {
        val layoutManager = CrashCatchGridLayoutManager(itemView.context, SPAN_TWO)
        adapter = NewMultiBlockAdapter(type)
        recyclerView.addItemDecoration(GridItemDecoration(SPAN_TWO, 8f, false, false))
        recyclerView.setItemViewCacheSize(20)
        recyclerView.layoutManager = layoutManager
        // Disabling nested scrolling makes the inner grid scroll with the outer list instead of on
        // its own.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    override fun onTextColorChanged(textColor: String?) {
        // A null or empty color falls back to defaultTextColor; the !! is reached only after
        // isEmpty has excluded null.
        titleView.setTextColor(if (TextUtils.isEmpty(textColor)) ThemeUtil.parseColorSafely(defaultTextColor) else ThemeUtil.parseColorSafely(textColor!!))
    }

    fun setContent(productDetailsBean: ProductDetailsBean) {
        // The title shows only when showName is exactly 1 and name is non-empty; any other
        // showName value hides it.
        if (productDetailsBean.showName == 1 &&!TextUtils.isEmpty(productDetailsBean.name)) {
            titleView.text = productDetailsBean.name
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        adapter.setModuleName(moduleName)
        adapter.requestElapsedRealtime = requestElapsedRealtime
        adapter.setOmsId(omsId)
        adapter.setDataList(productDetailsBean.infos)
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // For example, module "Home" on tab "Phones" gives "Home-Phones".
        this.moduleName = "$pModuleName-$tabName"
        this.adPosition = pAdPosition
    }

    companion object {
        private const val SPAN_ONE = 1
        private const val SPAN_TWO = 2
    }
}

/*
 * Shows an optional title above a two-column grid of product blocks that is fed to an
 * OldMultiBlocksAdapter. initRecycleView builds the grid once at construction. setSensorData
 * stores tracking values, and setContent passes them to the adapter together with the data list,
 * so setSensorData must run first for the adapter to receive them. onTextColorChanged recolors
 * only the title.
 */
package com.heytap.store.common.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.common.adapter.childadapter.OldMultiBlocksAdapter
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.sdk.R
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.ThemeUtil
import com.heytap.widget.GridItemDecoration
import com.heytap.widget.recycler.CrashCatchGridLayoutManager

class OldMultiBlocksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    OnThemeChangedListener, IStaticsViewHolder {
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_multi_title)
    private val recyclerView: RecyclerView= itemView.findViewById(R.id.rv_multi_block_list_view)
    private val oldMultiBlocksAdapter = OldMultiBlocksAdapter()

    private var moduleName:String=""
    private var adPosition:String=""
    /**
     * Fixed tab label appended to every module name in setSensorData; NewMultiBlocksViewHolder
     * takes its tab name from the constructor instead.
     */
    private val tabName = "积木格子"

    init {
        initRecycleView()
    }

    private fun initRecycleView() {
        val strLinear = object :
            CrashCatchGridLayoutManager(itemView.context, 2) {
            // Forcing auto-measure lets the grid size itself to its content when it sits inside a
            // scrolling parent.
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }
        strLinear.isItemPrefetchEnabled = true
        // Prefetches up to 20 items when this nested grid is about to come into view.
        strLinear.initialPrefetchItemCount = 20
        recyclerView.layoutManager = strLinear
        // No spacing; the third flag follows the device language check.
        recyclerView.addItemDecoration(GridItemDecoration(2, 0f,
            DeviceInfoUtil.isUgLanguage(), false))
        recyclerView.adapter = oldMultiBlocksAdapter
    }

    override fun onTextColorChanged(textColor: String?) {
        tvTitle.setTextColor(if (TextUtils.isEmpty(textColor))
            ThemeUtil.parseColorSafely(defaultTextColor)
        else ThemeUtil.parseColorSafely(textColor!!))
    }

    fun setContent(productDetailsBean: ProductDetailsBean?) {
        productDetailsBean?.let {
            // If the bean is null or infos is null or empty, nothing is updated, including the
            // title text and visibility.
            if (!it.infos.isNullOrEmpty()) {
                oldMultiBlocksAdapter.setSensorData(moduleName,adPosition)
                oldMultiBlocksAdapter.setDataList(it.infos)
                // Same rule as the newer holder: showName must be exactly 1 and name must be
                // non-empty.
                tvTitle.visibility =
                    if (it.showName == 1 && !TextUtils.isEmpty(it.name)) {
                        tvTitle.text=it.name
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // For example, module "Home" becomes "Home-积木格子".
        this.moduleName="${pModuleName}-${tabName}"
        this.adPosition=pAdPosition
    }

}

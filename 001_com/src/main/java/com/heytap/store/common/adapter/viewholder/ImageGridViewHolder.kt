/*
 * Shows a product bean's infos as a three-column image grid inside an item view that must itself
 * be a RecyclerView. setSensorData should be called before setContent, because setContent passes
 * the stored module name and ad position to the adapter.
 */
package com.heytap.store.common.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.common.adapter.childadapter.ImageGridAdapter
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.util.LogUtil
import com.heytap.widget.recycler.CrashCatchGridLayoutManager

class ImageGridViewHolder(itemView:View): RecyclerView.ViewHolder(itemView),IStaticsViewHolder {
    companion object {
        const val TAG = "ImageGridViewHolder"
    }
    /**
     * If the item view is not a RecyclerView, this is null and no grid is set up, though the
     * adapter still receives data.
     */
    private val recyclerView:RecyclerView? = itemView as? RecyclerView
    private val imageGridAdapter :ImageGridAdapter by lazy { ImageGridAdapter() }
    private var moduleName =""
    private var adPosition = ""
    private var tabName="一行三张图片"
    init {
        recyclerView?.apply {
            var gridLayoutManager = object : CrashCatchGridLayoutManager(itemView.context, 3) {
                override fun isAutoMeasureEnabled(): Boolean {
                    return true
                }
            }
            gridLayoutManager.isItemPrefetchEnabled=true
            gridLayoutManager.initialPrefetchItemCount=20
            layoutManager = gridLayoutManager
            adapter = imageGridAdapter
        }
    }
    fun setContent(productDetailsBean: ProductDetailsBean?) {
        productDetailsBean?.also { bean ->
            if(bean.infos.isNullOrEmpty()){
                // Null or empty infos leave the adapter's previous data unchanged.
                return
            }
            // Drop trailing items so the grid only shows complete rows of three
            repeat(bean.infos.size % 3) { index ->
                LogUtil.d(TAG, "dropped item idx = ${bean.infos.size - 1}")
                // This removes from the bean's own list, so the caller sees it shortened: 7 items
                // give 7 % 3 = 1 removal, leaving 6.
                bean.infos.removeAt(bean.infos.size - 1)
            }
            imageGridAdapter.setSensorData(moduleName,adPosition)
            imageGridAdapter.setDataList(bean.infos)
        }
    }

    override fun setSensorData(pModuleName: String,pAdPosition:String) {
        // The fixed tab name is appended after a hyphen.
        moduleName= "$pModuleName-$tabName"
        adPosition=pAdPosition
    }
}

/*
 * Shows pages of product lists. Each adapter position is one vertical InterceptRecyclerView page
 * held in a ContentPageViewHolder and fed the inner list at the same index of the list passed to
 * setData. Module names and ids from setSensorMsg are looked up by that same position and handed
 * to the holder before its data. Each bound holder is remembered by position so that setTabClick
 * can reach its list later.
 */
package com.heytap.store.category.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.category.widget.recyclerview.InterceptRecyclerView
import com.heytap.store.db.entity.bean.ProductDetailsBean

/**
 * PagerAdapter
 */
internal class CategoryPagerAdapter : RecyclerView.Adapter<ContentPageViewHolder>() {

    /**
     * One inner list per page; while this is null the adapter reports zero pages.
     */
    private var pagerDataList: List<List<ProductDetailsBean>>? = null
    /**
     * Holds the last holder bound at each position. A page never bound has no entry, so
     * setTabClick does nothing for it.
     */
    private var holderList = SparseArray<ContentPageViewHolder>()

    /**
     * Both arrays are keyed by page position, matching the indexes of pagerDataList.
     */
    private var moduleNameList = SparseArray<String>()
    private var moduleIdList = SparseArray<String>()

    override fun getItemCount(): Int {
        return pagerDataList?.size ?: 0
    }

    fun setData(data: List<List<ProductDetailsBean>>) {
        pagerDataList = data
        notifyDataSetChanged()
    }

    fun setSensorMsg(nameList: SparseArray<String>, idList: SparseArray<String>) {
        moduleNameList = nameList
        moduleIdList = idList
    }

    /**
     * 回到顶部
     */
    fun setTabClick(position: Int) {
        // SparseArray.get returns null for a missing key, and the safe calls below then skip the
        // scroll.
        val holder = holderList.get(position)
        val recycler = holder?.recyclerView
        // canScrollVertically(-1) is true only while the list can still move up, so a list already
        // at its top is left alone.
        if (recycler?.canScrollVertically(-1) == true) {
            recycler.scrollToPosition(0)
        }
    }

    override fun onBindViewHolder(holder: ContentPageViewHolder, position: Int) {
        // Sensor data is set before bindData so the inner adapter already has the module name and
        // id when its rows bind.
        holder.setSensorMsg(moduleNameList.get(position), moduleIdList.get(position))
        holder.bindData(pagerDataList?.get(position))
        holderList.put(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentPageViewHolder {
        // No layout is inflated here; the holder's init gives the view MATCH_PARENT params and its
        // layout manager.
        val recyclerView = InterceptRecyclerView(parent.context)
        return ContentPageViewHolder(recyclerView)
    }
}
